/*
 * Adapter for DataBean rows whose header slot is a DataBeanBinder.PlaceholderHolder that binding
 * leaves untouched; unlike BaseDataAdapter it does not set showHeader.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.fenrarix.client.bean.DataBean

class DataAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {

    override fun createHeaderViewHolder(context: Context, group: ViewGroup?): RecyclerView.ViewHolder {
        return DataBeanBinder.PlaceholderHolder(group!!)
    }

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Adds no methods to EffectCallback and only gives callers a type of their own to implement.
     */
    interface DataAdapterCallback : BaseEffectAdapter.EffectCallback

}
