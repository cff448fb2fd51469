/*
 * Binds result rows showing department, date, title, tag badges and view and praise counts, on top
 * of a load-more base adapter that owns items and context. The base calls createItemViewHolder and
 * bindItemViewHolder, which delegate to the typed createItemHolder and bindItem here. A tap
 * reports the row's dataId to whatever getListener returns.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.ScanListItem
import com.fenrarix.client.ui.activity.SearchResultActivity

class ScanListAdapter(context: Context) : BaseLoadMoreAdapter<RecyclerView.ViewHolder, ScanListItem>(context) {
    private var itemListener: ScanItemClickListener? = null

    override fun createItemViewHolder(context: Context, group: ViewGroup?): RecyclerView.ViewHolder {
        return createItemHolder(context, group)
    }

    class ScanListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val departmentRoot: View = view.findViewById(kgpc.puyun.shuju.R.id.tv_department)
        val infoLayout: RelativeLayout = view.findViewById(R.id.rl_info)
        private val countView: TextView = view.findViewById(R.id.tv_count)
        private val noResultView: TextView = view.findViewById(R.id.tv_no_result)
        val departmentView: TextView = view.findViewById(kgpc.puyun.shuju.R.id.tv_department)
        val timeView: TextView = view.findViewById(kgpc.puyun.shuju.R.id.tv_time)
        val titleView: TextView = view.findViewById(kgpc.puyun.shuju.R.id.tv_title)
        val unscrambleView: TextView = view.findViewById(R.id.tv_unscramble)
        val newsView: TextView = view.findViewById(R.id.tv_news)
        val viewedView: TextView = view.findViewById(kgpc.puyun.shuju.R.id.tv_viewed)
        val praisedView: TextView = view.findViewById(kgpc.puyun.shuju.R.id.tv_praised)
        private val shareView: TextView = view.findViewById(R.id.tv_share)
    }

    fun createItemHolder(context: Context, group: ViewGroup?): ScanListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_scan_list, group, false)
        return ScanListViewHolder(view)
    }

    fun bindItem(holder: ScanListViewHolder, position: Int) {
        val item = items[position]
        // the info header is only shown above the first result on the search result screen
        if (position == 0 && context is SearchResultActivity) {
            holder.infoLayout.visibility = View.VISIBLE
        } else
            holder.infoLayout.visibility = View.GONE
        holder.departmentView.text = item.department
        holder.timeView.text = item.publish_date
        holder.titleView.text = item.title
        // Both tag checks are substring matches on the same tag string, so one item can show both
        // badges, one of them, or neither.
        if (item.tag.contains("解读")) {
            holder.unscrambleView.visibility = View.VISIBLE
        } else
            holder.unscrambleView.visibility = View.GONE

        if (item.tag.contains("新闻")) {
            holder.newsView.visibility = View.VISIBLE
        } else
            holder.newsView.visibility = View.GONE

        holder.viewedView.text = item.viewed_no
        holder.praisedView.text = item.praise_no

        // Each bind sets a new click listener, which replaces the one left from the item this
        // recycled row showed before. getListener is read at click time, not at bind time.
        holder.itemView.setOnClickListener {
            getListener()?.onItemClick(item.dataId)
        }
    }


    /**
     * Only itemListener is returned; while it is null, a tap does nothing.
     */
    fun getListener(): ScanItemClickListener? {
        return itemListener
    }


    interface ScanItemClickListener {
        fun onItemClick(dataId: String)
    }

    /**
     * The cast expects a holder built by createItemHolder, which is the only item holder
     * createItemViewHolder produces.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ScanListViewHolder, position)
    }
}
