// Stand-in for the app's wrapper around the Umeng analytics and push SDK, which is not available
// here: events are only recorded in memory and logged, alias and push tag only logged.
package com.zalrezo.ddy.thirdlib;

import android.content.Context;

import com.zalrezo.ddy.base.utils.CLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Analytics events (recorded locally by this stand-in) and push alias/tag.
 */
public class UmengStatisticalManager {

    private static final String TAG = "UmengStatistical";
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
        CLog.d(TAG, "onEvent " + eventId);
    }

    public static void setAlias(String value) {
        CLog.d(TAG, "setAlias " + value);
    }

    public static void setPushTag(String tag) {
        CLog.d(TAG, "setPushTag " + tag);
    }

    /** The event ids recorded so far, oldest first (for checks). */
    public static List<String> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
