/*
 * Extends the load-more list with an optional header row at position 0 and makes the footer
 * optional as well. Positions run header, then items, then footer. getItemCount, getItemViewType
 * and onBindViewHolder all read showHeader and showFooter to shift item indices by the header
 * slot. Changing a flag does not notify the view, so callers must refresh the adapter afterwards.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.fenrarix.client.ui.adapter.DataBeanBinder.PlaceholderHolder as FooterViewHolder
import com.fenrarix.client.util.click

abstract class HeaderLoadMoreAdapter<H : RecyclerView.ViewHolder, VH : RecyclerView.ViewHolder, T>(context: Context) : BaseLoadMoreAdapter<VH, T>(context) {

    /**
     * Renames the generated setter on the JVM so it does not clash with the explicit
     * setShowHeader(Boolean) function, which has the same signature.
     */
    @set:JvmName("showHeader")
    var showHeader = true
    var showFooter = true
    val isShowHeader get() = showHeader
    val isShowFooter get() = showFooter

    fun setShowHeader(show: Boolean) {
        showHeader = show
    }

    val headerViewType = 1000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            headerViewType -> createHeaderViewHolder(context, parent)
            footerViewType -> {
                createFooterView(context, parent)
                FooterViewHolder(footerView!!)
            }
            else -> createItemViewHolder(context, parent)
        }
    }

    /**
     * With 5 items and both rows shown, the count is 7: the header is at 0, the items at 1 to 5
     * and the footer at 6.
     */
    override fun getItemCount(): Int {
        var count = items.size
        if (showHeader) {
            count++
        }
        if (showFooter) {
            count++
        }
        return count
    }

    protected fun isHeaderPosition(position: Int): Boolean {
        return position == 0
    }

    protected fun isFooterPosition(position: Int): Boolean {
        return position == itemCount -1
    }

    override fun onBindViewHolder(node: RecyclerView.ViewHolder, position: Int) {
        // footerIndex is the last content position, so the range covers content rows only. With a
        // count of 7, positions 1 to 5 map to items[0] to items[4].
        var headerCount=if(showHeader) 1 else 0
        val footerIndex =if(showFooter) itemCount -2 else itemCount-1
        if (position in headerCount..footerIndex) {
            node.itemView.click {
                listener?.onItemClick(items.get(position - headerCount));
            }
        }
        when (getItemViewType(position)) {
            footerViewType -> DataBeanBinder.setItemActivated(node as FooterViewHolder, loadMoreEnabled)
            headerViewType -> bindHeaderViewHolder(node as H)
            contentViewType -> bindItemViewHolder(node as VH, if(showHeader) position-1 else position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The header check runs first. isFooterPosition on its own ignores showFooter, so here the
        // flags decide which kind of row the edge positions are.
        if (showHeader && isHeaderPosition(position)) {
            return headerViewType
        } else if (showFooter && isFooterPosition(position)) {
            return footerViewType
        }
        return contentViewType
    }

    abstract fun createHeaderViewHolder(context: Context, parent: ViewGroup?): H

    abstract fun bindHeaderViewHolder(node: H)

}
