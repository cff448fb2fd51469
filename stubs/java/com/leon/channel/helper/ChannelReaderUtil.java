package com.leon.channel.helper;

import android.content.Context;

/**
 * Stand-in for the channel reader of com.leon.channel.helper: this build is not written into a
 * channel package, so there is no channel.
 */
public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    /** The channel the app package was written with; null when it has none. */
    public static String getChannel(Context context) {
        return null;
    }
}
