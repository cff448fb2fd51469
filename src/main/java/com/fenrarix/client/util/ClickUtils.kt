/*
 * Guards views against repeated clicks. click installs a listener that runs the action only when
 * at least 500 ms have passed since the last accepted click. setOnClick can skip the guard, and
 * every View extension below goes through click.
 */
package com.fenrarix.client.util

import android.os.SystemClock
import android.view.View

/**
 * 防重复点击：间隔内的再次点击被忽略
 */
object ClickUtils {

    private const val INTERVAL = 500L

    fun click(view: View, action: (View) -> Unit) {
        view.setOnClickListener(object : View.OnClickListener {
            // Lives in each listener object, so every view keeps its own timer.
            private var last = 0L

            override fun onClick(v: View) {
                val now = SystemClock.elapsedRealtime()
                // Ignored taps do not move last. Example: a click accepted at 1000 ms means a tap
                // at 1400 is dropped and one at 1500 runs. last == 0L lets the very first click
                // through even if elapsedRealtime is below 500.
                if (last == 0L || now - last >= INTERVAL) {
                    last = now
                    action(v)
                }
            }
        })
    }

    fun onClick(view: View, action: (View) -> Unit) = click(view, action)

    /**
     * @param throttle false时每次点击都响应
     */
    fun setOnClick(view: View, throttle: Boolean, action: (View) -> Unit) {
        if (throttle) click(view, action) else view.setOnClickListener(action)
    }
}

fun View.click(action: (View) -> Unit) = ClickUtils.click(this, action)

fun View.onClick(action: (View) -> Unit) = ClickUtils.click(this, action)

fun View.setOnClick(action: (View) -> Unit) = ClickUtils.click(this, action)

fun View.throttleClick(action: (View) -> Unit) = ClickUtils.click(this, action)

fun View.debounceClick(action: (View) -> Unit) = ClickUtils.click(this, action)

fun View.clickDelay(action: (View) -> Unit) = ClickUtils.click(this, action)

fun View.setClick(action: (View) -> Unit) = ClickUtils.click(this, action)
