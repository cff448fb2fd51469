/*
 * Adds headers to each OkHttp request before passing it on: Authorization and User-Agent from the
 * current UserSession, and CHANNEL from the app's channel reader. The private constructor leaves
 * the companion's instance as the only one.
 */
package com.fenrarix.client.api

import com.fenrarix.client.BLApplication
import com.fenrarix.client.storage.UserSession
import com.leon.channel.helper.ChannelReaderUtil
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor private constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.header("Authorization", UserSession.getInstance().token)
        builder.header("User-Agent",UserSession.getInstance().userAgent)
        val channel = ChannelReaderUtil.getChannel(BLApplication.getContext())
        // When the channel reader returns null, the request goes out without a CHANNEL header.
        if (channel != null)
            builder.header("CHANNEL", channel)

        return chain.proceed(builder.build())
    }

    companion object {

        val instance: HeaderInterceptor = HeaderInterceptor()
    }
}
