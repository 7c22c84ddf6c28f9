/*
 * Carries a player's session details (role, server, user, token, channel and app ids) plus a
 * free-form extras map and an ext string, on top of the key-value store inherited from ParamStore.
 * Plain getters and setters read and write each field, and copy builds a new instance from them.
 */
package com.a.c.data;

import com.a.core.bridge.gateway.model.ParamStore;

import java.util.Map;

/**
 * <p>Description: 参数对象</P>
 *
 */
public class SdkUserInfo extends ParamStore {

    private String roleId = null;
    private String serverId = null;
    private String roleName = null;
    private String userId = null;
    private String sessionToken = null;
    private String channelCode = null;
    private String appId = null;
    /**
     * Unlike the String fields, extras has no explicit initializer; it is null until setExtras is
     * called.
     */
    private Map<String, Object> extras;
    private String ext = null;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * The named fields and the inherited values are transferred, but ext is not set, so it stays
     * null in the result.
     */
    public SdkUserInfo copy() {
        SdkUserInfo sdkUserInfo = new SdkUserInfo();
        sdkUserInfo.setRoleId(getRoleId());
        sdkUserInfo.setAppId(getAppId());
        sdkUserInfo.setServerId(getServerId());
        sdkUserInfo.setRoleName(getRoleName());
        sdkUserInfo.setUserId(getUserId());
        sdkUserInfo.setSessionToken(getSessionToken());
        sdkUserInfo.setChannelCode(getChannelCode());

        // Inherited ParamStore entries go in through putAll after the named fields are set.
        sdkUserInfo.putAll(getValues());
        // The extras map reference is handed over as is, so the original and the copy share one
        // map.
        sdkUserInfo.setExtras(getExtras());
        return sdkUserInfo;
    }

}
