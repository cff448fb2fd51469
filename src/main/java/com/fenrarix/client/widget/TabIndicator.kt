/*
 * Shows one dot per ViewPager page and highlights the current one. setUpWithVp reads the page
 * count, hides the row when there is exactly one page, and registers a listener that redraws on
 * each page selection. Every redraw removes all dots and builds count new ImageViews, and the
 * selected one uses the white drawable.
 */
package com.fenrarix.client.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.fenrarix.client.R
import com.fenrarix.client.ui.adapter.ViewUtils

/**
 * TabIndicator，点的指示器
 */
class TabIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by setUpWithVp; it stays 0 while the adapter is empty, so no dots are drawn.
     */
    var count = 0

    init {
        orientation = HORIZONTAL
    }

    fun setUpWithVp(vp: ViewPager) {
        // vp.adapter is read without a null check, so an adapter must already be set. With zero
        // pages the method returns before adding any listener.
        if (vp.adapter.count == 0) {
            return
        }
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                setSelected(position)
            }
        })
        count = vp.adapter.count
        // With a single page the whole row is hidden.
        ViewUtils.setVisible(this, count != 1)
        setSelected(0)
    }


    /**
     * Example: a count of 3 and position 1 gives a grey, a white and a grey dot.
     */
    private fun setSelected(position: Int) {
        removeAllViews()
        for (index in 0 until count) {
            if (index == position) {
                addView(createDot(true))
            } else {
                addView(createDot(false))
            }
        }

    }

    private fun createDot(isSelect: Boolean): ImageView {
        val imageView = ImageView(context)
        // Each dot is 7dp square with a 5dp left margin, so the first dot is indented as well.
        val layoutParams = LayoutParams(dp(7), dp(7))
        layoutParams.leftMargin = dp(5)
        imageView.layoutParams = layoutParams
        if (isSelect) {
            imageView.setImageResource(R.drawable.bg_dot_white)
        } else {
            imageView.setImageResource(R.drawable.bg_dot_7c)
        }
        return imageView
    }
}
