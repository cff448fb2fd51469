/*
 * Shows one text block of a department's base info, chosen by the "type" argument. initViews asks
 * DepPresenter for the info, and onGetBaseInfo writes the chosen field into tv_content. The
 * important and latest callbacks are left empty.
 */
package com.fenrarix.client.ui.policy

import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.DepBaseInfo
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.presenter.DepContract
import kotlinx.android.synthetic.main.fragment_dep_text.*

/**
 * 部委职能职责(type=duty)或重点工作(type=work)
 */
class DepTextFragment : BaseFragment<DepContract.DepPresenter, DepContract.DepView>(), DepContract.DepView {

    override fun createPresenter() = DepContract.DepPresenter(this)

    override fun getLayoutId() = R.layout.fragment_dep_text

    override fun initViews() {
        // dep_id is a string argument parsed to an int; a missing or non-numeric value throws.
        presenter.loadDepInfo(arguments!!.getString("dep_id")!!.toInt())
    }

    override fun onGetBaseInfo(info: DepBaseInfo) {
        // "duty" shows mainDuty; any other type, including none, shows mainWork.
        if (isViewAvailable()) tv_content.text = if (arguments!!.getString("type") == "duty") info.mainDuty else info.mainWork
    }

    override fun onGetImportant(list: List<DataBean>) {}

    override fun onGetLatest(list: List<DataBean>) {}
}
