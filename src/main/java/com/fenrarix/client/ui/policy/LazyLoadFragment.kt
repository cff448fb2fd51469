package com.fenrarix.client.ui.policy

import android.os.Bundle
import android.view.View

import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

/**
 * 带有懒加载的fragment
 */

abstract class LazyLoadFragment<P: BasePresenter<*>, V: BaseView>: BaseFragment<P, V>() {
    private var isViewCreated = false
    private var isUserVisible = false
    private var isLoaded = false

    /**
     *  视图被创建!
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isViewCreated = true
        loadIfReady()
    }

    /**
     * 可见被切换
     * */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        loadIfReady()
    }

    /**
     * Loads at most once per view: both the view must exist and the fragment must be visible, in
     * whichever order those two events arrive.
     */
    private fun loadIfReady() {
        if (!isLoaded && isViewCreated && isUserVisible) {
            lazyLoad()
            // Set after lazyLoad so the flag marks a completed call; onDestroyView resets it, so a
            // recreated view with its fresh adapter loads again.
            isLoaded = true
        }
    }

    abstract  fun lazyLoad()


    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
        isLoaded = false
    }
}
