/*
 * Holds one shared session record for the game gateway and fills it from the login response and
 * from maps the game passes in. It then turns that record into flat string maps for statistics
 * reporting. parseLoginData or restoreSession set the token and account slots, updateRoleInfo and
 * updateExtras fill the role, server and extra slots, and the two stats methods read them back
 * with nulls turned into empty strings.
 */
package com.a.a.b.gateway;

import android.text.TextUtils;

import com.a.core.bridge.gateway.model.SessionData;
import com.sdk.bridge.PlatformHandler;
import com.sdk.bridge.PlatformModule;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.repair.RepairOut;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class GameDataManager {
    /**
     * reset replaces this object, so a caller that kept an earlier getSession result keeps writing
     * to the discarded record.
     */
    private SessionData session;

    GameDataManager() {
        this.session = new SessionData();
    }

    public final static GameDataManager getInstance() {
        return GameDataManagerHolder.instance;
    }

    public void parseLoginData(String jsonString) {
        // If the response does not parse, the session is left untouched.
        JSONObject jsonObject = JsonUtils.parseObject(jsonString);
        if (jsonObject == null) {
            return;
        }
        String token = jsonObject.getString("data");
        session.setToken(token);

        String ticket = jsonObject.getString("osdk_ticket");
        // The ticket field holds Base64 text whose decoded form is itself JSON. If that inner JSON
        // does not parse, the token above is already stored but the account slots keep their old
        // values.
        ticket = EncryptUtils.deBase64fromString(ticket);
        JSONObject ticketObject = JsonUtils.parseObject(ticket);
        if (ticketObject == null) {
            return;
        }
        String uid = ticketObject.getString("user_id");
        session.setRoleId(uid);

        String extra = ticketObject.getString("osdk_user_id");
        session.setExtraData(extra);
    }

    public void updateRoleInfo(Map<String, Object> params) {
        if (params == null) {
            BCoreLog.d("data params is null, update failed");
            return;
        }
        // The setter names do not match the keys, but getStatsData reads each slot back under the
        // same key: role_id from roleName, role_name from roleLevel and role_level from userId. A
        // change to one side must be made on the other too.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            // Any key not matched below is stored through put, where getStatsData looks up
            // vip_grade and vip with getValue.
            if ("role_id".equals(key)) {
                session.setRoleName(StringUtil.toString(entry.getValue()));
            } else if ("role_name".equals(key)) {
                // roleName
                session.setRoleLevel(StringUtil.toString(entry.getValue()));
            } else if ("level".equals(key)) {
                session.setUserId(StringUtil.toString(entry.getValue())); // role_level
            } else if ("server_id".equals(key)) {
                // serverId
                session.setServerId(StringUtil.toString(entry.getValue()));
            } else if ("server_name".equals(key)) {
                // serverName
                session.setServerName(StringUtil.toString(entry.getValue()));
            } else {
                // extra
                session.put(key, StringUtil.toString(entry.getValue()));
            }
        }
    }

    public SessionData getSession() {
        return session;
    }

    /**
     * Every entry is stored through put with its value turned into a string. Unlike updateRoleInfo
     * there is no null check, so params must not be null, and role or server keys are not routed
     * to their named slots.
     */
    public void updateExtras(Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            session.put(entry.getKey(), StringUtil.toString(entry.getValue()));
        }
    }

    public void reset() {
        session = new SessionData();
    }

    /**
     * Takes the same three values parseLoginData extracts, already flat and under the same key
     * names. Each must be present and non-null, since toString is called on each result.
     */
    public void restoreSession(Map<String, Object> params) {
        session.setToken(params.get(SdkConstants.DATA).toString());
        session.setRoleId(params.get(SdkConstants.USER_ID).toString());
        session.setExtraData(params.get(SdkConstants.OSDK_USER_ID).toString());
    }


    /**
     * Builds a fresh map on every call. Null session slots become empty strings, and each operator
     * value fetched by reflection becomes 0 when the call returns null.
     */
    public Map<String, String> getStatsData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("server_id", session.getServerId() == null ? "" : session.getServerId()); // serverId
        params.put("account", session.getRoleId() == null ? "" : session.getRoleId()); // accountId
        params.put("role_id", session.getRoleName() == null ? "" : session.getRoleName()); // roleId
        params.put("role_name", session.getRoleLevel() == null ? "" : session.getRoleLevel()); // roleName
        params.put("role_level", session.getUserId() == null ? "" : session.getUserId()); // role_level

        params.put("os_config_id", ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", ""));
        params.put("channel_id", AppUtils.getChannelId());
        params.put("framework_version", PlatformModule.getInstance().getModuleVersion());

        String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");
        params.put("game_id", gameId); // 游戏号

        Map<String, Object> values = new HashMap<String, Object>();
        values.put("key", "opid");
        // Calls getValue on the named module by class and method name, passing a map whose key
        // entry selects the value. The same map is reused below with its key overwritten to
        // opgameid.
        Object op_id = RepairOut.invoke("com.elvano.bcore.module.elvano.ElvanoModule", "getValue", values);
        params.put("op_id", op_id == null ? "0" : op_id.toString()); // 运营ID

        values.put("key", "opgameid");
        Object op_game_id = RepairOut.invoke("com.elvano.bcore.module.elvano.ElvanoModule", "getValue", values);
        params.put("op_game_id", op_game_id == null ? "0" : op_game_id.toString()); // 运营游戏号

        String vip_grade = session.getValue("vip_grade", "");
        // Reports vip_grade when it is non-empty, otherwise falls back to the vip extra, then to
        // an empty string.
        params.put("vip_grade", TextUtils.isEmpty(vip_grade) ? session.getValue("vip", "") : vip_grade); // vip等级

        params.put("login_sdk_id", PlatformHandler.getInstance().getLoginSdkId());

        // osdk
        params.put("osdk_game_id", ConfigHandler.getInstance().getConfigInfo("osdk_game_id", ""));

        if (PlatformHandler.getInstance().isRead()) {
            String uniDeviceId = AppUtils.getElvanoDeviceInfo();
            params.put("uni_device_id", uniDeviceId);
        }
        BCoreLog.v("getStatsData: " + params);
        return params;
    }

    /**
     * Builds a smaller variant with three session slots plus game and operator ids from
     * ConfigHandler getters. The game id goes under gameid rather than game_id.
     */
    public Map<String, String> getBaseStatsData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("server_id", session.getServerId() == null ? "" : session.getServerId()); // serverId
        params.put("account", session.getRoleId() == null ? "" : session.getRoleId()); // accountId
        params.put("role_id", session.getRoleName() == null ? "" : session.getRoleName()); // roleId

        String gameId = ConfigHandler.getInstance().getGameId();
        String  opId =ConfigHandler.getInstance().getOpId();
        params.put("op_id", opId);// 运营ID
        params.put("gameid", gameId);// 游戏号
        BCoreLog.v("getStatsData: " + params);
        return params;
    }
}
