/*
 * Lists the tab names passed in the "tabs" extra under the given title, and returns the chosen
 * one's position as the "index" result.
 */
package com.fenrarix.client.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.ChooseIndAdapter

/**
 * 选择Tab：列出传入的tabs，选中后以index返回
 */
class ChooseTabActivity : BaseActivity<BasePresenter<BaseView>, BaseView>(), ChooseIndAdapter.IndSelectListener {

    /**
     * Read lazily on first use, and a missing extra gives an empty list.
     */
    private val tabs: List<String> by lazy { intent.getStringArrayListExtra("tabs") ?: arrayListOf() }

    override fun createPresenter() = BasePresenter<BaseView>(this)

    override fun getLayoutId() = R.layout.activity_choose_tab

    override fun initPage() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        val list = findViewById<RecyclerView>(R.id.rv_content)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = ChooseIndAdapter(tabs, this)
    }

    override fun onIndSelected(ind: String) {
        // indexOf returns the first match. With tabs ["A","B","A"], picking the second "A" returns
        // 0, and a name not in the list returns -1.
        setResult(Activity.RESULT_OK, Intent().putExtra("index", tabs.indexOf(ind)))
        finish()
    }
}
