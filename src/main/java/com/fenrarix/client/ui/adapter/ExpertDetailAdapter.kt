/*
 * Shows one expert's details in a header: avatar, name, title, a summary that can be expanded when
 * it is cut off, and a follow button. setDetail stores the data and calls notifyDataSetChanged so
 * that the shown rows are bound again. A follow tap is passed to the effect callback, which must
 * implement OnItemClickListener.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Color
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.ExpertDetail
import com.fenrarix.client.ui.policy.loadHeader
import com.fenrarix.client.util.setOnClick
import kotlinx.android.synthetic.main.view_expert_detail_header.view.*

class ExpertDetailAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {
    private var detail : ExpertDetail? = null


    override fun createHeaderViewHolder(context: Context, parent: ViewGroup?): RecyclerView.ViewHolder {
        return createHeaderHolder(context,parent)
    }

    fun createHeaderHolder(context: Context, parent: ViewGroup?): ExpertDetailHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.view_expert_detail_header, parent, false)
        return ExpertDetailHolder(itemView)
    }

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        bindDetail(holder as ExpertDetailHolder)
    }


    fun getDetail() : ExpertDetail? = detail
    fun setDetail(expertDetail: ExpertDetail?) {
        this.detail = expertDetail
        notifyDataSetChanged()
    }

    fun bindDetail(holder: ExpertDetailHolder){
        val expertDetail = detail
        // With no detail, the header keeps whatever it showed before, and a freshly created view
        // stays as it was inflated.
        if (expertDetail == null) return
        holder.itemView.civ_header_icon.loadHeader(expertDetail.expertsImg)
        holder.itemView.tv_header_name.text = expertDetail.name
        holder.itemView.tv_header_title.text = expertDetail.title
        holder.itemView.tv_header_summary.text = expertDetail.summary

        // 展开折叠
        setupExpandToggle(holder.itemView.tv_header_summary, holder.itemView.tv_header_expand)

        if (expertDetail.isAttention){
            holder.itemView.attention.text = "已关注"
            holder.itemView.attention.setBackgroundResource(R.drawable.xml_bg_attention_selected)
            holder.itemView.attention.setTextColor(Color.parseColor("#888888"))
        } else {
            holder.itemView.attention.text = "+ 关注"
            holder.itemView.attention.setBackgroundResource(R.drawable.xml_bg_attention)
            holder.itemView.attention.setTextColor(Color.parseColor("#FFFFFF"))
        }
        holder.itemView.attention.visibility = View.VISIBLE
        // The tap passes the captured expertDetail, so it reports the detail that was bound, even
        // if setDetail has since replaced the field.
        holder.itemView.attention.setOnClick { effectCallback?.let { (it as OnItemClickListener).onDetailClick(expertDetail) } }
    }

    private fun setupExpandToggle(textView: TextView, expandView: TextView) {
        // Posting runs the check after the text has been laid out, because before that
        // textView.layout can be null and no ellipsis count is known.
        textView.post {
            val layout = textView.layout
            // If there is no layout or no lines, the toggle's visibility is left as it was.
            if (layout != null) {
                val lines = layout.lineCount
                if (lines > 0) {
                    // Only the last line is checked, and a nonzero ellipsis count there means the
                    // summary was cut at its line limit.
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        expandView.visibility = View.VISIBLE
                        expandView.setOnClick {
                            // maxLines is not reset when the view is bound again. An expanded view
                            // stays expanded, and a later check finds no ellipsis and hides the
                            // toggle.
                            textView.maxLines = Int.MAX_VALUE
                            expandView.visibility = View.GONE
                        }
                    } else {
                        expandView.visibility = View.GONE
                    }
                }
            }
        }
    }

    class ExpertDetailHolder(itemView:View) : RecyclerView.ViewHolder(itemView)
    interface OnItemClickListener : EffectCallback{
        fun onDetailClick(detail:ExpertDetail)
    }
}
