/*
 * Sets one visibility value on any number of views, either as a top-level function or through the
 * ViewUtils member that forwards to it. With no views, nothing changes.
 */
package com.fenrarix.client.ui.presenter

import android.view.View

fun setViewsVisibility(visibility: Int, vararg views: View) {
    views.forEach {
        it.visibility = visibility
    }
}

object ViewUtils {

    fun setViewsVisibility(visibility: Int, vararg views: View) =
        com.fenrarix.client.ui.presenter.setViewsVisibility(visibility, *views)
}
