/*
 * Loads an image URL into a CircleImageView with Glide, showing a placeholder until it arrives,
 * but stops when the hosting activity is finishing or the fragment is detached.
 */
package com.fenrarix.client.ui.policy

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.fenrarix.client.R
import com.fenrarix.client.widget.CircleImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

// Skips loading while the hosting screen is finishing or detached
fun CircleImageView.loadHeader(url:String,placeholder:Int = R.drawable.icon_default_header){
    (this.context as? FragmentActivity)?.run {
        if (isFinishing) return@loadHeader
    } ?: run {
        (this.context as? Fragment)?.run {
            if (isDetached) return@loadHeader
        }
    }
    // With the memory cache skipped and ALL disk caching, repeat loads come from disk and not from
    // memory.
    Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).into(this@loadHeader)
}
