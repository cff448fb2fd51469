/*
 * Declares an empty view interface and a presenter that adds nothing to BasePresenter beyond
 * binding that view type.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

interface BaseArticleContract {
    interface BaseArticleView : BaseView {

    }

    class BaseArticlePresenter(view: BaseArticleView) : BasePresenter<BaseArticleView>(view) {
    }
}
