/*
 * Dialog that shows an image captcha fetched from Api and passes the typed code to a listener.
 * Construction inflates the layout, centers the window and requests the first captcha at once, so
 * a request starts as soon as the dialog object is created. Tapping the image requests a new one.
 * Confirm rejects empty input with a toast; otherwise it dismisses and calls listener.onConfirm
 * with the text, so the listener must be set before the user confirms or the code is dropped.
 */
package com.fenrarix.client.util

import android.content.Context
import android.app.Dialog
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.ImageCaptcha
import com.fenrarix.client.ui.activity.readText
import com.bumptech.glide.Glide

//图形验证码
class CaptchaDialog(context: Context,themeResId: Int) : Dialog(context,themeResId) {

    /**
     * Lazy lookups run on first use, which happens in initViews after setContentView, so the views
     * exist by then.
     */
    private val  ivCaptcha by lazy { findViewById<ImageView>(R.id.iv_captcha) }
    private val  etCaptcha by lazy { findViewById<EditText>(R.id.et_captcha) }
    private val  tvCancel by lazy { findViewById<TextView>(kgpc.puyun.shuju.R.id.tv_cancel) }
    private val  tvConfirm by lazy { findViewById<TextView>(R.id.tv_confirm) }

    var listener:CaptchaListener? = null


    init {
        initViews()
    }

    private fun initViews(){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_captcha,null,false);
        setContentView(view)
        val  window = this.window;
        val  lp = window.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp

        ivCaptcha.onClick { loadCaptcha() }
        tvCancel.onClick {  this.dismiss() }
        tvConfirm.onClick {
            if (etCaptcha.readText().isEmpty()) {
                ToastUtil.show("验证码不能为空")
            } else {
                this.dismiss()
                listener?.onConfirm(etCaptcha.readText())
            }
        }
        loadCaptcha()
    }

    private fun loadCaptcha(){
        // A failed request is ignored, leaving the previous image in place.
        Api.getImageCaptcha(object : ResultSubscriber() {
            override fun onSuccess(o: Any?) { val data = o as ImageCaptcha?
                data?.let { showCaptcha(it) }
            }

            override fun onFailure(e: Throwable) {

            }

        })
    }

    private fun showCaptcha(captcha: ImageCaptcha) {
        // The captcha img field is Base64 text; it is decoded to raw bytes that Glide loads into
        // the image view.
        val bs = Base64.decode(captcha.img, Base64.DEFAULT)
        Glide.with(context).load(bs)
                .into(ivCaptcha)
    }


    interface CaptchaListener{
        fun onConfirm(code:String)
    }

}
