/*
 * Uses BaseEffectAdapter's style rows unchanged with an empty header: the header slot wraps the
 * non-null parent in a placeholder holder and binds nothing.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.ui.adapter.DataBeanBinder.PlaceholderHolder

class HeaderAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {

    override fun createHeaderViewHolder(context: Context, parent: ViewGroup?): RecyclerView.ViewHolder {
        return PlaceholderHolder(parent!!)
    }

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
    }

    interface HeaderCallback : BaseEffectAdapter.EffectCallback
}
