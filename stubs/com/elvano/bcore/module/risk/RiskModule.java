/*
 * Stand-in for the risk-control plugin (module "risk"), an outside service: it keeps and logs
 * the reports it is sent.
 */
package com.elvano.bcore.module.risk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.PluginModule;

public class RiskModule extends PluginModule {

    private static final RiskModule instance = new RiskModule();

    /** Every report, as sent: account, token_ip, is_foreign. */
    public final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();

    private RiskModule() {
        super("risk");
    }

    public static RiskModule getInstance() {
        return instance;
    }

    public void reportRisk(Map<String, Object> params) {
        Log.d("risk", "reportRisk " + params);
        reports.add(params);
    }
}
