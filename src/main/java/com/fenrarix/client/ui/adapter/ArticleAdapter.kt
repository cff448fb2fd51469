/*
 * Renders a replaceable list of ArticleBean recommendations. Each row shows an image, a title, an
 * author line and a pay marker, and a tap hands the article to an optional listener. setArticles
 * swaps the whole backing list and refreshes. onCreateViewHolder inflates one row layout through
 * createHolder, and onBindViewHolder casts to ArticleViewHolder and fills it in bindHolder. The
 * row's child views are looked up again on every bind rather than held in the holder.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.ArticleBean
import com.fenrarix.client.ui.policy.loadImage
import com.fenrarix.client.util.click
import com.fenrarix.client.widget.RoundAngleImageView

class ArticleAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnArticleClickListener? = null

    /**
     * Owned by the adapter: setArticles copies the elements in, so later changes to the caller's
     * list only show after another setArticles call.
     */
    private val articles = mutableListOf<ArticleBean>()

    class ArticleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = articles.size

    fun setArticles(items: List<ArticleBean>) {
        articles.clear()
        articles.addAll(items)
        // A full refresh is needed because the old and new lists are not compared item by item.
        notifyDataSetChanged()
    }

    fun createHolder(parent: ViewGroup, position: Int): ArticleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_article_detail_recommend, parent, false)
        return ArticleViewHolder(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createHolder(parent, viewType)

    /**
     * For an original article with author A and date D, the result is the two-character prefix,
     * four spaces, A, four spaces, D. Otherwise it is just A, four spaces, D.
     */
    private fun buildAuthorText(bean: ArticleBean): SpannableString {
        val text: SpannableString

        if (bean.isOrg) {
            // Original articles get a highlighted "原创" prefix
            text = SpannableString("原创    ${bean.author}    ${bean.releaseDate}")
            val prefixColor = ForegroundColorSpan(Color.parseColor("#FF28B18A"))
            // The span covers indices 0 up to 2, exactly the two prefix characters, so the author
            // and date keep the view's own color.
            text.setSpan(prefixColor, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            text = SpannableString("${bean.author}    ${bean.releaseDate}")
        }
        return text
    }

    fun bindHolder(holder: ArticleViewHolder?, position: Int) {
            holder?.let {
                val bean = articles[position]
                val icon = it.itemView.findViewById<RoundAngleImageView>(R.id.iv_recommend_icon)
                icon.loadImage(bean.image)
                val titleText = it.itemView.findViewById<TextView>(R.id.tv_recommend_title)
                titleText.text = bean.title
                val infoView = it.itemView.findViewById<TextView>(R.id.tv_recommend_author)
                infoView.text = buildAuthorText(bean)
                val needPayText = it.itemView.findViewById<TextView>(R.id.tv_needPay)
                // Visibility follows isNeedPay on each bind, so a recycled row shows the marker
                // only for the article it now holds.
                ViewUtils.setVisible(needPayText, bean.isNeedPay)
                it.itemView.click {
                    // Passes the bean captured at bind time, not one looked up by position at
                    // click time.
                    listener?.onArticleClick(bean)
                }
            }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindHolder(holder as ArticleViewHolder, position)

    interface OnArticleClickListener{
        fun onArticleClick(article: ArticleBean)
    }
}
