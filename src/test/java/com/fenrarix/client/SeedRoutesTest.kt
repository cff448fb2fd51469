package com.fenrarix.client

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenrarix.client.router.Router
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Every route that the API stand-in's data hands out, opened from the home screen as a tap on its row would. */
@RunWith(RobolectricTestRunner::class)
class SeedRoutesTest {

    /** Each route with the rows that hand it out. */
    private val rows = sortedMapOf<String, MutableList<JSONObject>>()

    /** Every text of the stand-in's state. */
    private val texts = mutableSetOf<String>()

    /**
     * A row counts when its Route or Url starts with Router.PAGE. Rows are grouped per route.
     */
    private fun collect(value: Any?) {
        when (value) {
            is JSONObject -> {
                (value["Route"] ?: value["Url"])?.toString()?.takeIf { it.startsWith(Router.PAGE) }
                    ?.let { rows.getOrPut(it) { mutableListOf() }.add(value) }
                // Nested values are scanned too, so rows inside rows are found.
                value.values.forEach(::collect)
            }
            is JSONArray -> value.forEach(::collect)
            is String -> texts.add(value)
        }
    }

    /** The texts the page shows and the web pages it loads. */
    private fun shown(view: View): List<String> = when {
        // Hidden views contribute nothing, so hidden text cannot satisfy the check.
        !view.isShown -> emptyList()
        // Only loaded http(s) URLs count as a web page.
        view is WebView -> listOfNotNull(shadowOf(view).lastLoadedUrl?.takeIf { it.startsWith("http") })
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun eachRouteOpensAPageThatShowsTheItemItsRowsName() {
        // Resetting keeps changes made by earlier tests out of the seeded state.
        val server = ApiServer.start().apply { reset() }
        // A token is issued so routes that need a login open normally.
        UserSession.instance.token = server.issueToken("13800000000")
        collect(server.state())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A fixed 1080 x 20000 size lays out long pages whole, so lower content can be counted.
        val width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
        val failed = mutableListOf<String>()
        // The sorted map visits routes in a fixed order.
        for ((route, from) in rows) {
            // The toast is reset per route so any toast is blamed on this route.
            ShadowToast.reset()
            Router.build(route).navigate(home)
            val intent = shadowOf(home).nextStartedActivity
            if (intent == null) {
                failed += "$route opens nothing"
                continue
            }
            val page = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            // a row that names this route's id by its own id is titled as the page's item
            val titles = from.filter { (it["DataId"] ?: it["PolicyNewId"]) == route.substringAfterLast('=') }.map { it.getString("Title") }
            val root = page.window.decorView
            var content = listOf<String>()
            // A timeout is recorded rather than thrown, so every route is still checked.
            runCatching {
                idleUntil {
                    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                    root.measure(width, height)
                    root.layout(0, 0, 1080, 20000)
                    content = shown(root)
                    // the rows' titles, and a text of the stand-in's state that the route did not bring, or a web page
                    content.containsAll(titles) && content.any { it.startsWith("http") || it.length > 1 && it in texts && it !in route }
                }
            }.onFailure { failed += "$route shows no content of its own: $content" }
            // The loop ends once no new request is served within 100 ms.
            do { // until the page's last answers are in
                val served = server.served.size
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
            } while (server.served.size != served)
            ShadowToast.getTextOfLatestToast()?.let { failed += "$route toasts $it" }
        }
        // Comparing with an empty list makes a failure print every failed route.
        assertEquals(emptyList<String>(), failed)
    }
}
