/*
 * Gives each RecyclerView item a left and top offset of dp(8) and zero right and bottom offset; a
 * null outRect is left alone.
 */
package com.fenrarix.client.ui.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenrarix.client.widget.dp

class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect?.set(dp(8), dp(8), 0, 0)
    }
}
