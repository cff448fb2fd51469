/*
 * Generic adapter in which getItemType gives each item's view type and createItemView supplies an
 * ItemBinder with the view logic for that type. The binder either is the row view itself or names
 * a layout to inflate. initView runs once per holder, and bindItem runs on every bind with the
 * item and its position. The list is held by reference, not copied.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 支持多个type的RecyclerView适配器
 * @param dataSource 数据源
 */
abstract class MultiTypeAdapter<T>(dataSource: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //适配器数据
    private val items: List<T> = dataSource

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder<T>).adapterItemView.bindItem(this.items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ItemViewHolder(parent.context, parent, createItemView(viewType))

    override fun getItemCount(): Int = this.items.size

    override fun getItemViewType(position: Int): Int = getItemType(this.items[position])

    abstract fun getItemType(item: T): Int

    abstract fun createItemView(viewType: Int): ItemBinder<T>

    /**
     * A binder that is itself a View becomes the row directly, and getLayoutId is not called.
     */
    private class ItemViewHolder<T>(context: Context?, parent: ViewGroup, val adapterItemView: ItemBinder<T>) : RecyclerView.ViewHolder(if (adapterItemView is View) adapterItemView else LayoutInflater.from(context).inflate(adapterItemView.getLayoutId(), parent, false)) {

        init {
            adapterItemView.initView(itemView)
        }
    }
}
