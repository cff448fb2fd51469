/*
 * An adapter whose header is an empty placeholder holder. Binding the header does nothing, and
 * DataBeanCallback adds no methods to EffectCallback.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.fenrarix.client.bean.DataBean

class DataBeanAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) {

    }

    override fun createHeaderViewHolder(context: Context, group: ViewGroup?): RecyclerView.ViewHolder {
        // Requires a non-null parent group, because the !! throws otherwise.
        return DataBeanBinder.PlaceholderHolder(group!!)
    }

    interface DataBeanCallback : EffectCallback {

    }
}
