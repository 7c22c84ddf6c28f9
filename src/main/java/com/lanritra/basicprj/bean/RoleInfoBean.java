/*
 * Immutable role details under snake_case names; MainSDK.upRoleMsg hands the whole bean to the
 * channel and copies the server and role fields into the floating menu's RoleInfo.
 */
package com.lanritra.basicprj.bean;

/** The game's role, as uploaded to the channel. */
public class RoleInfoBean {
    private final String server_id;
    private final String server_name;
    private final String role_id;
    private final String role_name;
    /**
     * The level reaches only the channel, because the session RoleInfo is built without it.
     */
    private final int role_level;

    public RoleInfoBean(String server_id, String server_name, String role_id, String role_name, int role_level) {
        this.server_id = server_id;
        this.server_name = server_name;
        this.role_id = role_id;
        this.role_name = role_name;
        this.role_level = role_level;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public int getRole_level() {
        return role_level;
    }
}
