/*
 * Shows a search box inflated from view_search that opens the search page through Router when
 * tapped. Each tap logs a search_box_click event tagged with the current position value. There is
 * no background-colour setter here. The setters act on views from the inflated layout, which
 * exists once init has run.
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
import kotlinx.android.synthetic.main.view_search.view.*

class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    // Read at tap time as the tracking position, so a caller can change it before the user taps.
    var position = "home"

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true)
        throttleClick {
            Router.open("blzk://page/search").start(context)
            EventTracker.start().event("search_box_click").label("搜索框点击").param("position", position).track(context)
        }
    }

    fun setBgResource(resource: Int) {
        cl_parent.setBackgroundResource(resource)
    }

    fun setText(str: String) {
        tv_search.text = str
    }

    fun setHint(str: String) {
        tv_search.hint = str
    }
}
