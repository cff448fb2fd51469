/*
 * Lazily builds the single Retrofit instance the API classes share, wiring in the base URL, the
 * response converter, RxJava 2 call adapters and the shared OkHttp client.
 */
package com.fenrarix.client.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import com.fenrarix.client.util.LogConfig;

/**
 * Api Base class
 */

public abstract class BaseApi {

    private static OkHttpClient httpClient;

    private static Retrofit retrofit;

    public static final String baseUrl = LogConfig.getInstance().getBaseUrl();

    protected static Retrofit getRetrofit() {
        // Built on the first call and reused afterwards; baseUrl was fixed when the class loaded.
        if (retrofit == null) {
            httpClient = HttpClientProvider.getClient();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ResponseConverterFactory.create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .build();
        }
        return retrofit;
    }

}
