package com.fenrarix.client.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import com.fenrarix.client.router.action.FinishHandler
import com.fenrarix.client.router.action.ShareHandler
import com.fenrarix.client.ui.activity.ArticleDetailActivity
import com.fenrarix.client.ui.activity.ExpertDetailActivity
import com.fenrarix.client.ui.activity.ExpertListActivity
import com.fenrarix.client.ui.activity.EditConcernActivity
import com.fenrarix.client.ui.activity.PageActivity
import com.fenrarix.client.ui.policy.ArticleFragment
import com.fenrarix.client.ui.activity.InvoiceActivity
import com.fenrarix.client.ui.activity.OrderActivity
import com.fenrarix.client.ui.activity.PayActivity
import com.fenrarix.client.ui.policy.CourseFragment
import com.fenrarix.client.ui.activity.FeedbackActivity
import com.fenrarix.client.ui.activity.LoginActivity
import com.fenrarix.client.ui.activity.SettingActivity
import com.fenrarix.client.ui.activity.UserProfileActivity
import com.fenrarix.client.ui.activity.UserRecordActivity
import com.fenrarix.client.ui.policy.PolicyPaperFragment
import com.fenrarix.client.ui.activity.SearchActivity
import com.fenrarix.client.ui.activity.SearchResultActivity
import com.fenrarix.client.ui.policy.PolicyDetailFragment
import com.fenrarix.client.ui.policy.SkeletonFragment
import com.fenrarix.client.ui.policy.WebFragment
import com.lzh.nonview.router.RouterConfiguration

/**
 * 路由：blzk://page/<name> 打开页面，query参数作为extras；blzk://action/... 执行动作
 */
object Router {

    const val PAGE = "blzk://page/"
    const val EXTRA_PAGE = "route_page"

    /**
     * 由Activity显示的页面
     */
    private val pages: Map<String, Class<out Activity>> = mapOf(
        "expert_list" to ExpertListActivity::class.java,
        "expert_detail" to ExpertDetailActivity::class.java,
        "article_detail" to ArticleDetailActivity::class.java,
        "cashier" to PayActivity::class.java,
        "order" to OrderActivity::class.java,
        "invoice" to InvoiceActivity::class.java,
        "login" to LoginActivity::class.java,
        "perfect_user_info" to UserProfileActivity::class.java,
        "user_record" to UserRecordActivity::class.java,
        "feedback" to FeedbackActivity::class.java,
        "setting" to SettingActivity::class.java,
        "edit_concern" to EditConcernActivity::class.java,
        "perfect_attention" to com.fenrarix.client.ui.activity.AttentionInfoActivity::class.java,
        "industry_attention" to com.fenrarix.client.ui.activity.AttentionActivity::class.java,
        "search" to SearchActivity::class.java,
        "search_result" to SearchResultActivity::class.java,
        "choose_tab" to com.fenrarix.client.ui.activity.ChooseTabActivity::class.java,
        "dep_report" to com.fenrarix.client.ui.activity.ReportDepDetailActivity::class.java,
        "ind_report" to com.fenrarix.client.ui.activity.ReportIndDetailActivity::class.java,
    )

    /**
     * 由PageActivity显示的Fragment页面，extras作为Fragment的arguments
     */
    val fragments: Map<String, () -> Fragment> = mapOf(
        "article_list" to { ArticleFragment.newInstance() },
        "course" to { CourseFragment() },
        "policy_paper" to { PolicyPaperFragment.newInstance() },
        "policy" to { PolicyDetailFragment() },
        "policy_veins" to { SkeletonFragment() },
        "web" to { WebFragment() },
        "dep_officials" to { com.fenrarix.client.ui.policy.DepOfficialsFragment() },
        "dep_hot_words" to { com.fenrarix.client.ui.policy.DepHotWordsFragment() },
        "dep_trend" to { com.fenrarix.client.ui.policy.DepTrendFragment() },
        "dep_ind_effect" to { com.fenrarix.client.ui.policy.DepIndEffectFragment() },
        "dep_company_effect" to { com.fenrarix.client.ui.policy.DepCompanyEffectFragment() },
        "dep_text" to { com.fenrarix.client.ui.policy.DepTextFragment() },
        "industry_list" to { com.fenrarix.client.ui.policy.IndSectionsFragment() },
        "ind_govs" to { com.fenrarix.client.ui.policy.IndListFragment() },
        "ind_history" to { com.fenrarix.client.ui.policy.IndListFragment() },
        "ind_news" to { com.fenrarix.client.ui.policy.IndNewsFragment() },
        "ind_risk" to { com.fenrarix.client.ui.policy.IndRiskFragment() },
        "ind_companies" to { com.fenrarix.client.ui.policy.IndCompaniesFragment() },
        "ind_trend" to { com.fenrarix.client.ui.policy.IndTrendFragment() },
        "official_index" to { com.fenrarix.client.ui.policy.OfficialIndexFragment() },
        "ind_dis" to { com.fenrarix.client.ui.policy.IndDisFragment() },
        "ind_veins" to { com.fenrarix.client.ui.policy.IndustryFragment() },
    )

    private val loginInterceptor = LoginInterceptor()

    fun init() {
        val config = RouterConfiguration.get()
        pages.forEach { (name, page) -> config.addRouteRule(PAGE + name, page) }
        fragments.keys.forEach { config.addRouteRule(PAGE + it, PageActivity::class.java) }
        config.addActionRule("blzk://action/finish", FinishHandler::class.java)
        config.addActionRule("blzk://action/share", ShareHandler::class.java)
        config.addInterceptor(loginInterceptor)
    }

    fun build(url: String) = RouteBuilder(url)

    fun navigate(url: String) = build(url)

    fun route(url: String) = build(url)

    fun open(url: String) = build(url)

    fun parse(url: String) = build(url)

    fun of(url: String) = build(url)

    fun forRoute(url: String) = build(url)

    fun page(url: String) = build(url)
}

/**
 * 一次跳转：可附加Bundle、请求码，再从Context或Fragment打开
 */
class RouteBuilder(url: String) {

    private val router = com.lzh.nonview.router.Router.create(url)
        .addExtras(Bundle().apply { putString(Router.EXTRA_PAGE, url.substringAfter(Router.PAGE).substringBefore('?')) })

    fun withBundle(bundle: Bundle) = apply { router.addExtras(bundle) }

    fun forResult(requestCode: Int) = apply { router.requestCode(requestCode) }

    fun navigate(context: Context?) {
        context?.let { router.open(it) }
    }

    fun navigate(fragment: Fragment) = router.open(fragment)

    fun navigateFrom(fragment: Fragment) = navigate(fragment)

    fun go(context: Context?) = navigate(context)

    fun go(fragment: Fragment) = navigate(fragment)

    fun start(context: Context?) = navigate(context)

    fun start(fragment: Fragment) = navigate(fragment)

    fun open(context: Context?) = navigate(context)
}

fun String.route() = Router.route(this)
