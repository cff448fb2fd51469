/*
 * Lists official news with one view type, 1, so every item gets a new OfficialNewsHolder whatever
 * viewType is passed.
 */
package com.fenrarix.client.ui.adapter

import com.fenrarix.client.bean.OfficialIndex

class OfficialNewsAdapter(news: MutableList<OfficialIndex.News>) : MultiTypeAdapter<OfficialIndex.News>(news) {

    override fun createItemView(viewType: Int): ItemBinder<OfficialIndex.News> = OfficialNewsHolder()

    override fun getItemType(item: OfficialIndex.News): Int = 1

}
