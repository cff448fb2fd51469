/*
 * Fills the header row with a web page from the app's assets and connects that page to native code
 * through URL routes. When the page reports it is ready, the current companies list is sent to it.
 * When it reports a company change, the parsed id is stored in companyId and passed to the effect
 * callback. The header holder is kept so the callback can reach its web view later.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import com.fenrarix.client.bean.DataBean
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.fenrarix.client.R
import com.fenrarix.client.bean.HotCompany
import com.fenrarix.client.widget.BlzkWebView
import com.elvishew.xlog.XLog

class HotCompanyAdapter: BaseEffectAdapter<HotCompanyAdapter.WebViewHolder, DataBean> {
    val companies:MutableList<HotCompany> = ArrayList()
    var companyId: Int?=null

    constructor(context: Context) : super(context)

    override fun createHeaderViewHolder(context: Context, parent: ViewGroup?): WebViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_ind_report_company_header, parent, false)
        return WebViewHolder(view)
    }

    override fun bindHeaderViewHolder(holder: WebViewHolder) {
        // A header whose page has already loaded is not reloaded on rebind. Otherwise the page is
        // loaded and the callback is attached.
        if (holder.webView.callback?.isPageLoaded() == true) {
            return
        }
        holder.webView.loadUrl("file:///android_asset/report_ind_company.html")
        holder.webView.callback=webViewCallback
        headerHolder=holder
    }

    var headerHolder:WebViewHolder?=null
        private set

    private var webViewCallback:BlzkWebView.WebViewCallback=object : BlzkWebView.WebViewCallback() {

        override fun onTitle(title: String?) {
        }

        override fun onProgress(progress: Int) {
        }
        override fun onPageFinished() {
        }

        override fun onUrlOpen(route: String) {
            XLog.d("route:${route}")
            // A ready message pushes the current companies list into the page as JSON through
            // refresh().
            if(route.startsWith("bltb://action/ready")){
                val jsonStr=JSON.toJSONString(companies)
                XLog.d("jsonStr: ${jsonStr}")
                headerHolder?.webView?.loadUrl("javascript:refresh('${BlzkWebView.escapeJsString(jsonStr)}')")
            }else{
                if(route.contains("bltb://action/change?company_id=")){
                    val uri = Uri.parse(route)
                    try {
                        companyId= uri.getQueryParameter("company_id").toInt()
                    } catch (e: Exception) {
                        companyId=null
                    }
                    // The effect callback must implement CallBack, because it is cast without a
                    // check.
                    effectCallback?.let {
                        (it as CallBack).onCompanyChanged(companyId)
                    }
                }
            }
        }

    }

    interface CallBack:EffectCallback{
        fun onCompanyChanged(companyId: Int?)
    }

    class WebViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val webView: BlzkWebView = view.findViewById(kgpc.puyun.shuju.R.id.webview)
    }

}
