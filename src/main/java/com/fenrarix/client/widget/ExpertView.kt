/*
 * Builds an avatar card entirely in code and stacks its parts vertically and centered. A 70dp
 * circular image with a thin light-grey border shares a FrameLayout with a follow icon pinned to
 * its bottom-right corner, and a name label sits 12dp below. setImage loads the avatar through the
 * loadHeader extension, setText sets the name, and setAttentionVisible shows or removes the icon.
 * init must run in the constructor because all three setters use the lateinit views it creates.
 */
package com.fenrarix.client.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.ui.policy.loadHeader
import com.fenrarix.client.util.DensityUtil

class ExpertView : LinearLayout {

    private lateinit var mImage: CircleImageView
    private lateinit var mText: TextView
    private lateinit var mImgAtt: ImageView

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        init(context)
    }

    private fun init(context: Context) {
        // 头像
        mImage = CircleImageView(context)
        // 头像边框
        mImage.apply {
            borderColor = Color.parseColor("#eeeeee")
            borderWidth = DensityUtil.dpToPx(0.33f)
        }
        val container = FrameLayout(context)
        // The WRAP_CONTENT values are replaced at once by a fixed 70dp, so the avatar's size does
        // not depend on the loaded image.
        val avatarLp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also {
            it.apply {
                width = DensityUtil.dpToPx(70f)
                height = DensityUtil.dpToPx(70f)
                setMargins(0, 0, 0, 0)
            }
        }
        container.addView(mImage, avatarLp)

        // 关注图标
        mImgAtt = CircleImageView(context)
        mImgAtt.setImageResource(R.drawable.follow_icon)
        // The icon keeps wrap_content and takes its drawable's size. It is added after the avatar,
        // so FrameLayout draws it on top.
        val iconLp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        iconLp.also {
            it.gravity = Gravity.BOTTOM or Gravity.RIGHT
        }
        container.addView(mImgAtt, iconLp)
        addView(container, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

        // 名字
        mText = TextView(context)
        val labelLayoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        labelLayoutParams.setMargins(0, DensityUtil.dpToPx(12f), 0, 0)
        addView(mText, labelLayoutParams)
    }

    fun setImage(url: String) {
        mImage.loadHeader(url)
    }

    fun setText(text: String) {
        mText.text = text
    }

    fun setAttentionVisible(visible: Boolean) {
        // GONE takes the icon out of layout instead of only hiding it.
        mImgAtt.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
