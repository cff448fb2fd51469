package com.fenrarix.client

import android.app.Activity
import com.fenrarix.client.router.Router
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens a route as the app does and starts the screen it leads to. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> openRoute(url: String): A {
    val app = RuntimeEnvironment.getApplication()
    Router.build(url).navigate(app)
    // nextStartedActivity is null when the route starts nothing, which then fails on the next
    // line.
    val intent = shadowOf(app).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
}
