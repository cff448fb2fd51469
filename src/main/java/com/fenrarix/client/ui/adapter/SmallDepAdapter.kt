/*
 * Shows SmallDep items with one view type, and each item is bound by a SmallDepHolder.
 */
package com.fenrarix.client.ui.adapter

import com.fenrarix.client.bean.SmallDep

class SmallDepAdapter(deps:List<SmallDep>) : MultiTypeAdapter<SmallDep>(deps){
    override fun createItemView(viewType: Int): ItemBinder<SmallDep> = SmallDepHolder()
    override fun getItemType(item: SmallDep): Int = 1
}
