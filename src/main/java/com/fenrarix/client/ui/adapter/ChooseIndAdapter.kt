/*
 * Shows a list of strings as tappable text rows and reports the tapped string to the
 * IndSelectListener passed in. Every entry is given item type 1, so all rows share the same binder
 * and layout.
 */
package com.fenrarix.client.ui.adapter

import android.view.View
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.util.click

class ChooseIndAdapter(inds: List<String>, val callBack: IndSelectListener) : MultiTypeAdapter<String>(inds) {
    override fun createItemView(type: Int): ItemBinder<String> = object : ItemBinder<String> {
        // Null until initView runs; the safe calls in bindItem mean nothing is written to it
        // before that.
        private var itemText: TextView? = null
        override fun initView(view: View) {
            itemText = view.findViewById(R.id.tv_item)
        }

        override fun bindItem(data: String, position: Int) {
            itemText?.text = data
            itemText?.click {
                callBack.onIndSelected(data)
            }
        }

        override fun getLayoutId(): Int = R.layout.item_choose_ind
    }

    override fun getItemType(data: String): Int {
        return 1
    }

    interface IndSelectListener {
        fun onIndSelected(ind: String)
    }
}
