package com.fenrarix.client.api;

import c.b.a_2;
import c.x;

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
     * Responses are cached on disk under the app cache directory, capped at 10 MB.
     */
    private static c.c_2 cache = new c.c_2(cacheDir, 1024 * 1024 * 10);

    private static x client;

    /**
     * Lazily built single client, so every caller shares one connection pool and cache; the null
     * check has no locking.
     */
    public static x getClient() {
        if (client == null) {
            a_2 loggingInterceptor = new a_2();

            // 关闭Log
            loggingInterceptor.a(a_2.a_3.NONE);


            // The header interceptor adds headers to every request sent through this client;
            // connect timeout is 10 seconds, read and write 30.
            client = NBSOkHttp3Instrumentation.builderInit().a(loggingInterceptor)
                    .a(HeaderInterceptor.Companion.getInstance())
                    .a(10, TimeUnit.SECONDS)
                    .c(30, TimeUnit.SECONDS)
                    .b(30, TimeUnit.SECONDS)
                    .a(cache)
                    .a();
        }
        return client;
    }
}
