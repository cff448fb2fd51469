package com.fenrarix.client

import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until the condition holds (answers from the API stand-in arrive on other threads). */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        // The condition is tested before the deadline, so it still passes if it holds at the last
        // moment.
        check(System.currentTimeMillis() < end) { "timed out" }
        // Sleeping lets other threads deliver answers before the looper runs again.
        Thread.sleep(10)
    }
}
