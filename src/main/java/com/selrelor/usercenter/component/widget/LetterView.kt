/*
 * Draws A–Z and then # in a column of 27 slots, each dp(textWithSpace) tall, and reports the
 * touched slot as a letter to callBack. The view sizes itself to 2 slots wide and 28 high, and
 * drawing and touch use the same slot height, so text and index line up.
 */
package com.selrelor.usercenter.component.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.fenrarix.client.util.DensityUtil

class LetterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private var paint = Paint()
    var textSize = 10f
    /**
     * Computed once from the initial textSize; changing textSize later updates neither this value
     * nor the paint until initPaint runs again.
     */
    var textWithSpace = textSize + 4f
    var baselineOffset = DensityUtil.dp(5f)
    var callBack: OnLetterSelectListener? = null

    init {
        this.initPaint()
    }

    fun initPaint() {
        this.paint.color = Color.parseColor("#FF444444")
        this.paint.textSize = DensityUtil.dp(this.textSize).toFloat()
        this.paint.textAlign = Paint.Align.CENTER
        this.paint.isAntiAlias = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //这里重新设置一下控件的长宽，结合dp转px的方式来
        val wm = MeasureSpec.makeMeasureSpec(DensityUtil.dp(this.textWithSpace) * 2, MeasureSpec.EXACTLY)
        val hm = MeasureSpec.makeMeasureSpec(DensityUtil.dp(this.textWithSpace) * 28, MeasureSpec.EXACTLY)
        setMeasuredDimension(wm, hm)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawColor(Color.parseColor("#00ffffff"))

        //因为要计算控件的居中，字母的画高度也要根据计算来重新确定
        for (i in 65..90) {
            // Letter k (A is 0) has its baseline at the bottom of slot k, raised by
            // baselineOffset; # follows the same rule in slot 26.
            val y = (i - 65 + 1) * DensityUtil.dp(this.textWithSpace) - this.baselineOffset
            canvas?.drawText(i.toChar().toString(), this.measuredWidth / 2f, y.toFloat(), this.paint)
        }
        canvas?.drawText("#", this.measuredWidth / 2f, 27f * DensityUtil.dp(this.textWithSpace) - this.baselineOffset, this.paint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // With a 42px slot, a touch at y=100 gives floor(2.38)=2, which reports C.
            var index = kotlin.math.floor((it.y / DensityUtil.dp(this.textWithSpace)).toDouble()).toInt()
            //因为新增了#，现在只有27个位置，这里就需要做一下适配
            if (index < 0) {
                index = 0
            } else if (index > 27) {
                index = 27
            }
            // 第26行画的是#
            if (index < 26) {
                //65代表的就是A这个字母
                callBack?.onLetterSelected((index + 65).toChar().toString())
            } else {
                callBack?.onLetterSelected("#")
            }
        }
        // Every event, moves included, is consumed and reported, so dragging repeats the callback
        // even for the same letter.
        return true
    }

    interface OnLetterSelectListener {
        fun onLetterSelected(letter: String)
    }
}
