package com.leon.channel.helper;

import android.content.Context;

/**
 * Stand-in for the channel reader of com.leon.channel.helper (ChannelReaderUtil, called by its
 * obfuscated name a_2.a): this build is not written into a channel package, so there is no channel.
 */
public final class a_2 {

    private a_2() {
    }

    /** The channel the app package was written with; null when it has none. */
    public static String a(Context context) {
        return null;
    }
}
