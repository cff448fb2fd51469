/*
 * Gives widget code a short top-level dp() that forwards to DensityUtil.dp.
 */
package com.fenrarix.client.widget

import com.fenrarix.client.util.DensityUtil

fun dp(value: Int) = DensityUtil.dp(value)
