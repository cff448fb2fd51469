/*
 * Rebuilds the TextView's text as a SpannableString. It can carry a "置顶" prefix marked with a
 * RoundedBackgroundSpan and colored spans over every literal match of given words. setHighlight
 * colors words and leaves no prefix; setTop adds or drops the prefix and colors nothing. Both go
 * through applyHighlight, which spots an earlier prefix by its RoundedBackgroundSpan and cuts it
 * off before rebuilding.
 */
package com.fenrarix.client.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import java.util.regex.Pattern

class HighlightTextView : TextView {

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    fun setHighlight(words: List<String>) {
        applyHighlight(false, words)
    }

    fun setTop(top: Boolean) {
        applyHighlight(top, emptyList())
    }

    /**
     * Each call rebuilds from the current text, less a "置顶" prefix that an earlier call added.
     */
    fun applyHighlight(top: Boolean, words: List<String>) {
        // For example, text "置顶新闻" carrying the span becomes "新闻" after setTop(false);
        // setTop(true) on "新闻" gives "置顶新闻" with the span on its first two chars.
        val pinned = (text as? Spanned)?.getSpans(0, text.length, RoundedBackgroundSpan::class.java)?.isNotEmpty() == true
        val plain = if (pinned) text.subSequence("置顶".length, text.length) else text
        val spannableString = if (top) {
            SpannableString("置顶${plain}").also {
                it.setSpan(RoundedBackgroundSpan(), 0, "置顶".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            SpannableString(plain)
        }
        for (word in words) {
            // Each word is matched as literal text; an empty word matches only zero-length spans.
            val matcher = Pattern.compile(word, Pattern.LITERAL).matcher(spannableString)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                // A new span object is created per match, since attaching one instance again would
                // move it instead of adding a span. "新" in "新闻新" colors ranges 0–1 and 2–3.
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF1D9ED2")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        text = spannableString
    }

}
