/*
 * Lists RiskBean rows showing the date, the title and the source after a label, and reports the
 * tapped row's route to the callback. The list is kept as it was passed in, so the item count
 * follows its current size.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenrarix.client.R
import com.fenrarix.client.bean.RiskBean
import com.fenrarix.client.util.throttleClick

class PolicyTrackAdapter(private val context: Context, private val risks: List<RiskBean>) : RecyclerView.Adapter<PolicyTrackAdapter.PolicyTrackHolder>() {

    var callback: PolicyTrackCallback? = null

    interface PolicyTrackCallback {
        fun onRouteSelected(url: String?)
    }

    override fun onCreateViewHolder(group: ViewGroup?, viewType: Int): PolicyTrackHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_policy_track, group, false)
        return PolicyTrackHolder(view)
    }

    /**
     * A null holder means nothing gets bound.
     */
    override fun onBindViewHolder(holder: PolicyTrackHolder?, position: Int) {
        val risk = risks[position]
        holder?.dateView?.text = risk.releaseDate
        holder?.titleView?.text = risk.title
        holder?.sourceView?.text = "来源: ${risk.source}"

        // The click listener is replaced on each bind, so a recycled row reports the route of the
        // risk it currently shows. With no callback set, a tap does nothing.
        holder?.itemView?.throttleClick {
            callback?.onRouteSelected(risk.route)
        }
    }

    override fun getItemCount() = risks.size

    class PolicyTrackHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateView: TextView = view.findViewById(R.id.publishDate)
        val titleView: TextView = view.findViewById(com.lkx.library.R.id.title)
        val sourceView: TextView = view.findViewById(R.id.pubAgency)
    }
}
