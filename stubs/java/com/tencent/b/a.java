package com.tencent.b;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Stand-in for the same WeChat share helper under the name com.tencent.b.a, which one caller
 * imports; it calls a_2.
 */
public final class a {

    private a() {
    }

    public static void a(Activity activity, String url, String title, String desc, Bitmap thumb, int scene) {
        a_2.a(activity, url, title, desc, thumb, scene);
    }
}
