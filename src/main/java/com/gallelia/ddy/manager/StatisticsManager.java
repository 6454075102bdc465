// Stand-in for the app's buried-point (usage tracking) reporter: the tracking service is not
// available here, so points are only recorded in memory and logged.
package com.gallelia.ddy.manager;

import com.zalrezo.ddy.base.utils.CLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Records usage tracking points (locally in this stand-in).
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private final List<Integer> points = new ArrayList<>();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void BuriedPoint(int point) {
        points.add(point);
        CLog.d("StatisticsManager", "BuriedPoint " + point);
    }

    /** The points recorded so far, oldest first (for checks). */
    public synchronized List<Integer> getRecordedPoints() {
        return new ArrayList<>(points);
    }
}
