/*
 * Shows a list of navigation entries, each with an icon and a label, and reports the tapped
 * entry's route to an optional listener.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.HomeNavItemBean
import com.fenrarix.client.util.click

class IndexNavAdapter(private val context: Context, private val datas: ArrayList<HomeNavItemBean>) : RecyclerView.Adapter<IndexNavAdapter.NavViewHolder>() {

    /**
     * When this is null, taps are ignored.
     */
    var listener: OnRouteClickListener? = null

    init {
        // Sorts the caller's list in place by its position field, so the caller sees the new order
        // too.
        datas.sortBy { it.position }
    }

    interface OnRouteClickListener {
        fun onRouteClick(route: String)
    }

    override fun onBindViewHolder(holder: NavViewHolder?, position: Int) {
        bindNavViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): NavViewHolder {
        val mRootView = LayoutInflater.from(context).inflate(R.layout.view_home_nav, parent, false)
        return NavViewHolder(mRootView)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * The click handler reads listener when tapped, not when bound, so a listener set after
     * binding still receives the route. A null holder is skipped.
     */
    private fun bindNavViewHolder(holder: NavViewHolder?, position: Int) {
        if (holder != null) {
            val bean = datas[position]
            holder.itemView.findViewById<ImageView>(R.id.imageView).setImageResource(bean.imageRes)
            holder.itemView.findViewById<TextView>(R.id.textView).text = bean.text
            holder.itemView.click {
                listener?.onRouteClick(bean.route)
            }
        }
    }

    class NavViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
