/*
 * Hosts one fragment picked by name from Router.fragments, handing it the launching intent's
 * extras as arguments.
 */
package com.fenrarix.client.ui.activity

import com.fenrarix.client.R
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

/**
 * 显示路由表中Fragment页面的Activity
 */
class PageActivity : BaseActivity<BasePresenter<BaseView>, BaseView>() {

    override fun createPresenter() = BasePresenter<BaseView>(this)

    override fun getLayoutId() = R.layout.activity_page

    override fun initPage() {
        // After recreation the fragment manager restores the fragment already in the container, so
        // a new one is added only on the first start.
        if (supportFragmentManager.findFragmentById(R.id.fl_page) == null) {
            // The intent must carry EXTRA_PAGE naming a registered factory; otherwise !! or
            // getValue throws.
            val fragment = Router.fragments.getValue(intent.getStringExtra(Router.EXTRA_PAGE)!!)()
            fragment.arguments = intent.extras
            fragment.userVisibleHint = true
            supportFragmentManager.beginTransaction().add(R.id.fl_page, fragment).commit()
        }
    }
}
