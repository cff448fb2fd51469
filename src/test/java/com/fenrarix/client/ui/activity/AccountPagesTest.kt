/*
 * Exercises the account screens end to end under Robolectric against an in-process ApiServer whose
 * JSON state the tests both seed and inspect. Before every test the server is reset and a token
 * for the seed phone number is put in UserSession. A test then opens a screen through the Router
 * as the app would, works its views, and checks the UI together with the server's state or its
 * list of served requests. The helpers run pending main-looper work before clicks and wait for
 * list rows to appear, because pages load their data asynchronously.
 */
package com.fenrarix.client.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.router.Router
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.ui.adapter.MessageAdapter
import com.fenrarix.client.ui.dialog.CitySelectDialog
import com.fenrarix.client.ui.policy.PolicyPaperFragment
import com.fenrarix.client.util.CityDataManager
import com.fenrarix.client.util.NetworkStateDispatcher
import com.fenrarix.client.widget.LoadMoreRV
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** The account pages opened from the mine tab, logged in as the seed user, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {

    private val server = ApiServer.start()
    /**
     * A getter, so every access calls state() again and sees the server as it is at that moment,
     * including after reset or a save, rather than a value captured when the test class was built.
     */
    private val user get() = server.state().getJSONArray("users").getJSONObject(0)

    @Before
    fun logIn() {
        // Reset comes first and the token is issued afterwards, so the session token belongs to
        // the fresh state the test runs against.
        server.reset()
        UserSession.instance.token = server.issueToken("13800000000")
    }

    /** Opens the route as the app does and starts the Activity it asked for. */
    private fun <T : Activity> open(url: String, type: Class<T>): T {
        // A bare Activity is the context the Router navigates from; its shadow records the Intent
        // the route produced instead of launching anything.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Router.build(url).navigate(home)
        // Building the requested type with that recorded Intent gives the page the route's query
        // parameters; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(type, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun click(view: View) {
        // Idling the main looper with a one-second advance runs posted work that is due before the
        // click is delivered.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
    }

    /**
     * A view matches when it is itself a TextView with that text, or when it holds a tv_title with
     * that text; with no tv_title or null text the result is false.
     */
    private fun View.shows(text: String) = ((this as? TextView) ?: findViewById<TextView>(R.id.tv_title))?.text?.toString() == text

    private fun RecyclerView.row(text: String): View {
        // Rows arrive asynchronously, so this waits until an attached child matches; only children
        // the RecyclerView currently has attached are searched.
        idleUntil { (0 until childCount).any { getChildAt(it).shows(text) } }
        // first() would throw if nothing matched, but the wait above has already ensured a match
        // exists.
        return (0 until childCount).map { getChildAt(it) }.first { it.shows(text) }
    }

    @Test
    fun editsTheProfileWithARegionFromTheCityDialogAndUploadsAnAvatarThatTheMineTabShows() {
        // The region text and the city dialog read from CityDataManager, so the city list must be
        // loaded before the page opens.
        idleUntil { CityDataManager.getInstance()!!.getCities().isNotEmpty() }
        val page = open("blzk://page/perfect_user_info?needLogin=1&from_login=false", UserProfileActivity::class.java)
        val region = page.findViewById<TextView>(R.id.tv_region)
        // Once the profile loads, the region line shows the seed user's province, city and
        // district names joined by spaces.
        idleUntil { region.text.toString() == "广东 广州 天河区" }
        assertEquals("青禾读者", page.findViewById<EditText>(R.id.et_nick).text.toString())
        assertTrue(page.findViewById<android.widget.RadioButton>(R.id.rb_male).isChecked)

        click(region)
        // The first idle lets the fragment transaction commit, so findFragmentByTag can find the
        // dialog; the second lets the dialog's list bind before it is read.
        ShadowLooper.idleMainLooper()
        val dialog = page.supportFragmentManager.findFragmentByTag("city") as CitySelectDialog
        ShadowLooper.idleMainLooper()
        val list = dialog.dialog.findViewById<RecyclerView>(R.id.lmrv)
        // Picking a province and then a district; the save below sends province 110000, city 0 and
        // district 110108, and the district id goes into CountryId.
        click(list.row("北京"))
        click(list.row("海淀区"))
        assertEquals("北京市 海淀区", region.text.toString())
        page.findViewById<EditText>(R.id.et_nick).setText("新昵称")
        // rb_male was checked in the loaded profile; after the switch to rb_female, Sex is
        // expected to be stored as 2.
        page.findViewById<android.widget.RadioButton>(R.id.rb_female).isChecked = true
        click(page.findViewById(R.id.tv_save))
        // A successful save finishes the page, so waiting for isFinishing also waits for the
        // server round trip.
        idleUntil { page.isFinishing }
        assertEquals(listOf("新昵称", 2, 110000, 0, 110108, "关注产业政策"), listOf("Nick", "Sex", "ProvinceId", "CityId", "CountryId", "PersonalSign").map { user[it] })

        val image = Uri.parse("content://picker/1")
        // A 4×4 RGB image encoded as PNG with ImageIO stands as the picked file's bytes.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // The content resolver serves those bytes for the picked Uri, so the upload reads exactly
        // this array.
        shadowOf(page.contentResolver).registerInputStreamSupplier(image) { ByteArrayInputStream(png) }
        click(page.findViewById(R.id.iv_avatar))
        val pick = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // The GET_CONTENT picker result is fed back to the page as if the user had chosen the
        // image.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().setData(image))
        // The server files the avatar as head/<phone>.png under its base URL and puts that address
        // in HeadImgUrl.
        idleUntil { user.getString("HeadImgUrl") == server.baseUrl() + "head/13800000000.png" }
        // A byte-for-byte comparison shows the upload sent the picked file unchanged.
        assertTrue(png.contentEquals(server.pictures["head/13800000000.png"]))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val header = home.findViewById<ImageView>(R.id.userHeader)
        // The mine tab header loads HeadImgUrl through Glide; a GlideDrawable in the ImageView
        // means the load completed.
        idleUntil { header.drawable is GlideDrawable }
    }

    @Test
    fun listsEachKindOfRecordAndOpensItsRoute() {
        // Each record type is paired with a title the seed data has for it; the title query
        // parameter becomes the page heading.
        for ((type, title) in listOf("view" to "关于完善新能源汽车推广应用财政补贴政策的通知", "praise" to "工业领域碳达峰实施方案", "collect" to "研发费用加计扣除新政解读")) {
            val page = open("blzk://page/user_record?needLogin=1&type=$type&title=记录", UserRecordActivity::class.java)
            page.findViewById<RecyclerView>(R.id.lmrv).row(title)
            assertEquals("记录", page.findViewById<TextView>(R.id.tv_title).text.toString())
        }
        // Pointing the first praise record's Route at the feedback page shows that a row click
        // follows the record's own Route.
        user.getJSONArray("Praise").getJSONObject(0)["Route"] = "blzk://page/feedback?needLogin=1"
        // This URL omits needLogin; the token set in logIn is still present.
        val page = open("blzk://page/user_record?type=praise&title=点赞记录", UserRecordActivity::class.java)
        click(page.findViewById<RecyclerView>(R.id.lmrv).row("工业领域碳达峰实施方案"))
        assertEquals(FeedbackActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun sendsFeedbackAndRefusesAnEmptyOne() {
        val page = open("blzk://page/feedback?needLogin=1", FeedbackActivity::class.java)
        // An empty submission must end in the error toast, with nothing stored and the page left
        // open.
        click(page.findViewById(R.id.tv_submit))
        idleUntil { ShadowToast.getTextOfLatestToast() == "请求错误" }
        assertTrue(server.state().getJSONArray("suggestions").isEmpty())
        assertFalse(page.isFinishing)

        page.findViewById<EditText>(R.id.et_feedback).setText("希望增加地方政策")
        click(page.findViewById(R.id.tv_submit))
        idleUntil { page.isFinishing }
        assertEquals(listOf("希望增加地方政策"), server.state().getJSONArray("suggestions"))
    }

    @Test
    fun settingsCheckTheVersionAndLogOut() {
        val page = open("blzk://page/setting", SettingActivity::class.java)
        click(page.findViewById(R.id.tv_check_version))
        idleUntil { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        // Raising the server's VersionCode to 2 turns the next check into an update offer whose
        // dialog shows Msg.
        server.state().getJSONObject("version").putAll(JSONObject(mapOf("VersionCode" to 2, "Version" to "1.1", "Msg" to "修复已知问题")))
        click(page.findViewById(R.id.tv_check_version))
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("修复已知问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        click(page.findViewById(R.id.tv_logout))
        idleUntil { page.isFinishing }
        assertFalse(UserSession.instance.isLoggedIn)
        // served holds one "METHOD path" string for each request the server answered.
        assertTrue(server.served.contains("POST User/Auth/LoginOut"))
    }

    @Test
    fun listsMyMessagesOpensOneAndReloadsWhenTheNetworkComesBack() {
        // Giving the second message the settings route, so clicking it should start
        // SettingActivity.
        server.state().getJSONArray("messages").getJSONObject(1)["Route"] = "blzk://page/setting"
        val page = open("blzk://page/policy_paper", PageActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.lmrv)
        list.row("您关注的行业有新政策")
        click(list.row("政策周报"))
        assertEquals(SettingActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // Counting message queries before the connectivity event; coming back online should add
        // exactly one more.
        val asked = server.served.count { it == "GET User/Msg/Query" }
        NetworkStateDispatcher.notifyStateChanged(true)
        idleUntil { server.served.count { it == "GET User/Msg/Query" } == asked + 1 }

        // A pull to refresh shows the messages once, however often load-more fires meanwhile.
        val messages = page.supportFragmentManager.findFragmentById(R.id.fl_page) as PolicyPaperFragment
        val srl = page.findViewById<View>(R.id.srl)
        // A synthetic pull on the refresh layout: a down at y 0 followed by an up at y 400.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_UP to 400f).forEach { (action, y) -> srl.onTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0)) }
        (list as LoadMoreRV).mLoadMoreListener!!.onLoadMore()
        list.mLoadMoreListener!!.onLoadMore()
        idleUntil { messages.page >= 2 }
        // Ten rounds of a 50 ms sleep plus a looper idle let late responses land; 4 items means
        // neither the refresh nor the extra load-more calls added a second copy.
        repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertEquals(4, (list.adapter as MessageAdapter).items.size)
    }
}
