// Stand-in for the app's buried-point (usage tracking) reporter: the tracking service is not
// available here, so points are only logged.
package com.gallelia.ddy.manager;

import com.zalrezo.ddy.base.utils.CLog;

/**
 * Reports usage tracking points (to the log in this stand-in).
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void BuriedPoint(int point) {
        CLog.d("StatisticsManager", "BuriedPoint " + point);
    }
}
