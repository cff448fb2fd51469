/*
 * Builds a header row of expert views placed side by side, with a link to view all, on top of
 * BaseEffectAdapter. The overridden header hooks delegate to createHeaderHolder, which inflates a
 * shared header layout, and to bindHolder, which rebuilds the row's children from expertList on
 * every bind. Taps on an expert or on the view-all text reach effectCallback as route strings.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.ExpertBean
import com.fenrarix.client.util.click
import com.fenrarix.client.widget.ExpertView

class ExpertHeaderAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {

    interface ExpertHeaderListener : EffectCallback

    private val expertList = mutableListOf<ExpertBean>()

    class ExpertHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes a layout without these ids fail when the holder is created, not at first
        // use.
        val viewAllText = view.findViewById<TextView>(R.id.view_all)!!
        val contentLayout = view.findViewById<LinearLayout>(R.id.layout_content)!!
    }

    override fun createHeaderViewHolder(context: Context, group: ViewGroup?) = createHeaderHolder(context, group)


    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) = bindHolder(holder as ExpertHeaderViewHolder)

    fun createHeaderHolder(context: Context, group: ViewGroup?): ExpertHeaderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_common_header, group, false)
        return ExpertHeaderViewHolder(view)
    }

    fun bindHolder(holder: ExpertHeaderViewHolder) {
        // Clearing first keeps repeated binds from stacking duplicate expert views.
        holder.contentLayout.removeAllViews()
        // One equally weighted view per expert
        expertList.forEach {bean ->
            val expertView = ExpertView(context)
            expertView.setImage(bean.expertImg)
            expertView.setText(bean.name)
            expertView.setAttentionVisible(bean.isAttention)
            // Each click lambda holds its own expert's route, read at bind time.
            val route = bean.route
            expertView.click {
                // When no callback is set, the safe call turns the tap into a no-op.
                effectCallback?.onRouteClick(route)
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Equal weight with wrap-content size lets every expert view take an equal share of
            // the row's leftover space.
            params.weight = 1F
            holder.contentLayout.addView(expertView, params)
        }
        holder.viewAllText.click {
            effectCallback?.onRouteClick("blzk://page/expert_list")
        }
    }

}
