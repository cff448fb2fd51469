/*
 * Shows a list of items followed by a single footer row that switches between a loading indicator
 * and a no-more message. The adapter reports one more position than there are items and marks the
 * last one as the footer type. Every other position goes to the subclass's create and bind
 * methods. Callers add pages with addItems, clear the list with resetItems and switch the footer
 * with showLoading or showNoMore.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrarix.client.R
import com.fenrarix.client.ui.adapter.DataBeanBinder.PlaceholderHolder as FooterViewHolder
import com.fenrarix.client.util.click

abstract class BaseLoadMoreAdapter<VH : RecyclerView.ViewHolder, T>(val context: Context, val listener:OnItemClickListener<T> ? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnItemClickListener<W> {
        fun onItemClick(item: W)
    }

    var footerView:View? = null
        private set

    /**
     * These two view type values keep content rows and footer rows in separate recycle pools, so
     * onCreateViewHolder and getItemViewType must use the same pair.
     */
    val contentViewType = 1002
    val footerViewType = 1001

    val items: MutableList<T> = ArrayList()

    var hasMore = true
        private set
    var loadMoreEnabled = true
        private set
    val isLoadMoreEnabled get() = loadMoreEnabled

    init {
        items.clear()
    }

    abstract fun createItemViewHolder(context: Context, parent: ViewGroup?): VH

    abstract fun bindItemViewHolder(node: VH,position:Int)

    fun resetItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItems(datas: List<T>) {
        items.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Only the first call inflates the view. Later calls reuse the cached view, so every footer
     * holder wraps that one view, and showLoading and showNoMore act on it.
     */
    protected fun createFooterView(context: Context, parent: ViewGroup?) {
        if (footerView == null) {
            footerView = LayoutInflater.from(context).inflate(R.layout.view_footer, parent, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            footerViewType -> {
                createFooterView(context, parent)
                FooterViewHolder(footerView!!)
            }
            contentViewType -> createItemViewHolder(context, parent)
            else -> createItemViewHolder(context, parent)
        }
    }

    /**
     * One slot is added for the footer: 3 items give a count of 4, and position 3 is the footer.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun onBindViewHolder(node: RecyclerView.ViewHolder, position: Int) {
        // Only content positions get a click handler, and it looks up items[position] using the
        // position captured when the row was bound.
        if (position < itemCount - 1) {
            node.itemView.click {
                listener?.onItemClick(items[position]);
            }
        }
        when (getItemViewType(position)) {
            footerViewType -> DataBeanBinder.setItemActivated(node as FooterViewHolder, loadMoreEnabled)
            contentViewType -> bindItemViewHolder(node as VH,position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == itemCount - 1 -> footerViewType
            else ->
                contentViewType
        }
    }

    /**
     * Before the footer has been created, the view calls here do nothing, but hasMore is still
     * updated.
     */
    fun showLoading() {
        footerView?.findViewById<View>(R.id.ll_loading)?.visibility = View.VISIBLE
        footerView?.findViewById<View>(R.id.tv_no_more)?.visibility = View.GONE
        hasMore = true
    }

    fun showNoMore() {
        hasMore = false
        footerView?.findViewById<View>(R.id.ll_loading)?.visibility = View.GONE
        footerView?.findViewById<View>(R.id.tv_no_more)?.visibility = View.VISIBLE
    }
}
