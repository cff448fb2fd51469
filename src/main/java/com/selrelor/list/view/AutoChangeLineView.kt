/*
 * Shows a list of strings as clickable TextViews that flow left to right and wrap onto new rows,
 * with at most three rows placed. setItems builds the children and sends each click to
 * toggleSelected, which flips a Boolean kept in the child's tag, clears the other tags when single
 * choice is on, and then has refreshStyles repaint every child from its tag. onMeasure both
 * measures and positions the children and sets the height to the bottom of the last one placed.
 */
package com.selrelor.list.view

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenrarix.client.widget.dp
import kgpc.puyun.shuju.R

class AutoChangeLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    private var singleChoice: Boolean
    private var paddingHorizontal: Int = dp(5)
    private var selectedBackground: Int
    private var normalBackground: Int
    private var selectedTextColor: Int
    private var normalTextColor: Int
    /**
     * Set to 0 at the start of each onMeasure and then raised to the bottom edge of each placed
     * child, so the initial 1000 is never read.
     */
    private var maxHeight: Int = 1000

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        val a = context.obtainStyledAttributes(attrs, com.fenrarix.client.R.styleable.AutoChangeLineView)
        // With no styled attributes set, both backgrounds fall back to the same drawable and both
        // text colours to the same grey, so selecting shows no visual change.
        selectedBackground = a.getResourceId(com.fenrarix.client.R.styleable.AutoChangeLineView_acl_selectedBackground, R.drawable.bg_solid0f_corner_f4)
        normalBackground = a.getResourceId(com.fenrarix.client.R.styleable.AutoChangeLineView_acl_unselectedBackground, R.drawable.bg_solid0f_corner_f4)
        selectedTextColor = a.getColor(com.fenrarix.client.R.styleable.AutoChangeLineView_acl_selectedTextColor, Color.parseColor("#FF666666"))
        normalTextColor = a.getColor(com.fenrarix.client.R.styleable.AutoChangeLineView_acl_unselectedTextColor, Color.parseColor("#FF666666"))
        singleChoice = a.getBoolean(com.fenrarix.client.R.styleable.AutoChangeLineView_acl_singleChoice, true)
        paddingHorizontal = a.getDimensionPixelSize(com.fenrarix.client.R.styleable.AutoChangeLineView_acl_paddingHorizontal, dp(5))
        a.recycle()
    }

    fun setItems(items: List<String>?, listener: ItemClickListener?) {
        // A null or empty list returns before removeAllViews, so the items already shown stay in
        // place.
        if (items == null || items.isEmpty()) return
        removeAllViews()
        val size = items.size
        for (i in 0 until size) {
            val textView = TextView(context)
            textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textView.setPadding(paddingHorizontal, dp(5), paddingHorizontal, dp(5))
            textView.text = items[i]
            textView.setSingleLine()
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.textSize = 13f
            textView.setTextColor(normalTextColor)
            textView.maxEms = 15
            textView.setBackgroundResource(normalBackground)
            textView.gravity = Gravity.CENTER
            textView.setOnClickListener {
                val selected = toggleSelected(it)
                listener?.onItemClick(items[i], selected)
            }
            // The tag holds the selection state that toggleSelected and refreshStyles read as a
            // Boolean; each new item starts unselected.
            textView.tag = false
            addView(textView)
        }
        invalidate()
    }

    interface ItemClickListener {
        fun onItemClick(text: String, selected: Boolean)
    }

    private fun toggleSelected(viewSelected: View): Boolean {
        // If the tag is not a Boolean, the method reports true and changes no state or style.
        val selected = !(viewSelected.tag as? Boolean ?: return true)
        // Only selecting clears the others; deselecting leaves them alone, and with single choice
        // off each item toggles on its own.
        if (selected && singleChoice) {
            // 取消所有
            for (i in 0 until childCount) {
                val v = getChildAt(i)
                v.tag = false
            }
        }
        viewSelected.tag = selected

        refreshStyles()
        return selected
    }

    private fun refreshStyles() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) as TextView
            val selected = child.tag as? Boolean ?: continue
            if (selected) {
                child.setBackgroundResource(selectedBackground)
                child.setTextColor(selectedTextColor)
            } else {
                child.setBackgroundResource(normalBackground)
                child.setTextColor(normalTextColor)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val allChildCount = childCount
        var paddingLeft = 0
        var paddingRight: Int
        var paddingTop = 0//第二行要累加的高度
        var line = 0
        maxHeight = 0
        for (i in 0 until allChildCount) {
            val childView = getChildAt(i)
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            // A child wider than the parent width minus the 30px gap is measured but never laid
            // out and adds nothing to the height.
            if (30 + childView.measuredWidth > parentWidth) {
                continue
            }
            // 30px is the gap before each item and the offset of the row top; paddingTop is raised
            // here and lowered after placement. Example with width 300 and items 100 wide, 40
            // high: the first two land at x 30–130 and 160–260, y 30–70.
            paddingLeft += 30
            paddingTop += 30
            paddingRight = paddingLeft + childView.measuredWidth
            var paddingBottom = paddingTop + childView.measuredHeight
            // In that example the third item would span 290–390, so it wraps: line becomes 1, it
            // is placed at x 30–130, y 100–140, and maxHeight becomes 140.
            if ((paddingLeft > parentWidth) || paddingRight > parentWidth) {
                //换下一行了
                line++
                if (line >= 3) {//如果出现第三行了，自动结束循环，不往下进行，需要多余字段请自己加TextView展开收缩
                    maxHeight = paddingBottom//因为，转行了，要加上之前的高度
                    break
                }

                paddingLeft = 30
                paddingTop = paddingBottom + 30
                paddingRight = paddingLeft + childView.measuredWidth
                paddingBottom = paddingTop + childView.measuredHeight
                childView.layout(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
            childView.layout(paddingLeft, paddingTop, paddingRight, paddingBottom)
            paddingLeft = paddingRight
            paddingTop -= 30
            //用到目前最后一条的高度，跳过的过宽条目不算
            maxHeight = paddingBottom
        }

        //最后测量过后，重新设置控件放的内容区域大小
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
    }

    /**
     * Children were already positioned in onMeasure, so nothing is done here.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) = Unit
}
