package com.fenrarix.client.api;

import c.x;
import e.n;

import com.fenrarix.client.util.LogConfig;

/**
 * Api Base class
 */

public abstract class BaseApi {

    private static x httpClient;

    private static n retrofit;

    /**
     * Read once at class load; changing the configured URL later does not affect the already built
     * Retrofit instance.
     */
    public static final String baseUrl = LogConfig.getInstance().getBaseUrl();

    /**
     * Lazily built and reused; the first call fixes the base URL, converter and client for the
     * rest of the process.
     */
    protected static n getRetrofit() {
        if (retrofit == null) {
            httpClient = HttpClientProvider.getClient();
            retrofit = new n.a_2()
                    .a(baseUrl)
                    .a(ResponseConverterFactory.create())
                    .a(e.a.a.h.a())
                    .a(httpClient)
                    .a();
        }
        return retrofit;
    }

}
