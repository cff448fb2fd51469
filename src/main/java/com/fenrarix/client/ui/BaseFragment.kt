/*
 * Fragment base that implements BaseView by passing the progress dialog and toast to one
 * ProgressViewDelegate. onCreateView inflates getLayoutId() without attaching it. onViewCreated
 * then attaches the delegate to the host activity before initViews, so views and progress UI are
 * ready there. The presenter is built lazily by createPresenter on first access.
 */
package com.fenrarix.client.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrarix.client.widget.ProgressViewDelegate

/**
 * Base page wiring a presenter, the layout and progress UI, like BaseActivity for fragments.
 */
abstract class BaseFragment<P : BasePresenter<*>, V : BaseView> : Fragment(), BaseView {

    /**
     * One delegate per fragment, and it is useless until attach() in onViewCreated.
     */
    private val progressHelper: ProgressViewDelegate = ProgressViewDelegate()

    /**
     * 子类实现生成P的逻辑
     */
    abstract fun createPresenter(): P

    /**
     * 子类通过这个来拿presenter
     */
    val presenter: P by lazy { createPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws when there is no host activity, and attach must come before initViews,
        // which may show progress.
        progressHelper.attach(activity!!)
        initViews()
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

    /**
     * False before the view exists, after it is destroyed, or once the fragment is detached, so
     * late async results can check it first.
     */
    override fun isViewAvailable(): Boolean {
        return isAdded && view != null
    }

    abstract fun getLayoutId(): Int
    abstract fun initViews()
}
