/*
 * Blocks a route only when three things hold: its query has needLogin=1, it is not the login page,
 * and the session is not logged in. A blocked route shows a confirm dialog whose confirm button
 * opens the login route instead.
 */
package com.fenrarix.client.router

import android.content.Context
import android.net.Uri
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.util.CommonDialog
import com.fenrarix.client.util.DialogFactory
import com.lzh.nonview.router.extras.RouteBundleExtras
import com.lzh.nonview.router.interceptors.RouteInterceptor

class LoginInterceptor: RouteInterceptor {

    companion object {

        /**
         * Removes one trailing slash, so "a/b/" and "a/b" compare equal, while "a/b//" keeps one
         * slash.
         */
        fun normalizeUrl(url: String): String {
            var url = url
            if (url.endsWith("/"))
                url = url.substring(0, url.length - 1)
            return url
        }
    }

    override fun intercept(uri: Uri, extras: RouteBundleExtras, context: Context): Boolean {
        return !isLoginPage(uri) && needsLogin(uri) &&
                !UserSession.getInstance().isLoggedIn
    }

    internal class LoginCallback(private val context: Context) : CommonDialog.DialogClickListener {

        override fun onLeftClick() {

        }

        override fun onRightClick() {
            Router.route("blzk://page/login").open(context)
        }
    }

    override fun onIntercepted(uri: Uri, extras: RouteBundleExtras, context: Context) {
        var message = uri.getQueryParameter("message")
        // Without a message query parameter, a fixed default prompt is used.
        if (message == null)
            message = "登录后才可以查看"
        val dialog = DialogFactory.showConfirm(context, message, "取消", "确定", LoginCallback(context))
        dialog.show()
    }

    fun needsLogin(uri: Uri): Boolean = "1" == uri.getQueryParameter("needLogin")

    /**
     * Compares only scheme, host and path, so the login route still counts as the login page
     * whatever query parameters it has.
     */
    fun isLoginPage(uri: Uri): Boolean =
            normalizeUrl(uri.scheme + "://" + uri.host + uri.path) == normalizeUrl("blzk://page/login")
}
