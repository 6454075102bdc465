// Stand-in for the app's wrapper around the JPush push SDK, which is not available here: the
// alias and tags are only remembered and logged.
package com.gallelia.ddy.push;

import com.zalrezo.ddy.base.utils.CLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Push alias and tags of the signed-in user (remembered locally by this stand-in).
 */
public class JPushHelper {

    private static volatile String alias;
    private static volatile Set<String> tags = Collections.emptySet();

    public static void setAlias(String value) {
        alias = value;
        CLog.d("JPushHelper", "setAlias " + value);
    }

    public static void setPushTag(Set<String> value) {
        tags = Collections.unmodifiableSet(new HashSet<>(value));
        CLog.d("JPushHelper", "setPushTag " + value);
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getPushTags() {
        return tags;
    }
}
