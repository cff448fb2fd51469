/*
 * Maps a list that may have a header row and a load-more footer onto RecyclerView rows, choosing
 * each item row's layout from the item's style value. getItemViewType turns an adapter position
 * into header, footer or a style number, and onCreateViewHolder inflates the layout and holder for
 * that style. onBindViewHolder repeats the type lookup and passes the item and effectCallback to
 * the matching DataBeanBinder function. Subclasses supply only the header holder and its binding,
 * and read effectCallback when their header reports user actions.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.ui.adapter.DataBeanBinder.CompactEmotionHolder
import com.fenrarix.client.ui.adapter.DataBeanBinder.EmotionHolder
import com.fenrarix.client.ui.adapter.DataBeanBinder.PlaceholderHolder
import com.fenrarix.client.ui.adapter.DataBeanBinder.PolicyHolder
import com.fenrarix.client.ui.adapter.DataBeanBinder.RecommendHolder

abstract class BaseEffectAdapter<headerViewHolder: RecyclerView.ViewHolder, T: DataBean>(context: Context) : HeaderLoadMoreAdapter<headerViewHolder, RecyclerView.ViewHolder, T>(context) {

    /**
     * Passed unchanged, null included, to every item row binder, and downcast by subclasses for
     * their header events.
     */
    var effectCallback: EffectCallback? = null

    fun setListener(listener: EffectCallback?) {
        effectCallback = listener
    }

    /**
     * The header and footer checks run before the item lookup, so they win even if a style equals
     * headerViewType or footerViewType. Any failure reading the item, such as an index out of
     * range, is printed and the row falls back to type 0.
     */
    override fun getItemViewType(position: Int): Int {
        var type = 0
        if (isShowHeader && isHeaderPosition(position))
            return headerViewType
        if (isShowFooter && isFooterPosition(position))
            return footerViewType
        try {
            // With the header shown, position 3 reads items[2]; without it, position 3 reads
            // items[3].
            type = items[if (isShowHeader) position - 1 else position].style
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return type
    }

    override fun createItemViewHolder(context: Context, parent: ViewGroup?): RecyclerView.ViewHolder {
        return PlaceholderHolder(parent!!)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * Styles 0 to 3 each get their own layout and holder class; any other style gets the style 0
     * layout and a PolicyHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            headerViewType -> createHeaderViewHolder(context, parent)
            footerViewType -> {
                createFooterView(context, parent)
                // The holder wraps footerView rather than any return value, so createFooterView
                // must have set it or the !! throws.
                PlaceholderHolder(footerView!!)
            }
            0 -> createStyle0Holder(context, parent)
            1 -> createStyle1Holder(context, parent)
            2 -> createStyle2Holder(context, parent)
            3 -> createStyle3Holder(context, parent)
            else -> createStyle0Holder(context, parent)
        }
    }

    private fun createStyle0Holder(context: Context, parent: ViewGroup?): PolicyHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_style_0, parent, false)
        return PolicyHolder(view)
    }

    private fun createStyle1Holder(context: Context, parent: ViewGroup?): RecommendHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_style_1, parent, false)
        return RecommendHolder(view)
    }

    private fun createStyle2Holder(context: Context, parent: ViewGroup?): EmotionHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_style_2, parent, false)
        return EmotionHolder(view)
    }

    private fun createStyle3Holder(context: Context, parent: ViewGroup?): CompactEmotionHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_style_3, parent, false)
        return CompactEmotionHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below rely on getItemViewType giving the same answer now as when the holder
        // was created.
        val type = getItemViewType(position)
        if (type == footerViewType)
            // The footer carries no item data; it is only switched on or off by isLoadMoreEnabled.
            DataBeanBinder.setItemActivated(holder as PlaceholderHolder, isLoadMoreEnabled)
        else if (type == headerViewType)
            bindHeaderViewHolder(holder as headerViewHolder)
        else if (type == 0) {
            // Each style branch catches any exception, including a failed holder cast, prints it
            // and binds nothing more; only style 0 also needs the context.
            try {
                val item = items[if (isShowHeader) position - 1 else position]
                if (null != item)
                    DataBeanBinder.bindPolicy(holder as PolicyHolder, context, item, effectCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (type == 1) {
            try {
                val item = items[if (isShowHeader) position - 1 else position]
                if (null != item)
                    DataBeanBinder.bindRecommend(holder as RecommendHolder, item, effectCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (type == 2) {
            try {
                val item = items[if (isShowHeader) position - 1 else position]
                if (null != item)
                    DataBeanBinder.bindEmotion(holder as EmotionHolder, item, effectCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (type == 3) {
            try {
                val item = items[if (isShowHeader) position - 1 else position]
                if (null != item)
                    DataBeanBinder.bindCompactEmotion(holder as CompactEmotionHolder, item, effectCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Subclasses extend this with their own header events and cast effectCallback to that subtype.
     */
    interface EffectCallback : DataBeanBinder.RouteClickListener
}
