package com.lzh.nonview.router.d;

import android.content.Context;
import android.net.Uri;

import com.lzh.nonview.router.extras.RouteBundleExtras;

/**
 * Stand-in for the nonview router's RouteInterceptor (com.lzh.nonview.router.interceptors), called
 * by its obfuscated names d.a_2, a (intercept) and b (onIntercepted): asked before every route is
 * opened; a route it intercepts is handed to b and not opened.
 */
public interface a_2 {
    boolean a(Uri uri, RouteBundleExtras extras, Context context);

    void b(Uri uri, RouteBundleExtras extras, Context context);
}
