/*
 * Draws a span's text inside a 1-pixel rounded outline instead of its normal rendering. getSize
 * measures the text with the line's paint and stores that width plus padding in measuredWidth.
 * draw then uses measuredWidth as the outline's right edge, so it relies on getSize having run for
 * the same text. The text is drawn at the span's own textSize and textColor.
 */
package com.fenrarix.client.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 圆角背景span
 */
class RoundedBackgroundSpan(private var backgroundColor: Int, private var textColor: Int, private var textSize: Float, private var radius: Float): ReplacementSpan() {

    /**
     * The default uses one colour for both outline and text, a dp(12) text size and a 5-pixel
     * corner radius.
     */
    constructor(): this(Color.parseColor("#FFFE7C1D"), Color.parseColor("#FFFE7C1D"), dp(12).toFloat(), 5f)

    private var measuredWidth = 0f
    private val padding = 2.5f
    private val extraWidth = 20

    override fun getSize(paint: Paint?, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        measuredWidth = paint?.measureText(text, start, end) ?: 0f
        measuredWidth += padding
        // Example: text measuring 40 gives a measuredWidth of 42.5 and a reported width of 62,
        // leaving about 20 pixels after the outline.
        return measuredWidth.toInt() + extraWidth
    }

    override fun draw(canvas: Canvas?, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint?) {
        if (paint == null || canvas == null) return
        val originalSize = paint.textSize
        paint.color = backgroundColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        paint.isAntiAlias = true

        val offset = 2
        val baseLine = y.toFloat()
        // The outline runs from the paint's ascent to its descent around the baseline, lifted by
        // offset. It is measured with the original text size, before paint.textSize is changed.
        val rectF = RectF(x + padding, baseLine + paint.ascent() - offset, x + measuredWidth, baseLine + paint.descent() - offset)
        canvas.drawRoundRect(rectF, radius, radius, paint)
        paint.color = textColor
        paint.textSize = textSize
        paint.style = Paint.Style.FILL
        // Shifting x by the original size minus the span size moves smaller text right; for
        // example, 14 against 12 adds 2 pixels. The baseline is raised by 5.
        canvas.drawText(text, start, end, x + padding + (originalSize - textSize), baseLine - 5, paint)
    }

}
