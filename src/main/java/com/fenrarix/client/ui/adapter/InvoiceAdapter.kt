/*
 * Lists trades as selectable invoice rows in a load-more list. Each row shows a selected or
 * unselected icon, the date, the name and the fee. Tapping a row flips that trade's selected flag
 * in place, redraws the row and then calls onSelectionChanged.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.Trade
import com.fenrarix.client.util.throttleClick

class InvoiceAdapter(context: Context, private val onSelectionChanged: () -> Unit): BaseLoadMoreAdapter<InvoiceAdapter.InvoiceHolder, Trade>(context) {

    override fun bindItemViewHolder(holder: InvoiceHolder, position: Int) {
        val trade = items[position]
        // The icon is set in both branches because a recycled holder keeps the previous row's
        // image.
        if (trade.selected) {
            holder.selectIcon.setImageResource(R.drawable.invoice_item_select)
        } else {
            holder.selectIcon.setImageResource(R.drawable.invoice_item_unselect)
        }
        holder.timeText.text = trade.tardeDate
        holder.titleText.text = trade.tradeName
        holder.moneyText.text = formatMoney(trade.tradeFee)

        // The click listener is replaced on every bind; selection lives on the Trade item, not the
        // holder, so it survives recycling.
        holder.itemView.throttleClick {
            trade.selected = !trade.selected
            notifyItemChanged(position)
            onSelectionChanged.invoke()
        }

    }

    override fun createItemViewHolder(context: Context, group: ViewGroup?): InvoiceHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_invocie, group, false)
        return InvoiceHolder(view)
    }

    /**
     * Enlarges and bolds only the amount and leaves the 元 suffix plain: for "12.50" the text is
     * "12.50元", and both spans cover indices 0 to 5, the digits.
     */
    private fun formatMoney(expense: String): SpannableString {
        val moneyString = expense + "元"
        val ss = SpannableString(moneyString)
        ss.setSpan(RelativeSizeSpan(1.5f), 0, expense.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, expense.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    class InvoiceHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val selectIcon: ImageView = itemView.findViewById(kgpc.puyun.shuju.R.id.iv_select)
        val timeText: TextView = itemView.findViewById(kgpc.puyun.shuju.R.id.tv_time)
        val titleText: TextView = itemView.findViewById(kgpc.puyun.shuju.R.id.tv_title)
        val moneyText: TextView = itemView.findViewById(R.id.tv_money)
    }

}
