/*
 * Base activity for the presenter and view pattern. It creates the presenter, keeps itself in
 * ActivityStack from onCreate to onDestroy, and reports page start and end to TCAgent. The
 * progress and toast methods of BaseView are delegated to a ProgressViewDelegate.
 */
package com.fenrarix.client.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.fenrarix.client.util.ActivityStack
import com.fenrarix.client.util.ExtrasHelper
import com.fenrarix.client.widget.ProgressViewDelegate
import com.tendcloud.tenddata.TCAgent

abstract class BaseActivity<P: BasePresenter<V>, V: BaseView>: AppCompatActivity(), BaseView {

    private val progressHelper: ProgressViewDelegate = ProgressViewDelegate()

    /**
     * 子类实现生成P的逻辑
     */
    abstract fun createPresenter(): P
    /**
     * 子类通过这个来拿presenter
     */
    val mPresenter: P = createPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are parsed before super.onCreate and before initPage, so initPage can read them.
        ExtrasHelper.parseExtras(this, intent?.extras)
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().push(this)
        setContentView(getLayoutId())
        progressHelper.attach(this)

        initPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().remove(this)
    }

    override fun onResume() {
        super.onResume()
        // The simple class name is the page name, and onPause ends the same name, so starts and
        // ends pair up.
        TCAgent.onPageStart(this, javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this, javaClass.simpleName)
    }

    override fun showProgressDialog() {
        progressHelper.showProgressDialog()
    }

    override fun dismissProgressDialog() {
        progressHelper.dismissProgressDialog()
    }

    override fun toast(message: String?) {
        progressHelper.toast(message)
    }

    override fun isViewAvailable(): Boolean {
        return !isFinishing
    }

    abstract fun getLayoutId(): Int
    abstract fun initPage()

}
