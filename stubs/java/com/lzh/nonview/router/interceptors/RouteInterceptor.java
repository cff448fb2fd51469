package com.lzh.nonview.router.interceptors;

import android.content.Context;
import android.net.Uri;

import com.lzh.nonview.router.extras.RouteBundleExtras;

/**
 * Stand-in for the nonview router's RouteInterceptor (com.lzh.nonview.router.interceptors): asked
 * before every route is opened; a route it intercepts is handed to onIntercepted and not opened.
 */
public interface RouteInterceptor {
    boolean intercept(Uri uri, RouteBundleExtras extras, Context context);

    void onIntercepted(Uri uri, RouteBundleExtras extras, Context context);
}
