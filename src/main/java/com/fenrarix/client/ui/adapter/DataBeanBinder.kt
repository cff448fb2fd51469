/*
 * Fills the views of several list-row layouts from a DataBean: policy rows, recommendation rows,
 * full and compact emotion rows, and a placeholder row with no child views. Each holder class
 * looks up its child views by id once, when it is built, and the matching bind method writes text,
 * highlighting and visibility into them. Every bind method except setItemActivated sets a click on
 * the whole row that passes the bean's route to the optional RouteClickListener. Policy rows also
 * add one clickable tag view per related item. The object keeps no state of its own; the caller
 * creates the holders and calls the right bind method for each row.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.ui.policy.loadImage
import com.fenrarix.client.util.click
import com.fenrarix.client.util.DensityUtil
import com.fenrarix.client.widget.HighlightTextView
import com.fenrarix.client.widget.RoundAngleImageView
import kgpc.puyun.shuju.R

object DataBeanBinder {

    interface RouteClickListener {
        fun onRouteClick(route: String)
    }

    fun setItemActivated(holder: PlaceholderHolder, activated: Boolean)
            = ViewUtils.setVisible(holder.itemView, activated)

    fun bindPolicy(holder: PolicyHolder, context: Context, data: DataBean, listener: RouteClickListener?) {
        holder.author.text = data.author
        holder.time.text = data.releaseDate
        holder.title.text = data.title
        holder.title.applyHighlight(data.isTop, data.highlightKeys)
        // Only a non-empty summary gets text and highlight keys; an empty one skips both and just
        // passes false to setVisible.
        if (data.summary.isNotEmpty()) {
            ViewUtils.setVisible(holder.summary, true)
            holder.summary.text = data.summary
            holder.summary.setHighlight(data.highlightKeys)
        } else ViewUtils.setVisible(holder.summary, false)

        // GONE makes the section take no space; blxzText is written only when haveBlxz is true.
        holder.blxzLayout.visibility = if (data.haveBlxz) View.VISIBLE else View.GONE
        if (data.haveBlxz)
            holder.blxzText.text = data.blxz

        // Holders are recycled, so the tags must be cleared on every bind, or tags from an earlier
        // row would stay next to the new ones.
        holder.relLayout.removeAllViews()
        if (data.relData.isNotEmpty())
            for (bean in data.relData) {
                val textView = TextView(context)
                // A related bean named X shows as #X#.
                textView.text = "#${bean.name}#"
                textView.setTextColor(Color.parseColor("#666666"))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The 10dp right margin separates neighbouring tags; dp2px converts it to pixels
                // for the screen.
                layoutParams.setMargins(0, 0, DensityUtil.dp2px(10f), 0)
                // Each tag reports its own bean.route, while the whole-row click below reports
                // data.route.
                textView.click {
                    listener?.onRouteClick(bean.route)
                }
                holder.relLayout.addView(textView, layoutParams)
            }
        // When relData is empty the loop adds nothing, and the layout is hidden as well.
        ViewUtils.setVisible(holder.relLayout, data.relData.isNotEmpty())

        holder.itemView.click {
            listener?.onRouteClick(data.route)
        }
    }

    fun bindRecommend(holder: RecommendHolder, data: DataBean, listener: RouteClickListener?) {
        holder.image.loadImage(data.image)
        holder.title.text = data.title
        holder.title.applyHighlight(data.isTop, data.highlightKeys)
        // For original content the text starts with a two-character prefix, and the span from
        // index 0 to 2 colors only that prefix. With author A and date D the text is the prefix,
        // four spaces, A, four spaces, D.
        holder.author.text = if (data.isOrg) {
            SpannableString("原创    ${data.author}    ${data.releaseDate}").apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#FF28B18A")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            SpannableString("${data.author}    ${data.releaseDate}")
        }
        // needPay's visibility follows data.isNeedPay.
        ViewUtils.setVisible(holder.needPay, data.isNeedPay)
        holder.itemView.click {
            listener?.onRouteClick(data.route)
        }
    }

    fun bindEmotion(holder: EmotionHolder, data: DataBean, listener: RouteClickListener?) {
        holder.title.text = data.title
        holder.title.applyHighlight(data.isTop, data.highlightKeys)
        holder.author.text = data.author

        // Each emotion label gets its own text color; unknown labels are grey
        val emotionTextColor = when (data.emotion) {
            "支持", "鼓励" -> "#FF28B18A"
            "中立" -> "#FF1890FF"
            "严厉" -> "#FFF04864"
            else -> "#FF999999"
        }
        holder.emotion.setTextColor(Color.parseColor(emotionTextColor))
        holder.emotion.text = data.emotion
        holder.time.text = data.releaseDate

        holder.itemView.click {
            listener?.onRouteClick(data.route)
        }
    }

    /**
     * Title and time ids come from the imported R, while author and emotion ids come from
     * com.fenrarix.client.R.
     */
    class EmotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: HighlightTextView = itemView.findViewById(R.id.tv_title)
        val author: TextView = itemView.findViewById(com.fenrarix.client.R.id.tv_author)
        val emotion: TextView = itemView.findViewById(com.fenrarix.client.R.id.tv_emotion)
        val time: TextView = itemView.findViewById(R.id.tv_time)
    }

    /**
     * Matches bindEmotion except that there is no author view. Both use the same label-to-color
     * table, so a change to one needs the same change in the other to keep the two row types
     * consistent.
     */
    fun bindCompactEmotion(holder: CompactEmotionHolder, data: DataBean, listener: RouteClickListener?) {
        holder.title.text = data.title
        holder.title.applyHighlight(data.isTop, data.highlightKeys)
        val emotionTextColor = when (data.emotion) {
            "支持", "鼓励" -> "#FF28B18A"
            "中立" -> "#FF1890FF"
            "严厉" -> "#FFF04864"
            else -> "#FF999999"
        }
        holder.emotion.setTextColor(Color.parseColor(emotionTextColor))
        holder.emotion.text = data.emotion
        holder.time.text = data.releaseDate
        holder.itemView.click {
            listener?.onRouteClick(data.route)
        }
    }

    class CompactEmotionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: HighlightTextView = itemView.findViewById(R.id.tv_title)
        val emotion: TextView = itemView.findViewById(com.fenrarix.client.R.id.tv_emotion)
        val time: TextView = itemView.findViewById(R.id.tv_time)
    }

    class RecommendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: RoundAngleImageView = itemView.findViewById(R.id.iv_recommend_icon)
        val title: HighlightTextView = itemView.findViewById(R.id.tv_recommend_title)
        val author: TextView = itemView.findViewById(R.id.tv_recommend_author)
        val needPay: TextView = itemView.findViewById(R.id.tv_needPay)
    }

    /**
     * Has no child views; setItemActivated only changes the visibility of the row view itself.
     */
    class PlaceholderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The views are found once, when the holder is built, and bindPolicy reuses them for every row
     * this holder shows.
     */
    class PolicyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val author: TextView = itemView.findViewById(R.id.tv_department)
        val time: TextView = itemView.findViewById(R.id.tv_time)
        val title: HighlightTextView = itemView.findViewById(R.id.tv_title)
        val summary: HighlightTextView = itemView.findViewById(R.id.tv_summary)
        val relLayout: LinearLayout = itemView.findViewById(com.fenrarix.client.R.id.layout_policy_rel)
        val blxzLayout: ConstraintLayout = itemView.findViewById(com.fenrarix.client.R.id.cl_blxz)
        val blxzText: TextView = itemView.findViewById(com.fenrarix.client.R.id.tv_blxz_text)
    }
}
