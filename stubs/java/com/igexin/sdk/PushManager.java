package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for GeTui's PushManager: the app's start calls and tags are taken and nothing is
 * connected; no push server is reached.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
    }

    /** Returns 0, GeTui's "tags set" answer. */
    public int setTag(Context context, Tag[] tags, String sn) {
        return 0;
    }
}
