/*
 * Shows a search box that opens the search page through Router when tapped and logs a
 * search_box_click event. The event's position parameter comes from the mutable position field.
 * The layout is inflated during construction, and the setters then restyle the inflated container
 * and text view.
 */
package com.fenrarix.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fenrarix.client.R
import com.fenrarix.client.router.Router
import com.fenrarix.client.util.throttleClick
import com.fenrarix.client.util.EventTracker
import kotlinx.android.synthetic.main.view_home_search.view.*

class HomeSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    // Read when a tap happens, so a caller can change it at any time before the user taps.
    var position = "home"

    init {
        initView()
    }

    private fun initView() {
        // Attaches view_home_search to this frame; cl_parent and tv_search used by the setters
        // come from this layout.
        LayoutInflater.from(context).inflate(R.layout.view_home_search, this, true)
        throttleClick {
            Router.open("blzk://page/search").start(context)
            EventTracker.start().event("search_box_click").label("搜索框点击").param("position", position).track(context)
        }
    }

    fun setBgResource(resource: Int) {
        cl_parent.setBackgroundResource(resource)
    }

    fun setBgColor(color: Int) {
        cl_parent.setBackgroundColor(color)
    }

    fun setText(str: String) {
        tv_search.text = str
    }

    fun setHint(str: String) {
        tv_search.hint = str
    }
}
