/*
 * Small extensions for activities and text: inflate a layout with no parent, read an EditText as a
 * String, and parse integers.
 */
package com.fenrarix.client.ui.activity

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

fun Activity.inflateLayout(layoutRes: Int): View = LayoutInflater.from(this).inflate(layoutRes, null)

fun EditText.readText(): String = text.toString()

/**
 * Any text that fails to parse, such as "12a", gives -1.
 */
fun String.parseIntOrNegative(): Int {
    try {
        return this.toInt()
    } catch (e: Exception) {
        e.printStackTrace()
        return -1
    }
}
