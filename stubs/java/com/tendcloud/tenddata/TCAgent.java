package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for TalkingData's analytics agent (com.tendcloud.tenddata.TCAgent): nothing is sent
 * anywhere; the events and page views it is given are kept in memory.
 */
public final class TCAgent {

    /** Each event as {eventId, label, params}; page views as {"pageStart"|"pageEnd", name}. */
    public static final List<Object[]> EVENTS = new ArrayList<>();

    private TCAgent() {
    }

    /** Starts the agent; its app id would come from the manifest. */
    public static void init(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        EVENTS.add(new Object[]{eventId, label, params});
    }

    public static void onPageStart(Context context, String pageName) {
        EVENTS.add(new Object[]{"pageStart", pageName});
    }

    public static void onPageEnd(Context context, String pageName) {
        EVENTS.add(new Object[]{"pageEnd", pageName});
    }
}
