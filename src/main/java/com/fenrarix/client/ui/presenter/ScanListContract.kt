/*
 * Supplies the ScanListView with a fixed list of ten default ScanListItem objects, delivered after
 * a 2000 ms delay.
 */
package com.fenrarix.client.ui.presenter

import android.os.Handler
import com.fenrarix.client.bean.ScanListItem
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

/**
 * 扫描件列表
 */
interface ScanListContract {

    interface ScanListView : BaseView {

        fun onGetListSuccess(list: List<ScanListItem>)

    }

    class ScanListPresenter(view: ScanListView) : BasePresenter<ScanListView>(view) {

        fun loadScanList() {
            val list = listOf(ScanListItem(), ScanListItem(), ScanListItem(), ScanListItem(), ScanListItem(), ScanListItem(), ScanListItem(), ScanListItem(), ScanListItem(), ScanListItem())
            // Handler() binds to the calling thread's Looper, so loadScanList must run on a thread
            // that has one, and the view is called back on that same thread.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    view.onGetListSuccess(list)
                }
            }, 2000)
        }

    }

}
