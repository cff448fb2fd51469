/*
 * Converts dp to px with the system display density, rounded to the nearest pixel.
 */
package com.fenrarix.client.util

import android.content.res.Resources

/**
 * dp转px
 */
object DensityUtil {

    /**
     * Adding 0.5f before toInt rounds: at density 2.75, 3 dp gives 8.25 + 0.5 = 8.75, so 8 px.
     */
    fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun dp(value: Int): Int = dp(value.toFloat())

    fun dpToPx(value: Float): Int = dp(value)

    fun dp2px(value: Float): Int = dp(value)
}

val Float.dp2px: Int
    get() = DensityUtil.dp(this)
