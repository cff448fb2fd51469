/*
 * Click handler for SearchActivity, where invoke forwards to onClick. It clears the stored search
 * history, then removes the shown history entries from ll_history_container and hides the whole
 * ll_history section.
 */
package com.fenrarix.client.ui.activity

import android.view.View
import android.widget.LinearLayout
import com.fenrarix.client.R
import com.fenrarix.client.util.SearchHistory

class SearchHistoryClearClick(private val activity: SearchActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(view: View) {
        SearchHistory.clearHistory()
        val container = activity.findViewById<LinearLayout>(R.id.ll_history_container)
        container.removeAllViews()
        val historyLl = activity.findViewById<LinearLayout>(R.id.ll_history)
        historyLl.visibility = View.GONE
    }

}
