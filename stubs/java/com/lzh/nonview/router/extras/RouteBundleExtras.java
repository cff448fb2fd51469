package com.lzh.nonview.router.extras;

import android.os.Bundle;

/**
 * Stand-in for the nonview router's RouteBundleExtras: what a route carries besides its URL, the
 * extras and the request code (-1: not opened for a result).
 */
public class RouteBundleExtras {

    private final Bundle extras;
    private final int requestCode;

    public RouteBundleExtras(Bundle extras, int requestCode) {
        this.extras = extras;
        this.requestCode = requestCode;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
