// Stand-in for the app's wrapper around the Umeng analytics and push SDK, which is not available
// here: events, alias and push tag are only recorded in memory and logged.
package com.zalrezo.ddy.thirdlib;

import android.content.Context;

import com.zalrezo.ddy.base.utils.CLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Analytics events and push alias/tag (recorded locally by this stand-in).
 */
public class UmengStatisticalManager {

    private static final String TAG = "UmengStatistical";
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static volatile String alias;
    private static volatile String pushTag;

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
        CLog.d(TAG, "onEvent " + eventId);
    }

    public static void setAlias(String value) {
        alias = value;
        CLog.d(TAG, "setAlias " + value);
    }

    public static void setPushTag(String tag) {
        pushTag = tag;
        CLog.d(TAG, "setPushTag " + tag);
    }

    public static String getAlias() {
        return alias;
    }

    public static String getPushTag() {
        return pushTag;
    }

    /** The event ids recorded so far, oldest first (for checks). */
    public static List<String> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
