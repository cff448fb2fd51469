/*
 * Declares an empty profile view and a presenter that only binds that view through BasePresenter
 * and makes no requests of its own.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

interface ProfileContract {

    interface ProfileView : BaseView {

    }

    class Presenter(view: ProfileView) : BasePresenter<ProfileView>(view) {

    }
}
