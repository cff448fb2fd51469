package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/**
 * Stand-in for the NetworkBench APM agent's WebViewClient: a plain WebViewClient, nothing
 * measured.
 */
public class NBSWebViewClient extends WebViewClient {

    public NBSWebViewClient() {
    }
}
