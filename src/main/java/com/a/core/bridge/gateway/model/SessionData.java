/*
 * Session record for the current player: typed fields for server, role, user and token data, plus
 * the inherited ParamStore values and an extra-params map. copy builds a separate SessionData
 * holding the typed fields and the flat values. toRoleInfo converts the record into the
 * SdkUserInfo that c reads for payment and role upload.
 */
package com.a.core.bridge.gateway.model;

import com.a.c.data.SdkUserInfo;

import java.util.Map;

/**
 * 游戏用户信息
 */
public class SessionData
        extends ParamStore {
    private Map<String, Object> extraParams;
    private String serverId = null;
    private String serverName = null;
    private String roleId = null;
    private String roleName = null;
    private String roleLevel = null;
    private String userId = null;
    private String token = null;
    private String extraData = null;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public SessionData copy() {
        SessionData copy = new SessionData();
        copy.setRoleId(getRoleId());
        copy.setServerId(getServerId());
        copy.setServerName(getServerName());
        copy.setRoleName(getRoleName());
        copy.setRoleLevel(getRoleLevel());
        copy.setUserId(getUserId());
        copy.setToken(getToken());

        // putAll fills a new values map in the copy; sections and extraParams are not carried
        // over, so the copy has neither.
        copy.putAll(getValues());
        copy.setExtraData(getExtraData());
        return copy;
    }


    public SdkUserInfo toRoleInfo() {
        SdkUserInfo ri = new SdkUserInfo();
        ri.setRoleId(getRoleId());
        // Fields go to differently named SdkUserInfo setters: the server id goes to setAppId and
        // the server name to setServerId. c reads them back through getAppId and getServerId, so
        // this mapping and those reads must change together.
        ri.setAppId(getServerId());
        ri.setServerId(getServerName());
        ri.setRoleName(getRoleName());
        ri.setUserId(getRoleLevel());
        ri.setSessionToken(getUserId());
        ri.setChannelCode(getToken());
        ri.putAll(getValues());
        ri.setExt(getExtraData());
        // The extra-params map is handed over by reference, not copied.
        ri.setExtras(getExtraParams());
        return ri;
    }
}
