/*
 * Binds each ExpertBean of a load-more list to a row that shows a bordered avatar, the name, the
 * title and a follow button. A tap on the row reports the bean's route, and a tap on the follow
 * button reports the whole bean. Both go through an optional ExpertCallback, and without one the
 * taps do nothing.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrarix.client.R
import com.fenrarix.client.bean.ExpertBean
import com.fenrarix.client.ui.policy.loadHeader
import com.fenrarix.client.util.dp2px
import com.fenrarix.client.util.setOnClick
import kotlinx.android.synthetic.main.view_expert_item.view.*

class ExpertAdapter(context: Context) : BaseLoadMoreAdapter<RecyclerView.ViewHolder, ExpertBean>(context) {
    // Handlers read this through getCallback at tap time, so a callback set after binding still
    // receives the taps.
    private var callback: ExpertCallback? = null

    override fun createItemViewHolder(context: Context, parent: ViewGroup?): RecyclerView.ViewHolder {
        return createHolder(context, parent)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ExpertHolder, position)
    }

    fun getCallback(): ExpertCallback? {
        return callback
    }

    fun setCallback(callback: ExpertCallback?) {
        this.callback = callback
    }

    fun createHolder(context: Context, parent: ViewGroup?): ExpertHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.view_expert_item, parent, false)
        return ExpertHolder(itemView)
    }

    fun bindHolder(holder: ExpertHolder, position: Int) {
        val bean = items[position]
        holder.itemView.headerView.loadHeader(bean.expertImg)
        holder.itemView.headerView.borderColor = Color.parseColor("#eeeeee")
        holder.itemView.headerView.borderWidth = 0.33f.dp2px
        holder.itemView.name.text = bean.name
        holder.itemView.desc.text = bean.title
        holder.itemView.setOnClick { getCallback()?.onRouteClick(bean.route) }
        // Text, background and colour are set in both branches, so a recycled row never keeps the
        // previous expert's button state: 已关注 when followed, + 关注 otherwise.
        if (bean.isAttention) {
            holder.itemView.attention.text = "已关注"
            holder.itemView.attention.setBackgroundResource(R.drawable.xml_bg_attention_selected)
            holder.itemView.attention.setTextColor(Color.parseColor("#888888"))
        } else {
            holder.itemView.attention.text = "+ 关注"
            holder.itemView.attention.setBackgroundResource(R.drawable.xml_bg_attention)
            holder.itemView.attention.setTextColor(Color.parseColor("#FFFFFF"))
        }

        // The tap reports the bean bound at this position but does not change isAttention itself,
        // so the button's look changes only when the row is bound again.
        holder.itemView.attention.setOnClick { getCallback()?.onExpertClick(bean) }
    }

    class ExpertHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface ExpertCallback {
        fun onRouteClick(route: String?)
        fun onExpertClick(expert: ExpertBean)
    }
}
