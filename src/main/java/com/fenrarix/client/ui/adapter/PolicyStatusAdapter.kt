/*
 * Shows a policy trend in the list header: a bundled web page draws it, and a text view shows its
 * platUnscramble text. Binding loads the page, attaches the web callback and records the holder.
 * When the page then opens the ready route, the trend is sent into it as JSON through its refresh
 * function. Set trend before binding and before the page reports ready, because this adapter
 * updates neither the text nor the page afterwards.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.PolicyTrend
import com.fenrarix.client.widget.BlzkWebView
import com.elvishew.xlog.XLog

class PolicyStatusAdapter(context: Context) : BaseEffectAdapter<PolicyStatusAdapter.PolicyStatusHolder, DataBean>(context) {

    var trend: PolicyTrend? = null

    var holder: PolicyStatusHolder? = null
        private set

    override fun bindHeaderViewHolder(holder: PolicyStatusHolder) {
        // The page reloads on every bind, whether or not it was already loaded, so each bind leads
        // to a fresh ready route and refresh.
        holder.webView.loadUrl("file:///android_asset/report_ind_situation.html")
        holder.webView.callback = webCallback
        this.holder = holder

        // A null trend leaves the text view empty.
        holder.statusText.text = trend?.platUnscramble
    }

    override fun createHeaderViewHolder(context: Context, group: ViewGroup?): PolicyStatusHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_policy_status_header, group, false)
        return PolicyStatusHolder(view)
    }

    private val webCallback = object : BlzkWebView.WebViewCallback() {

        override fun onProgress(progress: Int) {
        }

        override fun onPageFinished() {
        }

        override fun onTitle(title: String?) {

        }

        override fun onUrlOpen(url: String) {
            XLog.e("route:$url")
            if (url.equals("bltb://action/ready")) {
                val jsonStr = JSON.toJSONString(trend)
                XLog.e("jsonStr: $jsonStr")
                // Escape for a single-quoted JavaScript string literal
                val escaped = BlzkWebView.escapeJsString(jsonStr)
                holder?.webView?.loadUrl("javascript:refresh('$escaped')")
            }
        }
    }

    class PolicyStatusHolder(view: View) : RecyclerView.ViewHolder(view) {
        val webView: BlzkWebView = view.findViewById(kgpc.puyun.shuju.R.id.webview)
        val statusText: TextView = view.findViewById(R.id.platUnscramble)
    }
}
