/*
 * Base presenter holding its view; isLoggedIn is true only when UserSession has a token that is
 * non-null and non-empty.
 */
package com.fenrarix.client.ui

import com.fenrarix.client.storage.UserSession

open class BasePresenter<out V: BaseView>(val view: V) {

    fun isLoggedIn(): Boolean {
        if (UserSession.getInstance()?.token != null) {
            return UserSession.getInstance()?.token!!.isNotEmpty()
        }
        return false
    }

}
