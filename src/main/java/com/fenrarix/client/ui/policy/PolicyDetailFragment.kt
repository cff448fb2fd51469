/*
 * Shows one policy's detail page: newInstance puts the id in the arguments, initViews sets up the
 * related-policies list and asks the presenter for the detail, and the presenter answers through
 * the view callbacks below. showPolicyDetail keeps the bean, shows the content and tool layouts
 * and binds the fields, then the web view loads the body. When the page finishes loading, the
 * related policies are requested. The praised and collected flags follow the presenter's callbacks
 * and decide which request the praise and collect buttons send. Risk data is loaded on first
 * demand and then cached for the dialog.
 */
package com.fenrarix.client.ui.policy

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.PolicyDetailBean
import com.fenrarix.client.bean.RiskBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.DataAdapter
import com.fenrarix.client.ui.dialog.RiskDialog
import com.fenrarix.client.ui.dialog.ShareDialog
import com.fenrarix.client.ui.presenter.PolicyDetailContract
import com.fenrarix.client.util.ClickUtils
import com.fenrarix.client.util.CommonDialog
import com.fenrarix.client.util.DialogFactory
import com.fenrarix.client.util.EventTracker
import com.fenrarix.client.widget.BlzkWebView
import kotlinx.android.synthetic.main.fragment_policy.*
import org.json.JSONObject

/**
 * 政策详情页面Fragment
 */
class PolicyDetailFragment : BaseFragment<PolicyDetailContract.PolicyDetailPresenter, PolicyDetailContract.PolicyDetailView>(), View.OnClickListener, PolicyDetailContract.PolicyDetailView {
    companion object {
        /**
         * Stores the id under "policy_id", the same key the lazy policyId reads, so the fragment
         * should be built through this method or given that argument in the same form.
         */
        fun newInstance(policyId: String): PolicyDetailFragment {
            val bundle = Bundle()
            bundle.putString("policy_id", policyId)
            val fragment = PolicyDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): PolicyDetailContract.PolicyDetailPresenter = PolicyDetailContract.PolicyDetailPresenter(this)

    override fun getLayoutId(): Int = R.layout.fragment_policy

    /**
     * Read once, on first access; initViews is its first user, so the arguments must already be
     * set when the view is built.
     */
    private val policyId: String by lazy { arguments.getString("policy_id") }

    lateinit var adapter: DataAdapter
    /**
     * Both start false and are set by setPraised/setCollected after the logged-in check, and by
     * the success callbacks; onClick reads them to choose between a request and its cancel, so
     * before the check returns a click always sends praise or collect.
     */
    private var praised = false
    private var collected = false
    /**
     * Cached by the first non-null showRisks so later taps on the risk row reopen the dialog
     * without a new load.
     */
    var risks: List<RiskBean>? = null
        private set

    /**
     * The adapter is created and attached before loadPolicyDetail, because that load leads to
     * showRelatedPolicies, which adds items to it.
     */
    override fun initViews() {
        adapter = DataAdapter(activity)
        adapter.showHeader = false
        adapter.showFooter = false
        lmrv.layoutManager = LinearLayoutManager(activity)
        adapter.setListener(AdapterLinkListener())
        lmrv.adapter = adapter

        presenter.loadPolicyDetail(policyId)
        layoutPraise.setOnClickListener(this)
        layoutCollect.setOnClickListener(this)
        layoutShare.setOnClickListener(this)
    }

    /**
     * Builds a new dialog on each call; used by showRisks and by the risk row once risks is
     * cached.
     */
    fun showRiskDialog(data:List<RiskBean>){
        val dialog = RiskDialog(activity,data)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle)
        dialog.show(activity.supportFragmentManager, "dialog")
    }

    /**
     * Views are matched by identity against the synthetic layout references. For praise and
     * collect, a logged-out user only gets a login prompt whose confirm button routes to the login
     * page, and no request is sent. When logged in, the current flag picks the request; the flag
     * itself is changed only by the presenter callbacks below, not here.
     */
    override fun onClick(v: View?) {
        when (v) {
            layoutPraise -> {
                if (!presenter.isLoggedIn()) {
                    DialogFactory.createCommonDialog(
                            activity,
                            "请您先登录",
                            "取消",
                            "确定",
                            object : CommonDialog.DialogClickListener {
                                override fun onLeftClick() {
                                }

                                override fun onRightClick() {
                                    Router.route("blzk://page/login").navigate(activity)
                                }
                            }
                    ).show()
                } else {
                    if (praised) {
                        presenter.cancelPraise(policyId)
                        EventTracker.create().event("policy_unpraise_click").label("取消政策点赞").param("policy_id", policyId).send(activity)
                    } else {
                        presenter.praisePolicy(policyId)
                        EventTracker.create().event("policy_praise_click").label("政策点赞").param("policy_id", policyId).send(activity)
                    }
                }
            }

            layoutCollect -> {
                if (!presenter.isLoggedIn()) {
                    DialogFactory.createCommonDialog(
                            activity,
                            "请您先登录",
                            "取消",
                            "确定",
                            object : CommonDialog.DialogClickListener {
                                override fun onLeftClick() {
                                }

                                override fun onRightClick() {
                                    Router.route("blzk://page/login").navigate(activity)
                                }
                            }
                    ).show()
                } else {
                    if (collected) {
                        presenter.cancelCollect(policyId)
                        EventTracker.create().event("policy_uncollect_click").label("取消政策收藏").param("policy_id", policyId).send(activity)
                    } else {
                        presenter.collectPolicy(policyId)
                        EventTracker.create().event("policy_collect_click").label("政策收藏").param("policy_id", policyId).send(activity)
                    }
                }
            }

            // Sharing needs no login; ShareListener reads policy when an option is picked, so a
            // choice made before the detail has loaded passes null fields.
            layoutShare -> {
                val dialog = ShareDialog()
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle)
                dialog.setShareOptionListener(ShareListener())
                dialog.show(activity.supportFragmentManager, "share_dialog")
                EventTracker.create().event("policy_share_click").label("政策分享").param("policy_id", policyId).send(activity)
            }
        }
    }

    /**
     * A null message shows nothing.
     */
    override fun showError(message: String?) {
        message?.let { toast(it) }
    }

    /**
     * Set only in showPolicyDetail; read by the web view ready handler and by ShareListener.
     */
    var policy: PolicyDetailBean? = null
        private set

    /**
     * A null bean is ignored, leaving the layouts as they are. Praise and collect states are
     * queried only for logged-in users; otherwise both flags stay false.
     */
    override fun showPolicyDetail(bean: PolicyDetailBean?) {
        bean?.let {
            policy = it
            layoutContent.visibility = View.VISIBLE
            layoutTools.visibility = View.VISIBLE
            splitTools.visibility = View.VISIBLE
            bindPolicy(it)

            if (presenter.isLoggedIn()) {
                presenter.checkPraised(policyId)
                presenter.checkCollected(policyId)
            }
        }
    }

    override fun showRelatedPolicies(list: List<DataBean>?) {
        // The list is assumed non-null; items are appended, so calling this twice adds the list
        // twice.
        adapter.addItems(list!!)
        adapter.notifyDataSetChanged()
        alert_recommend.visibility = View.VISIBLE
    }

    /**
     * setPraised and setCollected apply the state reported by the check, the success callbacks
     * apply the result of the user's own action; each keeps its flag and icon in step.
     */
    override fun setPraised(isPraised: Boolean) {
        praised = isPraised
        imgPraise.setImageResource(if (isPraised) R.drawable.details_share_zan_hover else R.drawable.details_share_zan)
    }

    override fun onPraiseSuccess() {
        praised = true
        imgPraise.setImageResource(R.drawable.details_share_zan_hover)
    }

    override fun onCancelPraiseSuccess() {
        praised = false
        imgPraise.setImageResource(R.drawable.details_share_zan)
    }

    override fun setCollected(isCollected: Boolean) {
        collected = isCollected
        imgCollect.setImageResource(if (isCollected) R.drawable.details_share_sc_hover else R.drawable.details_share_sc)
    }

    override fun onCollectSuccess() {
        collected = true
        imgCollect.setImageResource(R.drawable.details_share_sc_hover)
    }

    override fun onCancelCollectSuccess() {
        collected = false
        imgCollect.setImageResource(R.drawable.details_share_sc)
    }

    /**
     * A null list is ignored and risks stays null, so the next tap on the risk row loads again.
     */
    override fun showRisks(riskList: List<RiskBean>?) {
        riskList?.let {
            risks = it
            showRiskDialog(it)
        }
    }

    fun bindPolicy(policy: PolicyDetailBean) {
        webview.setCallback(object : BlzkWebView.WebViewCallback() {
            override fun onUrlOpen(url: String) {
                if (url.contains("bltb://action/ready")) {
                    val data = this@PolicyDetailFragment.policy?.orgContent.toString().replace("<div></div>", "")
                    webview.loadUrl("javascript:refresh(${toJsStringLiteral(data)})")
                }
            }

            // Related policies are requested only after the page has finished, so the list below
            // the content is filled once the web content is in.
            override fun onPageFinished() {
                dismissProgressDialog()
                presenter.loadRelatedPolicies(policyId)
            }

            override fun onTitle(title: String?) {}

            override fun onProgress(progress: Int) {}
        })
        webview.loadUrl(policy.orgContentUrl)
        policy_title.text = policy.title
        tvPubAgency.text = policy.author
        tvTheme.text = policy.themeMold
        tvPubWord.text = policy.pubWord
        tvWrittenDate.text = policy.writtenDate
        tvPublishDate.text = policy.releaseDate

        emotion_tip.text = policy.emotionTips.toString()

        // -1, 0 and 1 each get their own color; any other value uses the same color as 0.
        when (policy.emotion) {
            -1 ->   emotion_tip.setTextColor(Color.parseColor("#5FACFC"))
            0 ->   emotion_tip.setTextColor(Color.parseColor("#28B18A"))
            1 ->   emotion_tip.setTextColor(Color.parseColor("#FB9223"))
            else ->   emotion_tip.setTextColor(Color.parseColor("#28B18A"))
        }

        // One emotionPercent drives both the label and the bar: 35 shows as 35% and sets the
        // progress to 35.
        emotion_percent.text = policy.emotionPercent.toString() + "%"
        progressBar.progress = policy.emotionPercent

        // With riskCount 3 the row reads 3条 and is shown; with 0 or less it is hidden and no click
        // handler is set. The handler loads risks only while none is cached; showRisks then fills
        // the cache and opens the dialog, and later taps reuse it.
        if (policy.riskCount >0){
            risk_count.text = policy.riskCount.toString()+"条"
            layout_policy_risk.visibility = View.VISIBLE
            ClickUtils.setOnClick(layout_policy_risk,false){
                if (risks==null){
                    presenter.loadRisks(policyId)
                }else{
                    showRiskDialog(risks!!)
                }
            }
        }else{
            layout_policy_risk.visibility = View.GONE
        }
    }

    /**
     * JSONObject.quote leaves U+2028 and U+2029 unescaped; they are valid inside JSON strings but
     * end a line in JavaScript source, so they are escaped here as well, and so is % so that the
     * javascript: URL is not percent-decoded.
     */
    private fun toJsStringLiteral(value: String): String =
            JSONObject.quote(value).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029").replace("%", "\\u0025")


    /*
    * 分享监听器
    * */
    inner class ShareListener : ShareDialog.ShareOptionListener {
        // Positions 0, 1 and 2 make the same call and differ only in the last argument, which gets
        // the position's value; any other position does nothing. Title, url and summary come from
        // policy, so they are null before showPolicyDetail has run.
        override fun onShareOption(position: Int) {
            when (position) {
                0 -> {
                    com.tencent.b.a.a(activity, policy?.shareUrl, policy?.title, policy?.summary, BitmapFactory.decodeResource(resources, R.drawable.image_share_wx), 0)
                }

                1 -> {
                    com.tencent.b.a.a(activity, policy?.shareUrl, policy?.title, policy?.summary, BitmapFactory.decodeResource(resources, R.drawable.image_share_wx), 1)
                }

                2 -> {
                    com.tencent.b.a.a(activity, policy?.shareUrl, policy?.title, policy?.summary, BitmapFactory.decodeResource(resources, R.drawable.image_share_wx), 2)
                }

                else -> {
                }
            }
        }
    }

    /*
    * 自定义适配器回调
    * */
    inner class AdapterLinkListener : DataAdapter.DataAdapterCallback {
        /**
         * Lets items in the related-policies list open whatever route string they carry through
         * the Router.
         */
        override fun onRouteClick(route: String) {
            Router.route(route).navigate(activity)
        }
    }
}
