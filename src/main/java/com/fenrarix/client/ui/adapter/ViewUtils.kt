package com.fenrarix.client.ui.adapter

import android.view.View

/**
 * False uses GONE rather than INVISIBLE, so the view also gives up its space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
