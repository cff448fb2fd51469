/*
 * Hosts a local HTML page in the header WebView and drives it through routes, here for indEffect
 * plus four display values. The ready route, and every assignment of indEffect, serializes
 * indEffect and calls refresh with it, showIndInfo, indName, ep and esp. The change route stores
 * new values for those four fields from its query and reports the id to IndEffectCallback. The
 * stored values go to the page with the next push.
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
import com.fenrarix.client.bean.IndEffect
import com.fenrarix.client.widget.BlzkWebView
import com.elvishew.xlog.XLog

class IndEffectAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {

    var showIndInfo: Int = 0
    var indEffect: IndEffect? = null
        // 页面已就绪后才到的数据，按就绪时的方式送去
        set(value) { field = value; webCallback.onUrlOpen("bltb://action/ready") }
    var indName: String = ""
    var webHolder: WebViewHolder? = null
        private set
    var ep: Int = 0
    var esp: Int = 0

    private val webCallback = object : BlzkWebView.WebViewCallback() {
        override fun onPageFinished() {
        }

        override fun onProgress(progress: Int) {

        }

        override fun onTitle(title: String?) {

        }

        override fun onUrlOpen(route: String) {
            XLog.d("route:" + route)
            if (route.equals("bltb://action/ready")) {
                val jsonStr = JSON.toJSONString(indEffect)
                XLog.d("jsonStr: " + jsonStr)
                // 字符串参数以单引号传入JS，需转义
                val jsStr = "javascript:refresh('" + BlzkWebView.escapeJsString(jsonStr) + "'," + " " + showIndInfo + ", '" + BlzkWebView.escapeJsString(indName) + "', " + ep + ", " + esp + ");"
                XLog.d(jsStr)
                webHolder?.webView?.loadUrl(jsStr)
            } else if (route.contains("bltb://action/change?id=")) {
                val uri = Uri.parse(route)
                var id: Int? = null
                try {
                    // The query id=5&ep=2&isShowIndInfo=1 yields id 5, ep 2, esp 0, showIndInfo 1
                    // and indName "". A missing or bad id stays null, while the other fields fall
                    // back to 0 or "" instead of keeping their earlier values.
                    id = uri.getQueryParameter("id").toInt()
                } catch (e: Exception) {}
                try {
                    ep = uri.getQueryParameter("ep").toInt()
                } catch (e: Exception) {
                    ep = 0
                }
                try {
                    esp = uri.getQueryParameter("esp").toInt()
                } catch (e: Exception) {
                    esp = 0
                }
                try {
                    showIndInfo = uri.getQueryParameter("isShowIndInfo").toInt()
                } catch (e: Exception) {
                    showIndInfo = 0
                }
                try {
                    indName = uri.getQueryParameter("indName") ?: ""
                } catch (e: Exception) {
                    indName = ""
                }
                // The cast throws unless the listener implements IndEffectCallback.
                effectCallback?.let { (it as IndEffectCallback).onIndChanged(id) }
            }
        }
    }

    override fun createHeaderViewHolder(context: Context, parent: ViewGroup?): RecyclerView.ViewHolder = createWebHolder(context, parent)

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        bindWebHolder(holder as WebViewHolder)
    }

    fun createWebHolder(context: Context, parent: ViewGroup?): WebViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_ind_report_risk_header, parent, false)
        return WebViewHolder(view)
    }

    fun bindWebHolder(holder: WebViewHolder) {
        // 已有回调且已处理时不再重复加载页面
        val callback = holder.webView.callback
        // Skips reloading when the attached callback reports its page as loaded, so binding the
        // header again keeps the current page.
        if (callback != null && callback.isPageLoaded())
            return

        holder.webView.loadUrl("file:///android_asset/report_dep_ind.html")
        holder.webView.callback = webCallback
        webHolder = holder
    }

    class WebViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val webView: BlzkWebView = view.findViewById<BlzkWebView>(kgpc.puyun.shuju.R.id.webview)
    }

    interface IndEffectCallback : BaseEffectAdapter.EffectCallback {
        fun onIndChanged(indId: Int?)
    }
}
