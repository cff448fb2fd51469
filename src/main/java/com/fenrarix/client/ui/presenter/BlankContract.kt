/*
 * Declares an empty view and presenter pair with no members beyond what BaseView and BasePresenter
 * supply.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class BlankContract {
    interface BlankView : BaseView


    class BlankPresenter(view: BlankView) : BasePresenter<BlankView>(view)
}
