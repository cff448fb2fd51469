package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

/**
 * Stand-in for the NetworkBench APM agent's WebView page monitor; nothing is measured.
 */
public final class NBSWebChromeClient {

    private NBSWebChromeClient() {
    }

    public static void initJSMonitor(WebView view, int newProgress) {
    }
}
