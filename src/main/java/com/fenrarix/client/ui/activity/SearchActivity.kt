/*
 * Search entry page with hot keywords and saved history. Every path (keyboard search, button, hot
 * keyword or history item) goes through search. search rejects an empty key, records the key in
 * SearchHistory, redraws the history and opens the search result page with the key in a bundle.
 * History is also redrawn on each resume.
 */
package com.fenrarix.client.ui.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.presenter.HotSearchContract
import com.fenrarix.client.util.SearchHistory
import com.fenrarix.client.util.click
import com.selrelor.list.view.AutoChangeLineView

/**
 * 搜索页：热门搜索、搜索历史，输入关键字打开搜索结果
 */
class SearchActivity : BaseActivity<HotSearchContract.HotSearchPresenter, HotSearchContract.HotSearchView>(), HotSearchContract.HotSearchView {

    override fun createPresenter() = HotSearchContract.HotSearchPresenter(this)

    override fun getLayoutId() = R.layout.activity_search

    override fun initPage() {
        val etSearch = findViewById<EditText>(R.id.et_search)
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(mPresenter.getKeyword(etSearch))
            // Returns true only for the search action, so other IME actions keep their default
            // handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<View>(R.id.tv_search).click { search(mPresenter.getKeyword(etSearch)) }
        findViewById<View>(R.id.tv_clear).click(SearchHistoryClearClick(this))
        mPresenter.loadHotKeywords()
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on each resume so history changed while away shows up.
        showHistory()
    }

    private fun showHistory() {
        val history = SearchHistory.getHistory()
        val container = findViewById<LinearLayout>(R.id.ll_history_container)
        // Cleared first because the whole list is rebuilt each time.
        container.removeAllViews()
        history.forEach { key ->
            val tvKey = layoutInflater.inflate(android.R.layout.simple_list_item_1, container, false) as TextView
            tvKey.text = key
            tvKey.click { search(key) }
            container.addView(tvKey)
        }
        // The section is hidden entirely when there is no history.
        findViewById<View>(R.id.ll_history).visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onGetHotSuccess(list: List<String>) {
        findViewById<AutoChangeLineView>(R.id.acl_hot).setItems(list, object : AutoChangeLineView.ItemClickListener {
            // The selected flag is ignored; tapping a hot keyword just searches it.
            override fun onItemClick(text: String, selected: Boolean) = search(text)
        })
    }

    /**
     * 空关键字不搜索；搜过的关键字记入历史
     */
    private fun search(key: String) {
        if (key.isEmpty()) {
            toast("请输入搜索关键字")
            return
        }
        SearchHistory.addHistory(key)
        // Redrawn right away because the result page opens over this screen and the resume redraw
        // comes only later.
        showHistory()
        Router.build("blzk://page/search_result")
                .withBundle(Bundle().apply {
                    putString("key", key)
                    // The result page receives the key and type 0 in the bundle.
                    putInt("type", 0)
                })
                .open(this)
    }
}
