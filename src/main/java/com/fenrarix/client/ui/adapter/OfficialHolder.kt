/*
 * Binds an Official to a row showing a portrait, name and position, and opens the item's route
 * when the row is tapped.
 */
package com.fenrarix.client.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.bean.Official
import com.fenrarix.client.route.router
import com.fenrarix.client.ui.policy.loadImage
import com.fenrarix.client.util.setOnClick
import kgpc.puyun.shuju.R

class OfficialHolder : ItemBinder<Official> {
    override fun getLayoutId(): Int = com.fenrarix.client.R.layout.item_dep_official
    private var iconView : ImageView? = null
    private var nameView : TextView? = null
    private var positionView:TextView? = null
    private var rootView : View? = null

    /**
     * Views are looked up once here and then reused. A bindItem call before initView changes
     * nothing, because every access is null-safe.
     */
    override fun initView(view: View) {
        iconView = view.findViewById(R.id.iv_icon)
        nameView = view.findViewById(R.id.tv_name)
        positionView = view.findViewById(R.id.tv_position)
        rootView = view
    }

    override fun bindItem(data: Official, position: Int) {
        iconView?.loadImage(data.headImg)
        nameView?.text = data.name
        positionView?.text = data.position
        rootView?.setOnClick {
            // Navigation uses the context of the tapped view.
            data.route.router().navigate(it.context)
        }
    }
}
