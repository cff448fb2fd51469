/*
 * Fills a result-count header for search screens. Once setAlert stores a bean, the header shows
 * the count highlighted in color and a feedback link that opens the bean's route. The base adapter
 * creates and binds the header through createHeaderViewHolder and bindHeaderViewHolder, which hand
 * over to the typed holder methods here.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.NoDataAlertBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.util.debounceClick

class SearchCountAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {
    private var alert: NoDataAlertBean? = null

    class SearchCountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val resultCountView: TextView = view.findViewById(R.id.tv_result_count)
        val feedbackView: TextView = view.findViewById(R.id.tv_feedback)
    }

    fun createHeaderHolder(context: Context, group: ViewGroup?): SearchCountViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_search_count, group, false)
        return SearchCountViewHolder(view)
    }

    fun bindSearchCount(holder: SearchCountViewHolder) {
        // With no alert stored, nothing is bound, and the header keeps the visibility its layout
        // was inflated with.
        alert?.let { bean ->
            // highlight the count that follows the 5-character prefix
            val statusString = SpannableString("相关政策:${bean.count}条").apply {
                // For a count of "12", the span runs from 5 to 7, covering both digits and leaving
                // the trailing character uncolored.
                setSpan(ForegroundColorSpan(Color.parseColor("#FFFE5623")), 5, bean.count.length + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            holder.resultCountView.text = statusString

            holder.itemView.visibility = View.VISIBLE
            holder.feedbackView.debounceClick {
                val bundle = Bundle().apply {
                    // The destination receives bean.text under the key "text".
                    putString("text", bean.text)
                }
                Router.build(bean.route).withBundle(bundle).navigate(context)
            }
        }
    }

    /**
     * Only stores the bean and does not notify, so the header changes at its next bind.
     */
    fun setAlert(alert: NoDataAlertBean?) {
        this.alert = alert;
    }

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        bindSearchCount(holder as SearchCountViewHolder)
    }

    override fun createHeaderViewHolder(context: Context, group: ViewGroup?): RecyclerView.ViewHolder {
        return createHeaderHolder(context, group)
    }
}
