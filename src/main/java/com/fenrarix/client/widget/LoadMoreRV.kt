/*
 * Extends RecyclerView so that reaching the bottom of a list backed by a BaseLoadMoreAdapter calls
 * OnLoadMoreListener for the next page. A scroll listener registered after construction checks two
 * paths. onScrolled triggers only while state is still INIT, and onScrollStateChanged triggers
 * once scrolling settles at idle. Both paths also require the adapter to report hasMore and the
 * view to be unable to scroll further down. lastRequestPage is only stored and reset here, and
 * callers read and write it themselves.
 */
package com.fenrarix.client.widget

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.fenrarix.client.ui.adapter.BaseLoadMoreAdapter

/**
 * 处理加载更多的RecyclerView。
 */
open class LoadMoreRV @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Tracks whether any scroll-state change has happened yet; only INIT lets onScrolled trigger a
     * load.
     */
    enum class LoadState {
        INIT,       //初始状态
        SCROLLED    //滚动过了
    }

    private var state = LoadState.INIT
    /**
     * The JvmName renames the generated setter so it does not clash with the explicit
     * setMLoadMoreListener below, which has the same JVM signature.
     */
    @set:JvmName("mLoadMoreListener")
    var mLoadMoreListener: OnLoadMoreListener? = null

    fun setMLoadMoreListener(listener: OnLoadMoreListener?) {
        mLoadMoreListener = listener
    }
    //最后一次请求的页面
    var lastRequestPage = -1

    init {
        setupScrollListener()
    }

    private fun setupScrollListener() {
        // post moves the listener registration to a later message on the view's queue instead of
        // running it during construction.
        post {
            addOnScrollListener(object: OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any scroll-state change, even the start of a drag, ends the INIT phase for
                    // good, so from then on only idle at the bottom triggers loading.
                    state = LoadState.SCROLLED
                    val adapter = this@LoadMoreRV.adapter

                    // Loads more only when scrolling stops at the bottom and the BaseLoadMoreAdapter
                    // reports more pages.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && adapter is BaseLoadMoreAdapter<*, *>
                            && !ViewCompat.canScrollVertically(this@LoadMoreRV, 1)
                            && adapter.hasMore) {
                        //滑不动了，并且是贴着底部
                        mLoadMoreListener?.onLoadMore()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val adapter = this@LoadMoreRV.adapter
                    // While still INIT, every scroll callback that finds the list already at the
                    // bottom calls onLoadMore again, so several calls can arrive in this phase.
                    if (state == LoadState.INIT
                            && adapter is BaseLoadMoreAdapter<*, *>
                            && !ViewCompat.canScrollVertically(this@LoadMoreRV, 1)
                            && adapter.hasMore) {
                        //滑不动了，并且是贴着底部
                        mLoadMoreListener?.onLoadMore()
                    }
                }
            })
        }
    }

    /**
     * Puts the stored page back to -1, the same value it starts with.
     */
    fun resetLastRequestPage() {
        lastRequestPage = -1
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
