/*
 * Renders Gov items with a single view type, and each view gets a new GovItemDelegate.
 */
package com.fenrarix.client.ui.adapter

import com.fenrarix.client.bean.Gov

class GovAdapter(inds: List<Gov>) : MultiTypeAdapter<Gov>(inds) {
    override fun getItemType(item: Gov) = 1

    override fun createItemView(viewType: Int): ItemBinder<Gov> = GovItemDelegate()
}
