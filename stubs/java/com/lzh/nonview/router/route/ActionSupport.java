package com.lzh.nonview.router.route;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the nonview router's ActionSupport (com.lzh.nonview.router.route): an action bound
 * to a URL, run with the route's extras instead of opening a screen.
 */
public abstract class ActionSupport {

    public ActionSupport() {
    }

    public abstract void onRouteTrigger(Context context, Bundle bundle);
}
