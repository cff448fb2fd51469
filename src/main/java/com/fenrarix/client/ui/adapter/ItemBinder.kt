/*
 * One row type's contract: layout id, one-time view setup, per-position item binding.
 */
package com.fenrarix.client.ui.adapter

import android.view.View

interface ItemBinder<T> {

    fun getLayoutId(): Int

    fun initView(itemView: View)

    fun bindItem(item: T, position: Int)

}
