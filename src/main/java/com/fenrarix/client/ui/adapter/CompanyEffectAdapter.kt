/*
 * Shows company effect data in a local HTML page hosted by a WebView header row, above the style
 * rows inherited from BaseEffectAdapter. The page and the adapter talk through routes. On the
 * ready route the adapter serializes companyEffects to JSON and calls the page's refresh function,
 * and on the change route it reports the chosen company id to the host's CompanyEffectCallback.
 * Assigning companyEffects triggers the same push, so the data reaches the page whether it arrives
 * before or after the page is ready.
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
import com.fenrarix.client.bean.CompanyEffect
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.widget.BlzkWebView
import com.elvishew.xlog.XLog

class CompanyEffectAdapter(context: Context) : BaseEffectAdapter<RecyclerView.ViewHolder, DataBean>(context) {

    /**
     * Set only by bindWebHolder; while it is null, pushes to the page do nothing, and a later
     * ready route delivers the data.
     */
    var webHolder: WebViewHolder? = null
        private set

    var companyEffects: List<CompanyEffect>? = null
        set(value) {
            field = value
            // 页面已就绪后才到的数据，按就绪时的方式送去
            webCallback.onUrlOpen("bltb://action/ready")
        }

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
                val jsonStr = JSON.toJSONString(companyEffects)
                XLog.d("jsonStr: " + jsonStr)
                // 作为单引号JS字符串传入，需转义
                webHolder?.webView?.loadUrl("javascript:refresh('" + BlzkWebView.escapeJsString(jsonStr) + "')")
            } else if (route.contains("bltb://action/change?company_id=")) {
                val uri = Uri.parse(route)
                var id: Int? = null
                try {
                    // A route ending in company_id=12 gives 12; a missing or non-numeric value
                    // throws, the exception is swallowed, and the callback still runs with null.
                    id = uri.getQueryParameter("company_id").toInt()
                } catch (e: Exception) {}
                // The cast throws unless effectCallback implements CompanyEffectCallback.
                effectCallback?.let { (it as CompanyEffectCallback).onCompanyChanged(id) }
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
        // A holder whose page has already finished loading under an attached callback is kept as
        // it is, so binding the header again does not reload the page.
        if (callback != null && callback.isPageLoaded())
            return
        holder.webView.loadUrl("file:///android_asset/report_ind_company.html")
        holder.webView.callback = webCallback
        webHolder = holder
    }

    class WebViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val webView: BlzkWebView = view.findViewById<BlzkWebView>(kgpc.puyun.shuju.R.id.webview)
    }

    interface CompanyEffectCallback : BaseEffectAdapter.EffectCallback {
        fun onCompanyChanged(companyId: Int?)
    }
}
