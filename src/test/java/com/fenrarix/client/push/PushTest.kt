/*
 * Covers the push and network paths against ApiServer, with messages delivered by calling
 * GeTuiIntentService's callbacks on a service built by Robolectric. A message is shown as a dialog
 * when the app is in front and as a system notification when it is not. Each test starts with the
 * tracker reset to background and the server reset. home waits for the home screen's first three
 * answers before a test goes on.
 */
package com.fenrarix.client.push

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.client.util.ActivityTracker
import com.fenrarix.client.util.NetworkStateDispatcher
import com.fenrarix.server.ApiServer
import com.igexin.sdk.message.GTTransmitMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val server = ApiServer.start()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Its last path segment, "expert_list", is what the tests expect in the started activity's
     * route_page extra.
     */
    private val route = "blzk://page/expert_list"

    /**
     * Activities of earlier tests are never stopped, so the tracker starts each test with the app
     * in the background.
     */
    @Before
    fun reset() {
        server.reset()
        // Writes the tracker's private fields directly by reflection, so renaming either field
        // makes every test fail here with NoSuchFieldException.
        listOf("startedCount" to 0, "isForeground" to false).forEach { (name, value) ->
            ActivityTracker::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ActivityTracker, value)
        }
    }

    private fun push(type: String) {
        // Type selects how the message is handled, Title becomes the dialog or notification title,
        // and Route is what gets opened.
        val payload = """{"Type":"$type","Title":"新政策发布","Message":"点击查看","Route":"$route"}"""
        Robolectric.buildService(GeTuiIntentService::class.java).create().get()
            .onReceiveMessageData(context, GTTransmitMessage(payload.toByteArray()))
    }

    private fun home(): HomeActivity {
        // Counts three more served requests past the current total and waits for them; if home
        // made fewer, idleUntil times out after 10 seconds.
        val answered = server.served.size + 3
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { server.served.size >= answered }
        return activity
    }

    @Test
    fun sendsTheClientIdToTheServer() {
        Robolectric.buildService(GeTuiIntentService::class.java).create().get().onReceiveClientId(context, "cid-42")
        idleUntil { server.served.contains("POST Other/SyncTerminal") }
        // The server keeps synced client ids under "terminals"; after reset only this one is
        // expected.
        assertEquals(listOf("cid-42"), server.state().getJSONArray("terminals"))
    }

    @Test
    fun inFrontAMessageAsksOnTheTopScreenAndOpensItsRoute() {
        val activity = home()
        push("notification")
        // In front, the message becomes a dialog on the top activity, and its right button opens
        // the route from that activity.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("新政策发布", dialog.findViewById<TextView>(R.id.message).text.toString())
        dialog.findViewById<TextView>(R.id.right_button).performClick()
        assertEquals(route.substringAfterLast('/'), shadowOf(activity).nextStartedActivity.getStringExtra("route_page"))
    }

    @Test
    fun inBackgroundAMessageIsANotificationWhoseHomeOpensItsRoute() {
        push("notification")
        val manager = context.getSystemService(NotificationManager::class.java)
        // single also checks that exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("新政策发布", shadowOf(notification).contentTitle)

        // Starting home with the intent held by the notification's PendingIntent does what a tap
        // on it would; home then starts the route's screen.
        val activity = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        assertEquals(route.substringAfterLast('/'), shadowOf(activity).nextStartedActivity.getStringExtra("route_page"))
        // A second started activity must not exist, so the route opened exactly once.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun dropsMessagesOfOtherTypes() {
        // "silent" is not "notification", so no notification may be posted.
        push("silent")
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun tellsTheListenersWhenTheNetworkComesBackOrGoes() {
        val states = mutableListOf<Boolean>()
        NetworkStateDispatcher.addListener(object : NetworkStateDispatcher.NetworkStateListener {
            override fun onStateChanged(isNetworkAvailable: Boolean) {
                states.add(isNetworkAvailable)
            }
        })
        // Calls every registered network callback directly with a shadow network of id 1, first
        // lost and then available; the listener must see false and then true.
        val callbacks = shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        callbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        callbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // Waits for both reports while pumping the main looper, in case they arrive through it.
        idleUntil { states.size == 2 }
        assertEquals(listOf(false, true), states)
    }

    @Test
    fun leavingHomeExitsTheApp() {
        val activity = home()
        var exitStatus: Int? = null
        // Allows every permission but records the status of System.exit and blocks it by throwing,
        // so the JVM running the tests survives the exit.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw SecurityException("exit")
            }
        })
        try {
            // The SecurityException from checkExit is swallowed, and finally removes the manager
            // whatever happens.
            activity.onBackPressed()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        // Status 0 is an ordinary exit.
        assertEquals(0, exitStatus)
    }
}
