/*
 * Drives the login screen under Robolectric against an in-process API server, reading the SMS code
 * the server recorded and typing it back as a user would. Each test resets the server state and
 * the shared session token before building a fresh LoginActivity. The helpers type into fields,
 * click after advancing the main looper, and use idleUntil to wait for a toast, a recorded code or
 * the activity finishing. The tests cover a known user, a new user, the image captcha path and
 * rejected input.
 */
package com.fenrarix.client.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.util.CaptchaDialog
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Created with the test instance, but reset() runs before every test so each one starts from
     * the server's initial state.
     */
    private val server = ApiServer.start()
    private lateinit var activity: LoginActivity

    @Before
    fun reset() {
        server.reset()
        // Cleared before the activity is built, so a token left by an earlier test cannot make the
        // user appear logged in.
        UserSession.instance.token = ""
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /**
     * Looks up the code the server stored for this mobile in its state JSON. Callers compare the
     * result with null while they wait for the send to be handled.
     */
    private fun smsCode(mobile: String) = server.state().getJSONObject("smsCodes").getString(mobile)

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Past the click throttle of the views' listeners. */
    private fun click(view: View) {
        // Advancing the main looper by one second moves the clock past the throttle, so
        // back-to-back clicks in one test are not swallowed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
    }

    private fun toastAfter(action: () -> Unit): String {
        // Resetting first means the wait below passes only on a toast the action caused, and the
        // latest toast text is that toast.
        ShadowToast.reset()
        action()
        idleUntil { ShadowToast.shownToastCount() > 0 }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun sendCodeTo(mobile: String) {
        type(R.id.et_mobile, mobile)
        click(activity.findViewById(R.id.tv_get_code))
    }

    private fun logIn(mobile: String) {
        sendCodeTo(mobile)
        // Waits for two things: the server holds the code, and the get-code view has been
        // disabled. Together they show the activity has handled the send before the code is typed.
        idleUntil { smsCode(mobile) != null && !activity.findViewById<View>(R.id.tv_get_code).isEnabled }
        type(R.id.et_code, smsCode(mobile))
        click(activity.findViewById(R.id.tv_login))
        // The activity finishing itself is the sign that the login has been fully handled.
        idleUntil { activity.isFinishing }
    }

    @Test
    fun logsInWithTheSmsCodeAndKeepsTheToken() {
        logIn("13800000000")
        assertTrue(UserSession.instance.isLoggedIn)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // For this mobile, a successful login only closes the screen and starts no other activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aNewUserIsSentToCompleteTheProfile() {
        // For this mobile, login also starts UserProfileActivity, and the from_login extra is
        // passed as the string "true", not a boolean.
        logIn("13900000001")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, next.component!!.className)
        assertEquals("true", next.getStringExtra("from_login"))
    }

    @Test
    fun aThrottledSmsAsksForTheImageCaptchaAndResendsWithIt() {
        // A code is already stored for this mobile, so the next send is answered with the captcha
        // toast checked below. The preset value 111111 is used later to detect that a new code was
        // sent.
        server.state().getJSONObject("smsCodes").put("13800000000", "111111")
        assertEquals("请输入图形验证码", toastAfter { sendCodeTo("13800000000") })
        var dialog = ShadowDialog.getLatestDialog() as CaptchaDialog
        // Waits until the server has issued a captcha, so that the answer "0" is checked against a
        // real one and rejected.
        idleUntil { server.state().getString("captcha") != null }
        dialog.findViewById<EditText>(R.id.et_captcha).setText("0")
        assertEquals("图形验证码错误", toastAfter { click(dialog.findViewById(R.id.tv_confirm)) })

        // After a wrong answer the dialog must still be showing, and the server must have served
        // the image twice, meaning a fresh captcha was fetched.
        dialog = ShadowDialog.getLatestDialog() as CaptchaDialog
        assertTrue(dialog.isShowing)
        idleUntil { server.served.count { it == "GET User/Img/Code" } == 2 }
        dialog.findViewById<EditText>(R.id.et_captcha).setText(server.state().getString("captcha"))
        click(dialog.findViewById(R.id.tv_confirm))
        // The stored code moving away from the preset value shows the resend went through; the
        // dialog is then expected to be closed.
        idleUntil { smsCode("13800000000") != "111111" }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun refusesAWrongOrEmptyMobileOrCode() {
        // An empty mobile and a seven-digit mobile are both refused before any request, with the
        // same toast.
        assertEquals("请输入正确的手机号", toastAfter { sendCodeTo("") })
        assertEquals("请输入正确的手机号", toastAfter { sendCodeTo("1380000") })
        sendCodeTo("13800000000")
        idleUntil { smsCode("13800000000") != null }
        type(R.id.et_code, "")
        assertEquals("验证码错误", toastAfter { click(activity.findViewById<TextView>(R.id.tv_login)) })
        // Six zeros are prepended, so the code is wrong even though it contains the real one.
        type(R.id.et_code, "000000" + smsCode("13800000000"))
        assertEquals("验证码错误", toastAfter { click(activity.findViewById<TextView>(R.id.tv_login)) })
        // Neither rejected code logs the user in or closes the screen.
        assertFalse(UserSession.instance.isLoggedIn)
        assertFalse(activity.isFinishing)
    }
}
