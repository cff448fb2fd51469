/*
 * Declares a view and presenter with no members of their own, relying entirely on BaseView and
 * BasePresenter.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

interface PlaceholderContract {
    interface PlaceholderView : BaseView


    class PlaceholderPresenter(view: PlaceholderView) : BasePresenter<PlaceholderView>(view)
}
