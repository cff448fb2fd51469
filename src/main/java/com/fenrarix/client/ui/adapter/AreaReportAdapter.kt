/*
 * Shows an area report as a web page in the list header and passes on the area the user picks.
 * Binding loads a bundled page into the holder's web view and attaches this adapter's web
 * callback. When the page opens the ready route, the areas list is sent into it as JSON through
 * its refresh function. When the page opens the change route, the area id is stored and passed to
 * the effect callback. Fill areas before the page reports ready, because only that route sends
 * them.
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
import com.fenrarix.client.bean.Dis
import com.fenrarix.client.widget.BlzkWebView
import com.elvishew.xlog.XLog

class AreaReportAdapter(context: Context) : BaseEffectAdapter<AreaReportAdapter.AreaHeaderHolder, DataBean>(context) {

    val areas: MutableList<Dis.AreaDis> = ArrayList()

    var selectedAreaId: Int? = null
    /**
     * Set only when a bind starts a page load, so refresh calls go to that holder's web view.
     */
    var holder: AreaHeaderHolder? = null
        private set

    override fun bindHeaderViewHolder(holder: AreaHeaderHolder) {
        // A page that is already loaded keeps its state and holder
        if (holder.webView.callback?.isPageLoaded() != true) {
            holder.webView.loadUrl("file:///android_asset/report_ind_map.html")
            holder.webView.callback = webCallback
            this.holder = holder
        }
    }

    override fun createHeaderViewHolder(context: Context, group: ViewGroup?): AreaHeaderHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_ind_report_area_header, group, false)
        return AreaHeaderHolder(view)
    }

    interface AreaReportCallback : EffectCallback {
        fun onAreaSelected(areaId: Int?)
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
                val jsonStr = JSON.toJSONString(areas)
                XLog.e("jsonStr: $jsonStr")
                // Escape for a single-quoted JavaScript string literal
                val escaped = BlzkWebView.escapeJsString(jsonStr)
                holder?.webView?.loadUrl("javascript:refresh('$escaped')")
            } else if (url.startsWith("bltb://action/change?area_id=")) {
                val uri = Uri.parse(url)
                // A missing parameter fails at toInt, and so does a non-number such as "12a". Both
                // cases give null, which is then stored and passed on.
                val areaId = try {
                    uri.getQueryParameter("area_id").toInt()
                } catch (e: Exception) {
                    null
                }
                selectedAreaId = areaId
                // The cast requires the effect callback to implement AreaReportCallback. Any other
                // callback type throws here.
                effectCallback?.let { (it as AreaReportCallback).onAreaSelected(selectedAreaId) }
            }
        }
    }

    class AreaHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val webView: BlzkWebView = view.findViewById(kgpc.puyun.shuju.R.id.webview)
    }
}
