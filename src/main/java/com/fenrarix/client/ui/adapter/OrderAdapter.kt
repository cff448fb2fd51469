/*
 * Renders Order rows, each with product title, title, status, price and optional cancel and pay
 * buttons. bindOrderHolder reads items[position], fills the cached views of an OrderViewHolder and
 * wires each click to currentListener. The host supplies that listener through setListener, and it
 * receives cancel, pay and route events.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.Order
import com.fenrarix.client.util.onClick

class OrderAdapter(context: Context) : BaseLoadMoreAdapter<RecyclerView.ViewHolder, Order>(context) {

    /**
     * Read when a click happens, not at bind time, so a later setListener still reaches rows
     * already bound; null makes every click do nothing.
     */
    var currentListener: OrderActionListener? = null
        private set

    override fun createItemViewHolder(context: Context, group: ViewGroup?): RecyclerView.ViewHolder {
        return createOrderHolder(context, group)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindOrderHolder(holder as OrderViewHolder, position)
    }

    fun setListener(listener: OrderActionListener?) {
        currentListener = listener
    }

    fun createOrderHolder(context: Context, group: ViewGroup?): OrderViewHolder {
        return OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, group, false))
    }

    fun bindOrderHolder(holder: OrderViewHolder, position: Int) {
        val order = items[position]
        holder.typeView.text = order.productTitle
        holder.titleView.text = order.title
        holder.statusView.text = order.statusTxt
        // An exact match on the status text selects color_fe; any other value falls back to the
        // fixed #FF6ABB46 color.
        when (order.statusTxt) {
            "待支付" -> holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_fe))
            else -> holder.statusView.setTextColor(Color.parseColor("#FF6ABB46"))
        }
        holder.priceView.text = "¥" + order.fee
        // Uses non-short-circuit or, so the action bar is GONE only when neither button applies.
        // For example, with isCancel true and isPay false the bar and cancel show while pay is
        // GONE.
        holder.actionLayout.setVisible(order.isCancel or order.isPay)
        holder.cancelView.setVisible(order.isCancel)
        holder.payView.setVisible(order.isPay)
        // Handlers are set again on each bind and capture this order, so a recycled row acts on
        // the order it now shows.
        holder.cancelView.onClick {
            currentListener?.onCancelOrder(order)
        }
        holder.payView.onClick {
            currentListener?.onPayOrder(order)
        }
        holder.itemView.onClick {
            currentListener?.onRouteClick(order.route)
        }
    }

    /**
     * Looks up the seven views once per inflated row, so binding only assigns values.
     */
    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Type and title ids come from the kgpc.puyun.shuju R class, the rest from
         * com.fenrarix.client.R.
         */
        val typeView: TextView = itemView.findViewById(kgpc.puyun.shuju.R.id.tv_type)
        val titleView: TextView = itemView.findViewById(kgpc.puyun.shuju.R.id.tv_title)
        val statusView: TextView = itemView.findViewById(R.id.tv_status)
        val priceView: TextView = itemView.findViewById(R.id.tv_price)
        val actionLayout: LinearLayout = itemView.findViewById(R.id.ll_action)
        val cancelView: TextView = itemView.findViewById(R.id.tv_cancel_order)
        val payView: TextView = itemView.findViewById(R.id.tv_pay)
    }

    interface OrderActionListener {
        fun onRouteClick(route: String)
        fun onCancelOrder(order: Order)
        fun onPayOrder(order: Order)
    }

}
