package com.lzh.nonview.router;

import android.app.Activity;

import com.lzh.nonview.router.interceptors.RouteInterceptor;
import com.lzh.nonview.router.route.ActionSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the nonview router's RouterConfiguration: the rules from a URL (scheme, host and
 * path; the query does not count) to an Activity or an action, and the interceptors asked before
 * each route, in the order added.
 */
public final class RouterConfiguration {

    private static final RouterConfiguration INSTANCE = new RouterConfiguration();

    final Map<String, Class<? extends Activity>> activityRules = new HashMap<>();
    final Map<String, Class<? extends ActionSupport>> actionRules = new HashMap<>();
    final List<RouteInterceptor> interceptors = new ArrayList<>();

    private RouterConfiguration() {
    }

    public static RouterConfiguration get() {
        return INSTANCE;
    }

    public RouterConfiguration addRouteRule(String url, Class<? extends Activity> activity) {
        activityRules.put(Router.ruleKey(url), activity);
        return this;
    }

    public RouterConfiguration addActionRule(String url, Class<? extends ActionSupport> action) {
        actionRules.put(Router.ruleKey(url), action);
        return this;
    }

    public RouterConfiguration addInterceptor(RouteInterceptor interceptor) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
        return this;
    }
}
