/*
 * Loads banner images with Glide for the banner library's ImageLoader.
 */
package com.fenrarix.client.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.youth.banner.loader.ImageLoader

/**
 * Glide下载Banner图片
 */
class GlideImageLoader : ImageLoader() {
    /**
     * Uses the view's own context instead of the passed one. Memory caching is skipped, and the
     * disk cache keeps both source and transformed images.
     */
    override fun displayImage(context: Context?, o: Any?, view: ImageView?) {
        Glide.with(view?.context)
                .load(o)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view)
    }
}
