/*
 * Holds two top-level helpers for the home tab bar. tabIcon picks a tab's drawable by index, and
 * createTabView inflates one tab header and fills in its text and icon. tabIcon returns the
 * Drawable type that createTabView takes.
 */
package com.fenrarix.client.ui.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.R

/**
 * 获取Tab图标
 *
 * @param index 表示第几个Tab
 */
fun tabIcon(context: Context, index: Int): Drawable {
    return when (index) {
        0 -> ContextCompat.getDrawable(context, R.drawable.xml_tab_home)
        1 -> ContextCompat.getDrawable(context, R.drawable.xml_tab_report)
        // Index 3 and every other value outside 0 to 2, negatives included, fall through to the
        // last icon.
        2 -> ContextCompat.getDrawable(context, R.drawable.xml_tab_concern)
        else -> ContextCompat.getDrawable(context, R.drawable.xml_tab_mine)
    }
}

/**
 * 创建Tab头布局
 */
fun createTabView(context: Context, text: String, drawable: Drawable): View {
    // The view is inflated with no parent, so it comes back unattached and the caller must add it.
    val view = LayoutInflater.from(context).inflate(R.layout.view_home_tab_item, null)
    val textview = view.findViewById<TextView>(R.id.textview)
    textview.text = text
    val imageView = view.findViewById<ImageView>(R.id.imageview)
    imageView.setImageDrawable(drawable)
    return view
}
