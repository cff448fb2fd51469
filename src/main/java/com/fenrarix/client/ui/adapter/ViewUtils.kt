/*
 * Visibility helpers that map true to VISIBLE and false to GONE; the property getters return true
 * only for VISIBLE, so INVISIBLE reads as false.
 */
package com.fenrarix.client.ui.adapter

import android.view.View

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * JvmName keeps these accessors from clashing on the JVM with each other and with the setVisible
 * extension function.
 */
var View.visible: Boolean
    @JvmName("getVisibleFlag") get() = visibility == View.VISIBLE
    @JvmName("setVisibleFlag") set(value) = setVisible(value)

fun View.visible(visible: Boolean) = setVisible(visible)

var View.isVisible: Boolean
    @JvmName("isVisibleFlag") get() = visibility == View.VISIBLE
    @JvmName("setVisibleState") set(value) = setVisible(value)

object ViewUtils {

    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
}
