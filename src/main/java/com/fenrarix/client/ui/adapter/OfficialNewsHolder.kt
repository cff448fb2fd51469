/*
 * Binds one official news item. initView caches the root view and the title TextView. bindItem
 * then sets the title and makes a tap on the root open the item's route through Router. initView
 * must run first; otherwise both fields are null and binding does nothing.
 */
package com.fenrarix.client.ui.adapter

import android.view.View
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.OfficialIndex
import com.fenrarix.client.router.Router
import com.fenrarix.client.util.onClick

class OfficialNewsHolder : ItemBinder<OfficialIndex.News> {

    var view: View? = null
        private set

    private var titleView: TextView? = null

    override fun getLayoutId(): Int = R.layout.item_official_index_news

    override fun initView(view: View) {
        this.view = view
        // The title id comes from the kgpc.puyun.shuju R class, not com.fenrarix.client.R.
        titleView = view.findViewById(kgpc.puyun.shuju.R.id.tv_title)
    }

    override fun bindItem(item: OfficialIndex.News, position: Int) {
        titleView?.text = item.title
        view?.onClick {
            Router.navigate(item.route).start(view?.context)
        }
    }

}
