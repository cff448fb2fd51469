package com.lzh.nonview.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.lzh.nonview.router.interceptors.RouteInterceptor;
import com.lzh.nonview.router.route.ActionSupport;

/**
 * Stand-in for the nonview router's Router (com.lzh.nonview.router): one route to open. The URL's
 * query parameters become string extras, together with any added Bundle; every interceptor of
 * RouterConfiguration is asked first; then the URL's action runs or its Activity starts (for a
 * result when a request code is set). A URL without a rule opens nothing.
 */
public final class Router {

    private static final String TAG = "Router";

    private final Uri uri;
    private final Bundle extras = new Bundle();
    private int requestCode = -1;

    private Router(String url) {
        uri = Uri.parse(url == null ? "" : url);
    }

    public static Router create(String url) {
        return new Router(url);
    }

    public Router addExtras(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void open(Context context) {
        open(context, null);
    }

    /** Opens from a fragment, so that a result comes back to it. */
    public void open(Fragment fragment) {
        open(fragment.getActivity(), fragment);
    }

    private void open(Context context, Fragment fragment) {
        Bundle bundle = new Bundle();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                bundle.putString(name, uri.getQueryParameter(name));
            }
        }
        bundle.putAll(extras);
        RouteBundleExtras routeExtras = new RouteBundleExtras(bundle, requestCode);
        RouterConfiguration config = RouterConfiguration.get();
        for (RouteInterceptor interceptor : config.interceptors) {
            if (interceptor.intercept(uri, routeExtras, context)) {
                interceptor.onIntercepted(uri, routeExtras, context);
                return;
            }
        }
        String key = ruleKey(uri.toString());
        Class<? extends ActionSupport> action = config.actionRules.get(key);
        if (action != null) {
            try {
                action.newInstance().onRouteTrigger(context, bundle);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        Class<? extends Activity> activity = config.activityRules.get(key);
        if (activity == null) {
            Log.w(TAG, "no route for " + uri);
            return;
        }
        Intent intent = new Intent(context, activity).putExtras(bundle);
        if (fragment != null) {
            if (requestCode >= 0) fragment.startActivityForResult(intent, requestCode);
            else fragment.startActivity(intent);
        } else if (context instanceof Activity) {
            if (requestCode >= 0) ((Activity) context).startActivityForResult(intent, requestCode);
            else context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** scheme://host/path of a URL, without its query or a trailing slash. */
    static String ruleKey(String url) {
        Uri u = Uri.parse(url == null ? "" : url);
        String key = u.isHierarchical()
                ? (u.getScheme() == null ? "" : u.getScheme() + "://") + (u.getAuthority() == null ? "" : u.getAuthority())
                + (u.getPath() == null ? "" : u.getPath())
                : url;
        return key.endsWith("/") ? key.substring(0, key.length() - 1) : key;
    }
}
