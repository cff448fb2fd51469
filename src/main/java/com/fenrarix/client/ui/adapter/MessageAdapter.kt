/*
 * Shows messages in a load-more list, one row per Message with its title, summary and date. The
 * click listener is passed to BaseLoadMoreAdapter, since no click handling is set up here.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.Message

class MessageAdapter(context: Context, callBack: BaseLoadMoreAdapter.OnItemClickListener<Message>): BaseLoadMoreAdapter<MessageAdapter.MessageHolder, Message>(context, callBack) {

    override fun bindItemViewHolder(holder: MessageHolder, position: Int) {
        // Every field is assigned on each bind, so a recycled holder never shows a previous
        // message's text.
        val message = items[position]

        holder.titleText.text = message.title
        holder.contentText.text = message.summary
        holder.timeText.text = message.msgDate

    }

    override fun createItemViewHolder(context: Context, group: ViewGroup?): MessageHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_message, group, false)
        return MessageHolder(view)
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    class MessageHolder(view: View): RecyclerView.ViewHolder(view) {
        var titleText: TextView = view.findViewById(kgpc.puyun.shuju.R.id.tv_title)
        var contentText: TextView = view.findViewById(kgpc.puyun.shuju.R.id.tv_content)
        var timeText: TextView = view.findViewById(kgpc.puyun.shuju.R.id.tv_time)
    }

}
