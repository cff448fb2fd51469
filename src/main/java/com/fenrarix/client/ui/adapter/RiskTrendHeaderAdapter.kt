package com.fenrarix.client.ui.adapter

import android.content.Context
import com.fenrarix.client.bean.DataBean
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.fenrarix.client.R
import com.fenrarix.client.bean.RiskTrend
import com.fenrarix.client.widget.BlzkWebView
import com.elvishew.xlog.XLog

class RiskTrendHeaderAdapter(context: Context): BaseEffectAdapter<RiskTrendHeaderAdapter.RiskHeaderHolder, DataBean>(context) {

    /**
     * Kept so that webCallback can reach the web view; readable from outside but set only by
     * binding.
     */
    var holder: RiskHeaderHolder? = null
        private set
    var riskTrend: RiskTrend? = null

    override fun bindHeaderViewHolder(holder: RiskHeaderHolder) {
        holder.webView.loadUrl("file:///android_asset/report_ind_risk.html")
        holder.webView.setCallback(webCallback)
        this.holder = holder
    }

    override fun createHeaderViewHolder(context: Context, group: ViewGroup?): RiskHeaderHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_ind_report_risk_header, group, false)
        return RiskHeaderHolder(view)
    }

    class RiskHeaderHolder(view: View): RecyclerView.ViewHolder(view) {
        var webView: BlzkWebView = view.findViewById(kgpc.puyun.shuju.R.id.webview)
    }

    private val webCallback = object : BlzkWebView.WebViewCallback() {
        override fun onUrlOpen(route: String) {
            XLog.d("route:$route")
            // This is a prefix match, so a ready route with a query or suffix also triggers the
            // refresh.
            if (route.startsWith("bltb://action/ready")) {
                val jsonStr = JSON.toJSONString(riskTrend)
                XLog.d("jsonStr: $jsonStr")
                // The JSON is encoded again as a JS string literal; U+2028 and U+2029 are escaped
                // because they end lines in JavaScript and would break the injected call, and % so
                // the javascript: URL is not percent-decoded.
                val jsArg = JSON.toJSONString(jsonStr)
                        .replace("\u2028", "\\u2028")
                        .replace("\u2029", "\\u2029")
                        .replace("%", "\\u0025")
                // refresh receives a JS string, not an object: {"a":1} arrives as "{\"a\":1}", so
                // the page has to parse it.
                holder?.webView?.loadUrl("javascript:refresh($jsArg)")
            }
        }

        override fun onTitle(title: String?) {
        }

        override fun onProgress(progress: Int) {
        }

        override fun onPageFinished() {
        }

    }

}
