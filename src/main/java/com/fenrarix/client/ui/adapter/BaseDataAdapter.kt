/*
 * Base for DataBean lists that hides the header at construction; the header holder it would supply
 * is an unbound DataBeanBinder.PlaceholderHolder.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.fenrarix.client.bean.DataBean

open class BaseDataAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {

    init {
        showHeader = false
    }

    override fun createHeaderViewHolder(context: Context, group: ViewGroup?): RecyclerView.ViewHolder {
        // Requires a non-null parent, since group!! throws when it is null.
        return DataBeanBinder.PlaceholderHolder(group!!)
    }

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
    }

}
