package com.leon.channel.helper;

import android.content.Context;

/**
 * Placeholder for the channel helper's reader (ChannelReaderUtil.getChannel): this build carries
 * no channel, so it answers null. (Minimal local placeholder until the library stand-ins land.)
 */
public class a_2 {
    public static String a(Context context) {
        return null;
    }
}
