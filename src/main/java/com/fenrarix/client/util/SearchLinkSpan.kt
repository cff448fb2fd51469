/*
 * Turns a span of text into a link that opens search results for message, drawn in grey with no
 * underline or shadow.
 */
package com.fenrarix.client.util

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.fenrarix.client.R
import com.fenrarix.client.router.Router

class SearchLinkSpan constructor(private val context: Context, private val message: String) : ClickableSpan() {
    override fun onClick(widget: View?) {
        // Opens the search_result route with message stored under key and type set to 0.
        Router.build("blzk://page/search_result")
                .withBundle(Bundle().apply {
                    putString("key", message)
                    putInt("type", 0)
                })
                .open(context)
    }

    override fun updateDrawState(tp: TextPaint?) {
        // super applies the default link colour and underline first, and the lines below override
        // them.
        super.updateDrawState(tp)
        tp?.apply {
            color = ContextCompat.getColor(context, R.color.cor_666)
            isUnderlineText = false
            clearShadowLayer()
        }
    }
}
