/*
 * Sends client monitoring events through AnalysisSDK. reportMonitor and reportError each write
 * session, config and device fields into the caller's map in place. buildExtraJson then merges
 * that map over the monitor JSON that AnalysisSDK returns for the current activity, and the result
 * is sent as a JSON string. reportError sends only when PlatformHandler.isRead() returns true.
 */
package com.a.a.b.a.c.logo;

import android.text.TextUtils;

import com.sdk.bridge.PlatformHandler;
import com.sdk.bridge.PlatformModule;
import com.a.a.b.gateway.GameDataManager;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.AppUtils;

import java.util.Map;

/**
 * 统计错误信息
 */
public class MonitorReporter {
    /**
     * Cached result of getDeviceInfo. Only a non-empty value counts as a hit, so an empty lookup
     * is fetched again on the next call.
     */
    private static String deviceInfo;

    private static String getDeviceInfo() {
        if (!TextUtils.isEmpty(deviceInfo)) {
            return deviceInfo;
        }
        deviceInfo = AppUtils.getElvanoDeviceInfo();
        return deviceInfo;
    }

    public static void reportMonitor(Map<String, Object> extra) {
        BCoreLog.d("Monitor reportMonitor==");

        // These puts write into the caller's map, so the caller sees the added keys afterwards. An
        // unmodifiable map throws here, before anything is sent.
        extra.put("sdk_version",PlatformModule.getInstance().getModuleVersion());
        // Fetches device info directly on each call rather than through the getDeviceInfo cache
        // used by reportError.
        extra.put("device_info",AppUtils.getElvanoDeviceInfo());
        extra.put("opid",ConfigHandler.getInstance().getOpId());
        extra.put("game_id",ConfigHandler.getInstance().getGameId());
        extra.put("account",GameDataManager.getInstance().getSession().getRoleId());
        extra.put("role_id",GameDataManager.getInstance().getSession().getRoleName());
        extra.put("role_name",GameDataManager.getInstance().getSession().getRoleLevel());
        extra.put("server_id",GameDataManager.getInstance().getSession().getServerId());
        extra.put("server_name",GameDataManager.getInstance().getSession().getServerName());
        extra.put("sdk_id", PlatformHandler.getInstance().getLoginSdkId());
        extra.put("module_name", "SuperSDK");


        String extraContent = buildExtraJson(extra);
        BCoreLog.d("Monitor extra==" + extraContent);

        // A non-null extra_event_id replaces the default event code. It must be a String, or the
        // cast throws ClassCastException before the event is reported.
        String eventCode = "Monitor";
        if (extra.get("extra_event_id") != null) {
            eventCode = (String) extra.get("extra_event_id");
        }
        AnalysisSDK.getInstance().reportEvent(eventCode, "collect_sdk_client_monitor", extraContent);
    }

    public static void reportError(Map<String, Object> extra) {
        if (PlatformHandler.getInstance().isRead()) {
            String code = "client_monitor";

            // Fixed labels and empty extern fields are written over any values the caller put
            // under the same keys.
            extra.put("channel_type", "super_sdk");
            extra.put("sub_profession", "supersdk");
            extra.put("server_id", GameDataManager.getInstance().getSession().getServerId());
            extra.put("role_id", GameDataManager.getInstance().getSession().getRoleName());
            extra.put("account", GameDataManager.getInstance().getSession().getRoleId());
            extra.put("device_id", getDeviceInfo());
            extra.put("extern1", "");
            extra.put("extern2", "");
            extra.put("extern3", "");
            String extraContent = buildExtraJson(extra);
            BCoreLog.d("reportError==" + extraContent);

            AnalysisSDK.getInstance().reportEvent(code, "collect_client_monitor", extraContent);
        }
    }

    /**
     * The caller's entries are put after the base object is built, so on a shared key the caller
     * wins. For example, base {"game_id":"x","a":1} merged with extra {"game_id":"y"} gives
     * game_id "y" and keeps a as 1. An empty monitor JSON starts from an empty object, and a null
     * extra sends the base alone.
     */
    private static String buildExtraJson(Map<String, Object> extra) {
        String monitorJson = AnalysisSDK.getInstance().getMonitorJson(PlatformModule.getInstance().getActivity());
        JSONObject object;
        if (TextUtils.isEmpty(monitorJson)) {
            object = new JSONObject();
        } else {
            object = JsonUtils.parseObject(monitorJson);
        }
        BCoreLog.v("report extra: " + object.toString());
        if (extra != null) {
            object.putAll(extra);
        }
        return object.toJSONString();
    }


}
