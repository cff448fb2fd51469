/*
 * Shows policy statistics for a seven-day or thirty-day range in a web page loaded from the app's
 * assets. A presenter result arrives in showStatistics, which stores it in a per-range cache and
 * reloads the page. When the page signals it is ready through a custom URL, the cached data for
 * the current dateType is passed to the page's JavaScript refresh function. Date-change URLs from
 * the page switch dateType, then either replay cached data after a short delay through
 * SituationLoader or ask the presenter again.
 */
package com.fenrarix.client.ui.policy

import com.alibaba.fastjson.JSON
import com.fenrarix.client.R
import com.fenrarix.client.bean.PolicySituationStatisticsBean
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.DayRange
import com.fenrarix.client.ui.presenter.PolicySituationContract
import com.fenrarix.client.widget.BlzkWebView
import com.elvishew.xlog.XLog
import kotlinx.android.synthetic.main.fragment_policy_situation.*

class PolicySituationFragment : BaseFragment<PolicySituationContract.PolicyStatisticsPresenter, PolicySituationContract.PolicyStatisticsView>(), PolicySituationContract.PolicyStatisticsView {

    companion object {
        fun newInstance(): PolicySituationFragment {
            return PolicySituationFragment()
        }
    }

    // Only showStatistics fills this map, and a filled entry lets loadStatistics skip the
    // presenter for that range.
    val statisticsCache = mutableMapOf<DayRange, PolicySituationStatisticsBean?>()
    var dateType = DayRange.SEVEN_DAY


    override fun createPresenter(): PolicySituationContract.PolicyStatisticsPresenter = PolicySituationContract.PolicyStatisticsPresenter(this)

    override fun getLayoutId() = R.layout.fragment_policy_situation

    override fun initViews() {
        presenter.loadStatistics(dateType)
    }

    // With cached data, showStatistics runs again from the cache after 500 ms through
    // SituationLoader. It writes the same bean back under the same key and reloads the page.
    fun loadStatistics(type: DayRange) {
        val cache = statisticsCache[type]
        if (cache != null) {
            webview.postDelayed(SituationLoader(cache, this, type), 500L)
        } else {
            presenter.loadStatistics(type)
        }
    }

    override fun showStatistics(type: DayRange, data: PolicySituationStatisticsBean) {
        // The data is stored under the type it was loaded for, and the page is then reloaded so
        // the ready route can read the cache of the range shown.
        statisticsCache[type] = data
        webview.loadUrl("file:///android_asset/policy_situation.html")
        XLog.d("load local url:file:///android_asset/policy_situation.html")
        webview.setCallback(webCallback)
    }

    private val webCallback = object : BlzkWebView.WebViewCallback() {
        override fun onUrlOpen(url: String) {
            XLog.d("route:$url")
            // This is the page's ready signal. If nothing is cached yet for the current range, no
            // data is sent and the page stays empty until a later reload.
            if (url.startsWith("bltb://action/ready")) {
                val cache = statisticsCache[dateType]
                if (cache != null) {
                    // Escape so the JSON survives inside a single-quoted JS string literal
                    val json = BlzkWebView.escapeJsString(JSON.toJSONString(cache))
                    webview.loadUrl("javascript:refresh('$json', ${dateType.ordinal})")
                }
            }
            // type=1 selects thirty days and type=0 selects seven days. Choosing the range already
            // shown returns early. dateType is set before loading, so the ready handler after the
            // reload reads the newly chosen range.
            if (url.startsWith("bltb://action/date_change?type=1")) {
                if (dateType == DayRange.THIRTY_DAY) return
                dateType = DayRange.THIRTY_DAY
                loadStatistics(dateType)
            }
            if (url.startsWith("bltb://action/date_change?type=0")) {
                if (dateType == DayRange.SEVEN_DAY) return
                dateType = DayRange.SEVEN_DAY
                loadStatistics(dateType)
            }
        }

        override fun onProgress(progress: Int) {
        }

        override fun onTitle(title: String?) {
        }

        override fun onPageFinished() {
        }
    }
}
