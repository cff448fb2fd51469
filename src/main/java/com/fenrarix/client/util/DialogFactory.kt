/*
 * Creates the app's confirmation and captcha dialogs with the base_dialog style and wires their
 * texts and listeners. Neither method shows the dialog; the caller must call show() on the result.
 */
package com.fenrarix.client.util

import android.app.Dialog
import android.content.Context
import com.fenrarix.client.R

class DialogFactory {
    companion object {

        fun createCommonDialog(context: Context, message:String, leftButtonText:String ,
                               rightButtonText:String,
                               listener:CommonDialog.DialogClickListener):Dialog{
            val commonDialog = CommonDialog(context,R.style.base_dialog)
            commonDialog.setLeftButtonText(leftButtonText)
            commonDialog.setRightButtonText(rightButtonText)
            commonDialog.setMessage(message)
            commonDialog.listener = listener
            return commonDialog

        }

        /**
         * Returns the same unshown dialog as createCommonDialog.
         */
        fun showConfirm(context: Context, message: String, leftButtonText: String, rightButtonText: String,
                        listener: CommonDialog.DialogClickListener): Dialog =
            createCommonDialog(context, message, leftButtonText, rightButtonText, listener)

        //图形验证码弹窗
        fun createCaptchaDialog(context: Context,callBack:CaptchaDialog.CaptchaListener):Dialog{
            // The captcha request already starts inside this constructor, before the listener is
            // attached and before the dialog is shown.
            val dialog = CaptchaDialog(context, R.style.base_dialog)
            dialog.listener = callBack
            return dialog
        }

    }

}
