package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.elvishew.xlog.XLog
import com.fenrarix.client.bean.PolicyStatisticsBean
import com.fenrarix.client.widget.BlzkWebView

class PolicyAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {

    /**
     * Holds the page's latest show_more value, 0 or 1, and is passed as the last refresh argument;
     * nothing resets it when the range or page changes.
     */
    var moreType = 0
    /**
     * Only loadPage assigns this, and the ready handler refreshes its web view, so before a
     * successful loadPage the ready route has no effect.
     */
    var currentHolder: PolicyViewHolder? = null
        private set
    /**
     * The caller stores statistics per range here; a range without an entry blocks both the page
     * load and the ready refresh.
     */
    val statisticsMap = mutableMapOf<DayRange, PolicyStatisticsBean>()
    var dateRange: DayRange = DayRange.SEVEN_DAY

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        holder as PolicyViewHolder
        loadPage(holder)
    }

    override fun createHeaderViewHolder(context: Context, group: ViewGroup?): RecyclerView.ViewHolder {
        return createHeaderHolder(context, group)
    }

    fun createHeaderHolder(context: Context, group: ViewGroup?): PolicyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_risk_header, group, false)
        return PolicyViewHolder(view)

    }

    class PolicyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnPolicyItemClickListener : BaseEffectAdapter.EffectCallback {
        fun onDateRangeChanged(dateRange: DayRange)
    }

    private val webViewCallback: BlzkWebView.WebViewCallback = object : BlzkWebView.WebViewCallback() {

        override fun onProgress(progress: Int) {

        }

        override fun onTitle(title: String?) {

        }

        override fun onPageFinished() {

        }

        // Routes sent by the page in the web view
        override fun onUrlOpen(route: String) {
            XLog.d("route:" + route)
            // The branches are independent contains tests run in order, so a route may trigger
            // more than one; the returns further down exit the whole handler.
            if (route.contains("bltb://action/show_more?type=1"))
                moreType = 1
            if (route.contains("bltb://action/show_more?type=0"))
                moreType = 0
            // For example, after show_more?type=0 the page receives refresh('<escaped JSON>',
            // dateRange.ordinal, 0), provided statistics exist for dateRange.
            if (route.contains("bltb://action/ready")) {
                val statistics = statisticsMap[dateRange]
                statistics?.let {
                    val jsonStr = JSON.toJSONString(it)
                    XLog.d("jsonStr: $jsonStr")
                    // Escaped so the JSON text arrives unchanged inside the quoted JS string
                    val escapedJson = BlzkWebView.escapeJsString(jsonStr)
                    currentHolder?.itemView?.findViewById<BlzkWebView>(R.id.webview)
                            ?.loadUrl("javascript:refresh('$escapedJson', ${dateRange.ordinal}, $moreType)")
                }
            }
            if (route.contains("bltb://action/date_change?type=1")) {
                // If thirty days is already selected, it returns with no notification. Otherwise
                // dateRange changes only when effectCallback is set, and the cast throws unless it
                // implements OnPolicyItemClickListener.
                if (dateRange == DayRange.THIRTY_DAY)
                    return
                if (effectCallback != null) {
                    dateRange = DayRange.THIRTY_DAY
                    (effectCallback as OnPolicyItemClickListener).onDateRangeChanged(DayRange.THIRTY_DAY)
                }
            }
            if (route.contains("bltb://action/date_change?type=0")) {
                // Same as the thirty-day branch in reverse: from THIRTY_DAY with a callback set,
                // dateRange is set to SEVEN_DAY and then onDateRangeChanged(SEVEN_DAY) is called.
                if (dateRange == DayRange.SEVEN_DAY)
                    return
                if (effectCallback != null) {
                    dateRange = DayRange.SEVEN_DAY
                    (effectCallback as OnPolicyItemClickListener).onDateRangeChanged(DayRange.SEVEN_DAY)
                }
            }
        }

    }

    fun loadPage(holder: PolicyViewHolder) {
        val statistics = statisticsMap[dateRange]
        // Without statistics for the current range the page is not loaded and currentHolder still
        // points at any earlier holder.
        if (statistics != null) {
            holder.itemView.findViewById<BlzkWebView>(R.id.webview)
                    .loadUrl("file:///android_asset/policy.html")
            holder.itemView.findViewById<BlzkWebView>(R.id.webview)
                    .setCallback(webViewCallback)
            currentHolder = holder
        }
    }

}
