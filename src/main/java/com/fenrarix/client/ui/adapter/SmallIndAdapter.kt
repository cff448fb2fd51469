/*
 * Lists SmallInd entries with an icon, a title, an update time and a status badge. Every item has
 * the same type, so only one kind of delegate is created. initView caches the delegate's child
 * views, and bindItem fills them from the data and sets the click action.
 */
package com.fenrarix.client.ui.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.BLApplication
import com.fenrarix.client.R
import com.fenrarix.client.bean.SmallInd
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.policy.loadImage
import com.fenrarix.client.util.click
import com.fenrarix.client.util.ToastUtil

class SmallIndAdapter(inds: List<SmallInd>) : MultiTypeAdapter<SmallInd>(inds) {

    /**
     * Because this returns one constant type, createItemView ignores viewType.
     */
    override fun getItemType(item: SmallInd): Int {
        return 1
    }

    override fun createItemView(viewType: Int): ItemBinder<SmallInd> {
        return SmallIndItemDelegate()
    }

    class SmallIndItemDelegate() : ItemBinder<SmallInd> {
        /**
         * These stay null until initView runs; until then, the safe calls in bindItem do nothing.
         */
        private var itemView: View? = null
        private var iconView: ImageView? = null
        private var titleView: TextView? = null
        private var timeView: TextView? = null
        private var statusView: TextView? = null

        fun getItemView(): View? {
            return itemView
        }

        override fun initView(view: View) {
            itemView = view
            iconView = view.findViewById(kgpc.puyun.shuju.R.id.iv_icon)
            titleView = view.findViewById(kgpc.puyun.shuju.R.id.tv_title)
            timeView = view.findViewById(kgpc.puyun.shuju.R.id.tv_time)
            statusView = view.findViewById(R.id.tv_status)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_industry
        }

        override fun bindItem(data: SmallInd, position: Int) {
            iconView?.let { it.loadImage(data.imgUrl) }
            // A title equal to "未知" is shown as empty text.
            titleView?.text = if (data.indName == "未知") "" else data.indName
            statusView?.text = data.nowSupervisionForm
            // "未知" hides the badge, and each of the three other listed values shows it with its
            // own background. Any other value keeps whatever visibility and background the view
            // already had.
            when (data.nowSupervisionForm) {
                "未知" -> {
                    statusView?.visibility = View.GONE
                }
                "强监管" -> {
                    statusView?.visibility = View.VISIBLE
                    statusView?.background = ContextCompat.getDrawable(BLApplication.getInstance()?.applicationContext, R.drawable.xml_bg_supervise_state_1)
                }
                "鼓励" -> {
                    statusView?.visibility = View.VISIBLE
                    statusView?.background = ContextCompat.getDrawable(BLApplication.getInstance()?.applicationContext, R.drawable.xml_bg_supervise_state_2)
                }
                "趋严" -> {
                    statusView?.visibility = View.VISIBLE
                    statusView?.background = ContextCompat.getDrawable(BLApplication.getInstance()?.applicationContext, R.drawable.xml_bg_supervise_state_3)
                }
            }
            timeView?.text = data.lastUpdateDate

            // A readable item opens its route using the item view's context; otherwise a toast
            // message is shown.
            itemView?.click {
                if (data.isCanRead) {
                    Router.of(data.route).open(itemView?.context)
                } else {
                    ToastUtil.show("请升级到最新版本")
                }
            }
        }
    }
}
