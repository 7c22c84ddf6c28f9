/*
 * Drives the BCoreModuleManager singleton through one full run. Attaching to and creating the
 * Application fills the module cache from the config. init binds an activity and a listener,
 * invoke routes a call to a module by its name, and the lifecycle calls fan out to every module.
 * PluginImplAds.calls records what reaches the advert plugin, so its list shows both whether a
 * call got through and in what order. Every step builds on the manager state left by the one
 * before, so the steps must run in this order.
 */
package com.elvano.bcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.elvano.adsdkover.PluginImplAds;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.repair.RepairOut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import testing.Exits;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    /**
     * Builds the one-entry parameter map that invoke takes, for example {event_id=ad_open}, as a
     * fresh HashMap on each call.
     */
    private static Map<String, Object> key(String name, String value) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(name, value);
        return params;
    }

    @Test
    public void modulesFromConfigRunEveryPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BCoreModuleManager manager = BCoreModuleManager.getInstance();
        manager.attachBaseContext(null, app);
        manager.appOnCreate(app);
        // The expected list is compared with a List copy of the key set, so it fixes the order in
        // which the config's modules enter the cache, not only which ones are present.
        assertEquals(Arrays.asList("config", "elvano", "stats", "advert", "mobpush", "tools", "risk", "xsdk", "flrsdk", "social",
                "mobsharesdk", "h5sdk", "platform"),
                new java.util.ArrayList<String>(manager.getModuleCache().keySet()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init takes a listener; this one ignores every module callback because the test checks
        // results through return values and PluginImplAds.calls.
        OnModuleListener listener = new OnModuleListener() {
            public void onModule(String moduleName, String funcName, String ret) {
            }

            public void onModuleInner(String moduleName, String funcName, String ret) {
            }
        };
        manager.init(activity, Collections.<String, String>emptyMap(), listener);
        assertEquals(activity, manager.getActivity());

        // In China the ad plugin starts only when the platform reports privacy consent.
        assertEquals(Boolean.FALSE, manager.invoke("advert", "track", key("event_id", "ad_open")));
        assertFalse(PluginImplAds.calls.contains("init"));
        // A checkPAStatus answer with code "1" from the platform module counts as consent, so the
        // next track first runs init and then the track itself.
        manager.onInnModuleCallback(true, "platform", "checkPAStatus", "{\"code\":\"1\"}");
        assertEquals(Boolean.TRUE, manager.invoke("advert", "track", key("event_id", "ad_open")));
        assertEquals(Arrays.asList("init", "track:ad_open"), PluginImplAds.calls);

        // These four calls are forwarded in this order and appended after init and track:ad_open.
        manager.onStart();
        manager.onResume();
        manager.onPause();
        manager.onStop();
        // The platform's destroy, after the other modules', ends the process.
        assertEquals(0, Exits.statusOf(manager::onDestroy));
        assertEquals(Arrays.asList("init", "track:ad_open", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
                PluginImplAds.calls);

        // Config values through the "config" module, operator values through RepairOut.
        assertEquals("1001", manager.invoke("config", "getValue", key("key", "game_id")));
        // RepairOut.invoke resolves the module by its class name; a name with no such class yields
        // null instead of a value.
        assertEquals("1", RepairOut.invoke("com.elvano.bcore.module.elvano.ElvanoModule", "getValue", key("key", "opid")));
        assertNull(RepairOut.invoke("com.elvano.bcore.module.elvano.NoModule", "getValue", key("key", "opid")));

        // A module name that is not in the cache answers null.
        assertNull(manager.invoke("nosuch", "track", key("event_id", "x")));
        // Once advert is forbidden, invoke answers null and lifecycle calls skip it, so onStart is
        // still recorded only once. The module itself stays in the cache.
        manager.setModuleForbid("advert");
        assertNull(manager.invoke("advert", "track", key("event_id", "ad_exit")));
        manager.onStart();
        assertFalse(PluginImplAds.calls.contains("track:ad_exit"));
        assertEquals(1, Collections.frequency(PluginImplAds.calls, "onStart"));
        assertTrue(manager.getModuleCache().containsKey("advert"));
    }
}
