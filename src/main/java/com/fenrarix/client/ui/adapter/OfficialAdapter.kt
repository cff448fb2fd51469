/*
 * Adapts a list of Official items with a single view type, and each item is bound by a new
 * OfficialHolder.
 */
package com.fenrarix.client.ui.adapter

import com.fenrarix.client.bean.Official

class OfficialAdapter(items : List<Official>) : MultiTypeAdapter<Official>(items){
    override fun createItemView(viewType: Int): ItemBinder<Official> {
        return OfficialHolder()
    }

    override fun getItemType(item: Official): Int {
        return 1
    }
}
