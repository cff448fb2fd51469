/*
 * Shows the profile tab, switching between a logged-in layout and a guest layout, and routes each
 * entry to a page URI while sending an analytics event. Login state is read from the presenter
 * into loggedIn by updateLoginState, which runs in initViews and in every onResume. Data arrives
 * in a chain: loadUserInfo leads to showUserInfo, which calls loadStatistics, which leads to
 * showStatistics. As a result, the counters are fetched only after user info succeeds. Both steps
 * report failures as a toast.
 */
package com.fenrarix.client.ui.policy

import android.view.View
import com.fenrarix.client.R
import com.fenrarix.client.bean.UserBean
import com.fenrarix.client.bean.UserStatisticsBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.presenter.UserInfoContract
import com.fenrarix.client.ui.presenter.setViewsVisibility
import com.fenrarix.client.util.EventTracker
import com.fenrarix.client.util.onClick
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment<UserInfoContract.UserInfoPresenter, UserInfoContract.UserInfoView>(), View.OnClickListener, UserInfoContract.UserInfoView {


    // Snapshot of presenter.isLoggedIn(), refreshed by updateLoginState and read by initViews and
    // onResume.
    private var loggedIn: Boolean = false

    override fun createPresenter(): UserInfoContract.UserInfoPresenter = UserInfoContract.UserInfoPresenter(this)

    companion object {
        fun newInstance() = MineFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initViews() {
        // Must run before the loggedIn check below, which depends on the value it sets.
        updateLoginState()

        layoutFeedback.setOnClickListener(this)
        layoutSetting.setOnClickListener(this)
        login.setOnClickListener(this)
        layout_user.setOnClickListener(this)
        // The order entry uses the onClick extension instead of the shared listener. needLogin=1
        // in the URI marks that page as requiring login.
        ll_order.onClick {
            Router.build("blzk://page/order?needLogin=1").navigate(activity)
            EventTracker.create().eventId("mine_order_click").label("我的-订单").send(activity)
        }

        layoutView.setOnClickListener(this)
        layoutPraise.setOnClickListener(this)
        layoutCollect.setOnClickListener(this)

        //登录过
        if (loggedIn) {
            presenter.loadUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reading the state on resume switches the layout after returning from login. A guest
        // gets the default texts, so user data from an earlier session is replaced.
        updateLoginState()
        if (!loggedIn) {
            showDefaultInfo()
        }
        if (presenter.isLoggedIn()) {
            presenter.loadUserInfo()
        }
    }

    private fun updateLoginState() {
        loggedIn = presenter.isLoggedIn()
        if (loggedIn) {
            // Logged in shows the sign and arrow and hides the login button and iv_go. A guest
            // sees the reverse.
            setViewsVisibility(View.VISIBLE, userSign, arrow)
            setViewsVisibility(View.GONE, iv_go, login)
        } else {
            setViewsVisibility(View.GONE, userSign, arrow)
            setViewsVisibility(View.VISIBLE, iv_go, login)
        }
    }

    // Counter labels go back to their plain titles without numbers, and the avatar goes back to
    // the bundled default.
    fun showDefaultInfo() {
        nickName.text = "欢迎来到青禾资讯"
        userSign.text = ""
        tv_viewed.text = "浏览"
        tv_praised.text = "点赞"
        tv_favorite.text = "收藏"
        userHeader.setImageResource(R.drawable.icon_default_header)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view against each view reference; a view with no branch does
        // nothing.
        when (v) {
            login -> {
                Router.build("blzk://page/login").navigate(activity)
                EventTracker.create().eventId("mine_login_click").label("我的-登录").send(activity)
            }
            layoutFeedback -> {
                Router.build("blzk://page/feedback?needLogin=1").navigate(activity)
                EventTracker.create().eventId("mine_feedback_click").label("我的-意见反馈").send(activity)
            }
            layoutSetting -> {
                Router.build("blzk://page/setting").navigate(activity)
                EventTracker.create().eventId("mine_setting_click").label("我的-设置").send(activity)
            }
            layout_user -> {
                Router.build("blzk://page/perfect_user_info?needLogin=1&from_login=false").navigate(activity)
                EventTracker.create().eventId("mine_user_info_click").label("我的-用户资料").send(activity)
            }
            layoutView -> {
                // The three record entries open the same page, distinguished by the type and title
                // parameters, and navigate from the fragment rather than the activity. They send
                // the same event id and differ only in label.
                Router.build("blzk://page/user_record?needLogin=1&type=view&title=浏览记录").navigateFrom(this)
                EventTracker.create().eventId("mine_view_click").label("我的-浏览记录").send(activity)
            }
            layoutPraise -> {
                Router.build("blzk://page/user_record?needLogin=1&type=praise&title=点赞记录").navigateFrom(this)
                EventTracker.create().eventId("mine_view_click").label("我的-点赞记录").send(activity)
            }
            layoutCollect -> {
                Router.build("blzk://page/user_record?needLogin=1&type=collect&title=收藏记录").navigateFrom(this)
                EventTracker.create().eventId("mine_view_click").label("我的-收藏记录").send(activity)
            }
        }
    }

    override fun showError(msg: String) {
        toast(msg)
    }

    override fun showUserInfo(user: UserBean) {
        nickName.text = "${user.nick}"
        userSign.text = "${user.sign}"
        // With an empty URL, the avatar already shown stays. Loads skip Glide's memory cache but
        // use its disk cache for both source and transformed images.
        if (user.headImgUrl.isNotEmpty())
            Glide.with(userHeader.context)
                    .load(user.headImgUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(userHeader)
        // Statistics are requested only after user info has been shown.
        presenter.loadStatistics()
    }

    override fun showStatistics(statisticsBean: UserStatisticsBean) {
        // Safe calls skip the update when the views are no longer present.
        tv_viewed?.text = "浏览(${statisticsBean.readCount})"
        tv_praised?.text = "点赞(${statisticsBean.praiseCount})"
        tv_favorite?.text = "收藏(${statisticsBean.collectCount})"
    }

    override fun showStatisticsError(msg: String) {
        toast(msg)
    }
}
