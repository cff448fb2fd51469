/*
 * Binds a grid of home navigation tiles and passes taps to a listener that can be set at any time.
 * Each tile has an icon, a label, an optional count badge and a right divider. The constructor
 * sorts the given list by each bean's position. onBindViewHolder then reads that sorted list by
 * index.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.HomeNavItemBean
import com.fenrarix.client.util.debounceClick

class HomeNavAdapter(private val context: Context, private val datas: ArrayList<HomeNavItemBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: OnItemClickListener? = null

    class HomeNavViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    init {
        /**
         * Sorts the caller's ArrayList in place, so the caller sees the new order too. Beans with
         * equal positions keep their relative order.
         */
        datas.sortWith(PositionComparator<HomeNavItemBean>())
    }

    fun getListener(): OnItemClickListener? {
        return listener
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    class PositionComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val first = o1 as HomeNavItemBean
            val second = o2 as HomeNavItemBean
            // Sorts ascending by position: beans with positions 3, 1 and 2 end up in the order 1,
            // 2, 3.
            return compareValues(first.position, second.position)
        }

    }

    fun createItemHolder(group: ViewGroup?, i: Int): HomeNavViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.view_report_nav, group, false)
        return HomeNavViewHolder(view)
    }

    override fun getItemCount() = datas.size


    fun bindItem(holder: HomeNavViewHolder?, position: Int) {
        if (holder != null) {
            val data = datas[position]
            holder.itemView.findViewById<ImageView>(R.id.imageView).setImageResource(data.imageRes)
            holder.itemView.findViewById<TextView>(R.id.textView).text = data.text
            // A count of 0 or below leaves the badge text empty rather than showing a number.
            holder.itemView.findViewById<TextView>(R.id.numView).text = if (data.num > 0) "${data.num}" else ""
            // the last item of every row of four has no divider on its right
            holder.itemView.findViewById<View>(R.id.rightSplit).visibility = if ((position + 1) % 4 == 0) View.GONE else View.VISIBLE

            // The listener is looked up at click time, so calling setListener after binding still
            // takes effect. Taps on beans whose canJump is false do nothing. The bean's own
            // position field is passed, not the adapter index.
            holder.itemView.debounceClick {
                listener?.let {
                    if (data.canJump) it.onItemClick(data.route, data.position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindItem(holder as HomeNavViewHolder?, position)
    }


    interface OnItemClickListener {
        fun onItemClick(route: String, position: Int)
    }
}
