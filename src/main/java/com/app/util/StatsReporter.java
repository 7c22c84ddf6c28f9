/*
 * Sends one stat event by fetching the extra map from GameDataManager and forwarding it with the
 * page, action and label to StatsInternal.
 */
package com.app.util;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.Map;

public class StatsReporter {

    public static void report(StatType type, String page, String action, String label) {
        Map<String, String> extra = GameDataManager.getInstance().getStatsData();
        StatsInternal.getInstance().report(page, action, label, extra);
    }

}
