/*
 * Hosts a local HTML trend page in a web-view header and links it to native code through URL
 * routes that the page opens. The page signals that it is ready with a ready route. The adapter
 * answers by serializing the stored DepPolicyTrend to JSON and passing it to the page's refresh
 * function. An emotion-change route is parsed and passed on to the effect callback. bindHolder
 * loads the page once per web view and records the holder that the route handler later uses to
 * reach the page.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.DepPolicyTrend
import com.elvishew.xlog.XLog
import com.fenrarix.client.widget.BlzkWebView

class DepPolicyTrendAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {
    /**
     * The page reads this only when it sends its ready route, so setting it does not push new data
     * to a page that has already loaded.
     */
    private var depTrend: DepPolicyTrend? = null
    private var holder: WebViewHolder? = null

    private val callback: BlzkWebView.WebViewCallback = object : BlzkWebView.WebViewCallback() {
        override fun onProgress(progress: Int) {
        }

        override fun onTitle(title: String?) {
        }

        override fun onUrlOpen(route: String) {
            XLog.e("route:$route")
            // This is an exact match, so a ready route with extra text fails here and also fails
            // the next check.
            if (route.equals("bltb://action/ready")) {
                val jsonStr = JSON.toJSONString(getDepTrend())
                XLog.e("jsonStr: $jsonStr")
                // escape for embedding in a single-quoted JavaScript string literal
                val escaped = BlzkWebView.escapeJsString(jsonStr)
                getHolder()?.getWebView()?.loadUrl("javascript:refresh('$escaped')")
            } else if (route.contains("bltb://action/change?emotion=")) {
                val uri = Uri.parse(route)
                // A missing or non-numeric value yields null: emotion=abc gives null, while
                // emotion=3 gives 3.
                val emotion: Int? = try {
                    uri.getQueryParameter("emotion")?.toInt()
                } catch (e: Exception) {
                    null
                }

                // effectCallback must implement CallBack, or this cast throws.
                effectCallback?.let { (it as CallBack).onEmotionChanged(emotion) }
            }
        }

        override fun onPageFinished() {
        }
    }

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as WebViewHolder)
    }

    override fun createHeaderViewHolder(context: Context, parent: ViewGroup?): RecyclerView.ViewHolder {
        return createHeaderHolder(context, parent!!)
    }

    fun createHeaderHolder(context: Context, parent: ViewGroup): WebViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.view_ind_report_risk_header, parent, false)
        return WebViewHolder(itemView)
    }

    fun setDepTrend(trend: DepPolicyTrend?) {
        this.depTrend = trend
    }

    fun getDepTrend(): DepPolicyTrend? {
        return depTrend
    }

    fun getHolder(): WebViewHolder? {
        return holder
    }

    fun bindHolder(holder: WebViewHolder) {
        val callback = holder.getWebView().callback
        // A web view whose attached callback reports a loaded page is left alone, so rebinding
        // does not reload it, and the holder field keeps its earlier value in that case.
        if (callback != null && callback.isPageLoaded()) return
        holder.getWebView().loadUrl("file:///android_asset/report_dep_trend.html")
        holder.getWebView().callback = this.callback
        this.holder = holder
    }

    class WebViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val webView: BlzkWebView = itemView.findViewById(kgpc.puyun.shuju.R.id.webview)

        fun getWebView(): BlzkWebView {
            return webView
        }
    }


    interface CallBack : EffectCallback {
        fun onEmotionChanged(emotion: Int?)
    }
}
