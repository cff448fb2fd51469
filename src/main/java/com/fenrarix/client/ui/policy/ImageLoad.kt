/*
 * Loads a URL into any ImageView with Glide's default caching and no placeholder, stopping first
 * when the host is finishing or detached.
 */
package com.fenrarix.client.ui.policy

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.widget.ImageView
import com.bumptech.glide.Glide

// Skips loading while the hosting screen is finishing or detached
fun ImageView.loadImage(url:String){
    (this.context as? FragmentActivity)?.run {
        if (isFinishing) return@loadImage
    } ?: run {
        (this.context as? Fragment)?.run {
            if (isDetached) return@loadImage
        }
    }
    // Reached when the context is neither host type, or when the host is still active.
    Glide.with(context).load(url).into(this@loadImage)
}
