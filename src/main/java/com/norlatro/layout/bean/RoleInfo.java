/*
 * Holds a game role and the server it is on; since there are no setters, values come only through
 * the four-argument constructor.
 */
package com.norlatro.layout.bean;

/**
 * 角色信息 of the session.
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public RoleInfo() {
    }

    /**
     * Mind the argument order: server id and name come first, then role id and name.
     */
    public RoleInfo(String serverId, String serverName, String roleId, String roleName) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
