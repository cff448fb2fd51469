/*
 * Centered two-button dialog showing a message. Its views are inflated and bound during
 * construction, so the text setters work straight after the constructor returns. Each button
 * dismisses the dialog and then calls the matching listener method if a listener is set.
 */
package com.fenrarix.client.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.fenrarix.client.R

//通用Dialog
class CommonDialog(context: Context,themeResId: Int) : Dialog(context,themeResId) {

    /**
     * Declared above the init block so these null initialisers run before initView assigns the
     * views; moved below init they would reset the views to null.
     */
    private var tvMessage : TextView? = null
    private var tvLeftButton : TextView? = null
    private var tvRightButton : TextView? = null

    var listener: DialogClickListener? = null

    /**
     * Dialog中间提示语
     */
    fun setMessage(msg:String){
        tvMessage?.text = msg
    }

    /**
     * Dialog左按键的文字
     */
    fun setLeftButtonText(text:String){
        tvLeftButton?.text = text
    }

    /**
     * 设置右按钮的文字
     */
    fun setRightButtonText(text:String){
        tvRightButton?.text = text
    }

    init {
        initView()
    }

    private fun initView() {
        // Inflated against the decor view so layout parameters are resolved, but not attached to
        // it; setContentView attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_common,
                window.decorView as ViewGroup,false)
        setContentView(view);
        val  window = this.window
        val  lp = window.attributes;
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        tvMessage = view.findViewById(R.id.message)
        tvLeftButton = view.findViewById(R.id.left_button)
        tvRightButton = view.findViewById(R.id.right_button)
        tvLeftButton!!.onClick {
            // Dismissal happens before the callback, so a listener that shows another dialog does
            // not stack it on this one.
            this.dismiss()
            listener?.onLeftClick()
        }
        tvRightButton!!.onClick {
            this.dismiss()
            listener?.onRightClick()
        }
    }

    interface DialogClickListener{
        /*右边按钮的回调*/
        fun onRightClick()
        /*左边按钮的回调*/
        fun onLeftClick()
    }

}
