/*
 * Extends ObservableProperty, so that assigning the delegated String calls afterChange.
 * afterChange formats the seconds value into a label with a colored start and writes it to the
 * activity's view.
 */
package com.fenrarix.client.ui.activity

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.fenrarix.client.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that rewrites the tv_time countdown label on every assignment.
 */
class TimeHintObserver(initialValue: String,
                       private val activity: ActionResultActivity) : ObservableProperty<String>(initialValue) {
    /**
     * Runs only on assignment, never for the initial value, and tv_time must be in the activity's
     * current layout.
     */
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        val text = "${ newValue }s后跳转新页面"
        val spannable = SpannableString(text)
        // Colors characters 0 and 1: the value "5" gives "5s后跳转新页面", and the span covers "5s". The
        // value "10" colors only "10", so the s keeps the default color.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFF9800")),
            0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val textView = activity.findViewById<TextView>(R.id.tv_time)
        textView.text = spannable
    }
}
