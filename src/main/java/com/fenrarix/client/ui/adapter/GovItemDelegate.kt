/*
 * Binds a Gov's name and duty into two text views of a row layout. initView must run first, so
 * that bindItem has views to fill.
 */
package com.fenrarix.client.ui.adapter

import android.view.View
import android.widget.TextView

import com.fenrarix.client.bean.Gov

import kgpc.puyun.shuju.R

class GovItemDelegate : ItemBinder<Gov> {
    override fun getLayoutId() = com.fenrarix.client.R.layout.item_report_dep

    /**
     * Null until initView runs, so a bindItem call before that writes nothing.
     */
    private var deptView: TextView? = null
    private var dutyView: TextView? = null

    override fun initView(view: View) {
        deptView = view.findViewById(R.id.tv_dep)
        dutyView = view.findViewById(com.fenrarix.client.R.id.tv_duty)
    }

    override fun bindItem(data: Gov, position: Int) {
        deptView?.text = data.govName
        dutyView?.text = data.govDuty
    }
}
