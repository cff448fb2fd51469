package com.networkbench.agent.impl.util;

/**
 * Stand-in for the NetworkBench APM agent's URL helper: the URL without its query and fragment.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        if (q >= 0) end = q;
        if (f >= 0 && f < end) end = f;
        return url.substring(0, end);
    }
}
