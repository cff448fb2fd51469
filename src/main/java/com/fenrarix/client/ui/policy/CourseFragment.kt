/*
 * Shows one course fetched by id and lets the user share it or apply for it. initViews asks the
 * presenter for the course, and onGetCourseSuccess stores it in course, fills the header and
 * detail views and only then wires the buy button; the share button does nothing until course is
 * set. A successful apply comes back through onApplySuccess, which routes to the cashier page with
 * the order's id and code. Buying needs a logged-in session; otherwise a dialog offers the login
 * page instead.
 */
package com.fenrarix.client.ui.policy

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.fenrarix.client.R
import com.fenrarix.client.bean.Apply
import com.fenrarix.client.bean.Course
import com.fenrarix.client.router.Router
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.dialog.ShareDialog
import com.fenrarix.client.ui.presenter.CourseContract
import com.fenrarix.client.util.ClickUtils
import com.fenrarix.client.util.CommonDialog
import com.fenrarix.client.util.DialogFactory
import com.tencent.b.a
import kotlinx.android.synthetic.main.fragment_course.*

class CourseFragment : BaseFragment<CourseContract.CoursePresenter, CourseContract.CourseView>(), CourseContract.CourseView {

    override fun getLayoutId() = R.layout.fragment_course

    private val courseId: String? by lazy {
        // Null when the fragment was built without create, in which case initViews never requests
        // the course.
        arguments.getString("course_id")
    }

    companion object {
        /**
         * Stores the id under the same key that courseId reads, so a fragment made here always
         * requests its course in initViews.
         */
        fun create(courseId: String): CourseFragment {
            var bundle = Bundle()
            bundle.putString("course_id", courseId)

            var fragment = CourseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun createPresenter() = CourseContract.CoursePresenter(this)

    var course: Course? = null

    override fun initViews() {
        courseId?.let {
            presenter.getCourse(it)
        }

        // The click is ignored while course is still null; once it is set, the listener passes
        // that course's share URL, title and summary, a bitmap decoded from a drawable, and the
        // picked channel to a.a.
        ClickUtils.click(fl_share) {
            course?.let {course->
                val dialog = ShareDialog()
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle)
                dialog.setShareOptionListener(object : ShareDialog.ShareOptionListener {
                    override fun onShareOption(channel: Int) {
                        var bitmap = BitmapFactory.decodeResource(resources, R.drawable.image_share_wx)
                        a.a(activity, course.base.shareUrl, course.base.title, course.base.summary, bitmap, channel)
                    }
                })
                dialog.show(activity.supportFragmentManager, "share_dialog")
            }
        }
    }

    // The course is stored before the binders run, so the share click sees it; a second success
    // rebinds every view and calls bindBuyButton again.
    override fun onGetCourseSuccess(course: Course) {
        this.course = course
        bindBase(course)
        bindDetails(course)
        bindBuyButton()
    }

    override fun onApplySuccess(apply: Apply) {
        // appendQueryParameter encodes each value, so an order id or code with reserved characters
        // still arrives intact in the route.
        val builder = Uri.parse("blzk://page/cashier").buildUpon()
        builder.appendQueryParameter("order_id", apply.orderId)
        builder.appendQueryParameter("code", apply.code)
        Router.navigate(builder.toString()).start(activity)
    }

    private fun bindBase(course: Course) {
        iv_course.loadImage(course.base.img)
        tv_course_title.text = course.base.title
        tv_course_person.text = "课堂人数${course.offline.personCount} | 联系电话${course.base.phone}"
        tv_course_money.text = formatPrice(course.base.sellPrice)
        tv_course_deadline.text = "报名截止时间：${course.offline.sellStopTime}"
    }

    private fun bindDetails(course: Course) {
        tv_course_time.text = "${course.offline.startDate} 至 ${course.offline.endDate}"
        tv_course_position.text = course.offline.address
        tv_course_meal.text = course.offline.meal
        tv_course_brief.text = course.base.summary
    }

    // It is only called from onGetCourseSuccess, so until a course has loaded this code gives
    // fl_buy no click action.
    private fun bindBuyButton() {
        ClickUtils.click(fl_buy) {
            if (UserSession.instance.isLoggedIn()) {
                presenter.applyCourse(courseId!!)
            } else {
                DialogFactory.createCommonDialog(activity, "登录后才能购买", "取消", "确定", object : CommonDialog.DialogClickListener {
                    override fun onLeftClick() {
                    }

                    override fun onRightClick() {
                        Router.navigate("blzk://page/login").start(activity)
                    }
                }).show()
            }
        }
    }

    // The colour span covers the symbol and the price, and the size span covers only the price.
    // For price "99" the text is "¥99元/人": colour runs from 0 to 3 ("¥99"), double size from 1 to
    // 3 ("99"), and the unit suffix stays plain.
    private fun formatPrice(price: String): SpannableString {
        val sp = SpannableString("¥$price" + "元/人")
        sp.setSpan(
            ForegroundColorSpan(Color.parseColor("#FE7C1D")), 0, price.length + 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            RelativeSizeSpan(2f), 1, price.length + 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return sp
    }

}
