/*
 * A FrameLayout whose constructor adds one wrap_content LinearLayout as its only child. The lazy
 * container is first built inside initContainer, using this view's context.
 */
package com.fenrarix.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout

class HomeIndicator : FrameLayout {

    /**
     * Lazy, so the LinearLayout is created once, when initContainer first reads it.
     */
    private val container: LinearLayout by lazy { LinearLayout(context) }

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initContainer()
    }

    private fun initContainer() {
        container.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        addView(container)
    }

}
