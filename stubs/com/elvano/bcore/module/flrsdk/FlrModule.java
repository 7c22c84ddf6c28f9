/*
 * Stand-in for the anti-poaching check plugin (module "flrsdk"), whose records live on an outside
 * service: it checks that user, game and operator are given, and answers flrCode "0" (nothing
 * found) for the user.
 */
package com.elvano.bcore.module.flrsdk;

import org.json.JSONObject;

import java.util.Map;

import standin.PluginModule;

public class FlrModule extends PluginModule {

    private static final FlrModule instance = new FlrModule();

    private FlrModule() {
        super("flrsdk");
    }

    public static FlrModule getInstance() {
        return instance;
    }

    /** params: userId, gameId, opId. */
    public void checkFlrState(Map<String, Object> params) {
        for (String key : new String[] {"userId", "gameId", "opId"}) {
            if (text(params, key).isEmpty()) {
                post("checkFlrState", -1, key + " is empty", null);
                return;
            }
        }
        try {
            post("checkFlrState", 1, "ok", new JSONObject().put("userId", text(params, "userId")).put("flrCode", "0"));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
