/*
 * Lists company names to pick from, marking the row equal to the constructor's company with a
 * check icon and a highlight color, and reporting the tapped row's name to listener. The marked
 * name is fixed at construction, so a tap does not move the mark within this adapter.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenrarix.client.R
import com.fenrarix.client.ui.presenter.ViewUtils
import com.fenrarix.client.util.ClickUtils

class CompanySelectAdapter(private val context: Context, private val company: String, private val datas: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnCompanySelectListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindCompanyViewHolder(holder as CompanyViewHolder?, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createCompanyViewHolder(parent, viewType)
    }

    /**
     * There is only one layout, so viewType is ignored.
     */
    fun createCompanyViewHolder(parent: ViewGroup?, viewType: Int): CompanyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_invoice_company, parent, false)
        return CompanyViewHolder(view)
    }

    override fun getItemCount(): Int = datas.size

    fun bindCompanyViewHolder(holder: CompanyViewHolder?, position: Int) {
        // A null holder is skipped; views are looked up on every bind because the holder keeps no
        // references to them.
        holder?.let {
            val data = datas[position]
            holder.itemView.findViewById<TextView>(R.id.tv_corp).text = data
            if (TextUtils.equals(data, company)) {
                ViewUtils.setViewsVisibility(View.VISIBLE, holder.itemView.findViewById<ImageView>(R.id.iv_select))
                holder.itemView.findViewById<TextView>(R.id.tv_corp).setTextColor(Color.parseColor("#FF28B18A"))
            } else {
                // INVISIBLE, not GONE, keeps the icon's space, so names stay aligned in both
                // selected and unselected rows.
                ViewUtils.setViewsVisibility(View.INVISIBLE, holder.itemView.findViewById<ImageView>(R.id.iv_select))
                // 复用的行去掉选中时的高亮色，回到布局里的颜色
                holder.itemView.findViewById<TextView>(R.id.tv_corp).setTextColor(Color.parseColor("#FF333333"))
            }
            // listener is read when the click happens, so it can be set or changed after the rows
            // are bound.
            ClickUtils.onClick(holder.itemView) {
                listener?.onCompanySelected(data)
            }
        }
    }

    class CompanyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnCompanySelectListener {
        fun onCompanySelected(companyName: String)
    }
}
