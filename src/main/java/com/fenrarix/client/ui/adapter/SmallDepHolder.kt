/*
 * Binds a SmallDep to a row showing an icon, the government name and the last update date, and
 * opens the item's route when the row is tapped.
 */
package com.fenrarix.client.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.bean.SmallDep
import com.fenrarix.client.route.router
import com.fenrarix.client.ui.policy.loadImage
import com.fenrarix.client.util.setOnClick
import kgpc.puyun.shuju.R

class SmallDepHolder : ItemBinder<SmallDep> {
    override fun getLayoutId(): Int {
        return com.fenrarix.client.R.layout.item_industry
    }

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var timeView: TextView? = null
    private var statusView:TextView? = null

    override fun initView(view: View) {
        rootView = view
        iconView = view.findViewById(R.id.iv_icon)
        titleView = view.findViewById(R.id.tv_title)
        timeView = view.findViewById(R.id.tv_time)
        statusView = view.findViewById(com.fenrarix.client.R.id.tv_status)
    }

    private var rootView : View? = null
    fun getRootView() = rootView

    override fun bindItem(data: SmallDep, position: Int) {
        iconView?.loadImage(data.imgUrl)
        // The placeholder name 未知 is shown as an empty title.
        titleView?.text = if (data.govName == "未知") "" else data.govName
        // The status view gets false on every bind, whatever the data holds.
        statusView?.visible(false)
        timeView?.text = data.lastUpdateDate
        rootView?.setOnClick {
            // The context is read from the root view at tap time. If initView never ran, rootView
            // is null and no click listener is set.
            data.route.router().navigate(getRootView()?.context)
        }
    }
}
