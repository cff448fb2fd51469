/*
 * Shows a list of dated history entries and opens an entry's url through Router when its row is
 * tapped. The adapter hands out one binder type: initView caches the row's views, and bindItem
 * fills them for each position.
 */
package com.fenrarix.client.ui.adapter

import android.view.View
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.DevHistory
import com.fenrarix.client.router.Router
import com.fenrarix.client.util.debounceClick

class DevHistoryAdapter(inds: List<DevHistory>) : MultiTypeAdapter<DevHistory>(inds) {

    class DevHistoryHolder : ItemBinder<DevHistory> {
        var rootView: View? = null
            private set
        private var timeView: TextView? = null
        private var contentView: TextView? = null
        private var dividerView: View? = null

        override fun getLayoutId() = R.layout.item_report_process

        override fun initView(view: View) {
            rootView = view
            timeView = view.findViewById<TextView>(kgpc.puyun.shuju.R.id.tv_time)
            contentView = view.findViewById<TextView>(kgpc.puyun.shuju.R.id.tv_content)
            dividerView = view.findViewById<View>(R.id.v_1)
        }

        override fun bindItem(data: DevHistory, position: Int) {
            timeView?.text = data.date
            contentView?.text = data.title
            // The click lambda captures this bind's data, so a recycled row navigates to the entry
            // it currently shows.
            rootView?.run {
                debounceClick {
                    Router.build(data.url).navigate(rootView?.context)
                }
            }
            // Position 0 gets setVisible(false) and every later row gets true, so only the first
            // entry lacks a divider.
            dividerView?.run {
                setVisible(position != 0)
            }
        }
    }

    override fun createItemView(viewType: Int): ItemBinder<DevHistory> {
        return DevHistoryHolder()
    }

    /**
     * Every item reports type 1, which is why createItemView can ignore viewType.
     */
    override fun getItemType(item: DevHistory): Int {
        return 1
    }
}
