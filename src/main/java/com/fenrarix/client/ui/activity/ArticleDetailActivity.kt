/*
 * Article detail page. initPage sets up the recommendation list and the share and pay clicks, then
 * asks for the detail and the recommendations. The detail callback fills the header, follow
 * button, web content and pay button. Apply success routes to the cashier with the order id and
 * code. Follow results update the cached detail so the next click chooses the opposite call.
 */
package com.fenrarix.client.ui.activity

import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.Apply
import com.fenrarix.client.bean.ArticleBean
import com.fenrarix.client.bean.ArticleDetail
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.ArticleAdapter
import com.fenrarix.client.ui.adapter.setVisible
import com.fenrarix.client.ui.policy.loadHeader
import com.fenrarix.client.ui.presenter.ArticleContract
import com.fenrarix.client.util.FieldMeta
import com.fenrarix.client.util.click
import kotlinx.android.synthetic.main.activity_article_detail.*

/**
 * 文章详情：正文、关注文章的专家、相关推荐、购买付费文章、分享
 */
class ArticleDetailActivity : BaseActivity<ArticleContract.ArticlePresenter, ArticleContract.ArticleView>(), ArticleContract.ArticleView {

    // Used as the id for the detail, recommendation and apply requests, and an empty value is sent
    // unchanged.
    @FieldMeta(label = "article_id")
    var articleId = ""

    // Null until the detail arrives; the follow click and onAttentionStatus read and update it.
    var articleDetail: ArticleDetail? = null
        private set

    private lateinit var adapter: ArticleAdapter

    override fun createPresenter() = ArticleContract.ArticlePresenter(this)

    override fun getLayoutId() = R.layout.activity_article_detail

    // The adapter is assigned before the requests below, because onGetArticleRecommendSuccess uses
    // the lateinit field and must not find it unset.
    override fun initPage() {
        adapter = ArticleAdapter(this)
        adapter.listener = object : ArticleAdapter.OnArticleClickListener {
            override fun onArticleClick(article: ArticleBean) {
                // Each recommended article opens through its own route string.
                Router.build(article.route).navigate(this@ArticleDetailActivity)
            }
        }
        rv_recommend.layoutManager = LinearLayoutManager(this)
        rv_recommend.adapter = adapter
        tv_share.click(ArticleShareClick(this))
        tv_pay.click { mPresenter.applyArticle(articleId) }
        // The detail and recommendation requests run independently, and their callbacks may arrive
        // in either order.
        mPresenter.getArticleDetail(articleId)
        mPresenter.getArticleRecommend(articleId)
    }

    override fun onGetArticleDetailSuccess(detail: ArticleDetail) {
        articleDetail = detail
        tv_title.text = detail.title
        // The author and date are joined by four spaces on one line.
        tv_author.text = "${detail.author}    ${detail.releaseDate}"
        civ_expert.loadHeader(detail.expertsImg)
        civ_expert.click { Router.build(detail.expertRoute).navigate(this) }
        showAttention(detail.isAttention)
        // 文章没有专家id，从专家的路由中取
        val expertId = Uri.parse(detail.expertRoute).getQueryParameter("expert_id")?.toIntOrNull() ?: 0
        // The state is read from articleDetail at click time rather than from detail, so after a
        // follow result updates it the next click toggles the other way.
        tv_attention.click {
            showProgressDialog()
            if (articleDetail?.isAttention == true) mPresenter.unattend(expertId) else mPresenter.attend(expertId)
        }
        wv_content.loadUrl(detail.contentUrl)
        tv_pay.text = detail.payBtnTip
        // Shown only for paid articles that are not yet bought, and hidden otherwise.
        tv_pay.setVisible(detail.isNeedPay && !detail.isBuy)
    }

    override fun onApplyArticleSuccess(apply: Apply) {
        val builder = Uri.parse("blzk://page/cashier").buildUpon()
        builder.appendQueryParameter("order_id", apply.orderId)
        builder.appendQueryParameter("code", apply.code)
        Router.navigate(builder.toString()).start(this)
    }

    override fun onGetArticleRecommendSuccess(list: List<ArticleBean>) {
        adapter.setArticles(list)
    }

    // The id is ignored, and updating the cached detail keeps the click handler in step with the
    // button.
    override fun onAttentionStatus(id: Int, attention: Boolean) {
        articleDetail?.isAttention = attention
        showAttention(attention)
    }

    private fun showAttention(attention: Boolean) {
        if (attention) {
            tv_attention.text = "已关注"
            tv_attention.setBackgroundResource(R.drawable.xml_bg_attention_selected)
            tv_attention.setTextColor(Color.parseColor("#888888"))
        } else {
            tv_attention.text = "+ 关注"
            tv_attention.setBackgroundResource(R.drawable.xml_bg_attention)
            tv_attention.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }
}
