package com.lzh.nonview.router.h;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the nonview router's ActionSupport (com.lzh.nonview.router.route), called by its
 * obfuscated names h.b_2 and a (onRouteTrigger): an action bound to a URL, run with the route's
 * extras instead of opening a screen.
 */
public abstract class b_2 {

    public b_2() {
    }

    public abstract void a(Context context, Bundle bundle);
}
