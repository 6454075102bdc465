// Stand-in for the app's wrapper around the JPush push SDK, which is not available here: the
// alias and tags are only logged.
package com.gallelia.ddy.push;

import com.zalrezo.ddy.base.utils.CLog;

import java.util.Set;

/**
 * Push alias and tags of the signed-in user (logged by this stand-in).
 */
public class JPushHelper {

    public static void setAlias(String value) {
        CLog.d("JPushHelper", "setAlias " + value);
    }

    public static void setPushTag(Set<String> value) {
        CLog.d("JPushHelper", "setPushTag " + value);
    }
}
