/*
 * Clips the image's drawing to the largest centered circle, then strokes an optional border ring
 * on top.
 */
package com.fenrarix.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/**
 * 圆形图片，可带边框
 */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    var borderColor: Int = 0
    var borderWidth: Int = 0

    private val clip = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    override fun onDraw(canvas: Canvas) {
        // Half the shorter side: a 100x80 view gives a radius of 40.
        val radius = Math.min(width, height) / 2f
        clip.reset()
        clip.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        // save and restore limit the clip to super.onDraw, so the border is drawn without it.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
        if (borderWidth > 0) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth.toFloat()
            // Inset by half the stroke so the ring stays inside the image circle: with radius 40
            // and border 4 it is drawn at 38 and covers 36 to 40.
            canvas.drawCircle(width / 2f, height / 2f, radius - borderWidth / 2f, borderPaint)
        }
    }
}
