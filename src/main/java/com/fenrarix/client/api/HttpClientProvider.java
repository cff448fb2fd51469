/*
 * Builds and keeps one OkHttp client for the app, with logging switched off, a header interceptor,
 * fixed timeouts and an on-disk response cache.
 */
package com.fenrarix.client.api;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import com.fenrarix.client.BLApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Okhttp 缓存控制
 */
@NBSInstrumented
public class HttpClientProvider {

    private static File cacheDir = new File(BLApplication.getCtx().getCacheDir().getAbsolutePath(), "blzk");

    /**
     * Capped at 1024 * 1024 * 10 = 10,485,760 bytes, in the blzk folder under the app's cache
     * directory.
     */
    private static okhttp3.Cache cache = new okhttp3.Cache(cacheDir, 1024 * 1024 * 10);

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

            // 关闭Log
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


            // Connecting may take 10 seconds, each read or write up to 30; the logging interceptor
            // is added before the header one, so it runs first.
            client = NBSOkHttp3Instrumentation.builderInit().addInterceptor(loggingInterceptor)
                    .addInterceptor(HeaderInterceptor.Companion.getInstance())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .cache(cache)
                    .build();
        }
        return client;
    }
}
