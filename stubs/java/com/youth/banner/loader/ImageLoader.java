package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for youth Banner 1.x's ImageLoader: the app's way of putting one page's image (path)
 * into the page's ImageView.
 */
public abstract class ImageLoader {

    public ImageLoader() {
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
