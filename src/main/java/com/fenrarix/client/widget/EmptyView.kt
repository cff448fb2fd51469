/*
 * A vertical LinearLayout that inflates view_empty into itself and shows an image above a line of
 * text. Both can be set from the ev_image and ev_text XML attributes or later through the setters.
 */
package com.fenrarix.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrarix.client.R

class EmptyView : LinearLayout {

    private lateinit var mImage: ImageView
    private lateinit var mText: TextView

    /**
     * With a null AttributeSet, obtainStyledAttributes yields no values, so the default image
     * appears and the text stays empty.
     */
    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        // initViews must come before the attributes are read, because setImage and setText write
        // into the views it looks up.
        initViews(context)
        // The image defaults to image_no_data; without the text attribute the text stays empty.
        val a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr, 0)
        setImage(a.getResourceId(R.styleable.EmptyView_ev_image, R.drawable.image_no_data))
        a.getText(R.styleable.EmptyView_ev_text)?.let { setText(it) }
        a.recycle()
    }

    fun initViews(context: Context) {
        // attachToRoot true adds the layout's views as children of this view.
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true)
        mImage = findViewById(R.id.empty_image)
        mText = findViewById(R.id.empty_text)
    }

    fun setImage(resId: Int) {
        mImage.setImageResource(resId)
    }

    fun setText(text: CharSequence) {
        this.mText.text = text
    }

    fun setText(resId: Int) {
        this.mText.setText(resId)
    }
}
