/*
 * Declares a view and presenter that add nothing to BaseView and BasePresenter.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class EmptyContract private constructor() {

    interface EmptyView : BaseView { }

    class EmptyPresenter(view: EmptyView) : BasePresenter<EmptyView>(view) { }

}
