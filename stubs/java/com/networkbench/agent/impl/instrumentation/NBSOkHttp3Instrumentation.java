package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

/**
 * Placeholder for the NetworkBench (Tingyun) APM agent's OkHttp hook: a plain builder, no monitoring.
 * (Minimal local placeholder until the library stand-ins land.)
 */
public class NBSOkHttp3Instrumentation {
    public static OkHttpClient.Builder builderInit() {
        return new OkHttpClient.Builder();
    }
}
