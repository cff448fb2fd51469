/*
 * Official profile page. initViews gives the news list its layout manager and requests the profile
 * for the id in the arguments. The success callback fills the header views and attaches a news
 * adapter built from the answer's list.
 */
package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.bean.OfficialIndex
import com.fenrarix.client.ui.adapter.OfficialNewsAdapter
import com.fenrarix.client.ui.presenter.OfficialIndexContract
import kotlinx.android.synthetic.main.fragment_official_index.*

/**
 * 领导指数：简介与相关新闻
 */
class OfficialIndexFragment : BaseFragment<OfficialIndexContract.OfficialIndexPresenter, OfficialIndexContract.OfficialIndexView>(),
        OfficialIndexContract.OfficialIndexView {

    override fun createPresenter() = OfficialIndexContract.OfficialIndexPresenter(this)

    override fun getLayoutId() = R.layout.fragment_official_index

    override fun initViews() {
        rv_news.layoutManager = LinearLayoutManager(activity)
        // The id travels as a String argument: a missing argument or key fails on !!, and toInt
        // throws on text that is not a number, so "12" gives 12 but "abc" throws
        // NumberFormatException.
        presenter.loadOfficialIndex(arguments!!.getString("official_id")!!.toInt())
    }

    override fun onGetOfficialIndexSuccess(officialIndex: OfficialIndex) {
        // Ignores an answer that arrives after the view is gone.
        if (!isViewAvailable()) return
        iv_icon.loadImage(officialIndex.headImg)
        tv_name.text = officialIndex.name
        tv_position.text = officialIndex.position
        tv_department.text = officialIndex.workingDepartment
        tv_resume.text = officialIndex.workResumesIntro
        // A new adapter is made on each answer, so the list shows only this answer's news.
        rv_news.adapter = OfficialNewsAdapter(officialIndex.newsList)
    }
}
