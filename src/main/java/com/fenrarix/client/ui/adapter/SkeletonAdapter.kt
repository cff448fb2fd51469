/*
 * Shows a collapsible list of entries between a header row and a footer row, whose label switches
 * between an expand action and a collapse action. getItemType maps each bean to the header, footer
 * or entry type. The binder built for that type picks its layout from it and binds only what the
 * type needs. The expanded flag and the listener are plain fields read during binding and on
 * click, so the caller must rebind after setExpanded for the footer to change.
 */
package com.fenrarix.client.ui.adapter

import android.view.View
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.Skeleton
import com.fenrarix.client.util.debounceClick

class SkeletonAdapter(dataSource: MutableList<Skeleton>) : MultiTypeAdapter<Skeleton>(dataSource) {
    private var expanded: Boolean = false

    interface SkeletonActionListener {
        fun onExpand()
        fun onItemClick(route: String)
        fun onCollapse()
    }

    /**
     * Holds the same list the base adapter was given, so the clear and addAll in setData change
     * what the base displays.
     */
    private val items = dataSource

    fun setData(datas: List<Skeleton>) {
        // datas must be a different list from items, because clearing first would otherwise leave
        // both empty.
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged()
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun isExpanded() = expanded

    private var listener: SkeletonActionListener? = null

    fun setListener(listener: SkeletonActionListener?) {
        this.listener = listener
    }

    fun getListener() = listener

    override fun createItemView(viewType: Int): ItemBinder<Skeleton> {
        return object : ItemBinder<Skeleton> {
            private var itemRoot: View? = null
            private var contentView: TextView? = null
            private var timeView: TextView? = null
            private var agencyView: TextView? = null
            private var actionView: TextView? = null

            override fun getLayoutId(): Int {
                var i = R.layout.item_skeleton
                when (viewType) {
                    0 -> i = R.layout.item_skeleton_header
                    1 -> i = R.layout.item_skeleton_footer
                }
                return i
            }

            override fun initView(view: View) {
                itemRoot = view
                contentView = view.findViewById<TextView>(kgpc.puyun.shuju.R.id.tv_content)
                timeView = view.findViewById<TextView>(kgpc.puyun.shuju.R.id.tv_time)
                agencyView = view.findViewById<TextView>(R.id.tv_agency)
                actionView = view.findViewById<TextView>(R.id.tv_action)
            }

            override fun bindItem(data: Skeleton, position: Int) {
                // Header rows (type 0) match neither branch and bind nothing.
                when (getItemType(data)) {
                    1 -> {
                        // When expanded, the footer shows the collapse label with the hover arrow
                        // and calls onCollapse. When collapsed, it shows the expand label with the
                        // plain arrow and calls onExpand.
                        if (isExpanded()) {
                            actionView?.text = "收起脉络"
                            actionView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_header_down_arrow_hover, 0)
                            actionView?.debounceClick { listener?.onCollapse() }
                        } else {
                            actionView?.text = "展开脉络"
                            actionView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_header_down_arrow, 0)
                            actionView?.debounceClick { listener?.onExpand() }
                        }
                    }
                    2 -> {
                        contentView?.text = data.title
                        timeView?.text = data.insertDate
                        agencyView?.text = data.pubAgency
                        itemRoot?.debounceClick { listener?.onItemClick(data.route) }
                    }
                }
            }
        }

    }

    override fun getItemType(item: Skeleton): Int {
        // isHeader is checked first, so a bean flagged as both header and footer is treated as a
        // header.
        return if (item.isHeader) 0 else
            if (item.isFooter) 1 else
                2
    }
}
