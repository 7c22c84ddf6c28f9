/* Stand-in for the outside channel SDK's order (see TheeOperate); the fields show what was set. */
package com.thee.operate.api;

public class TheeOrder {
    public final int amount;
    public final String orderId, productName;
    public String serverId, serverName, roleId, roleName, roleLevel;

    public TheeOrder(int amount, String orderId, String productName) {
        this.amount = amount;
        this.orderId = orderId;
        this.productName = productName;
    }

    public TheeOrder serverId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public TheeOrder serverName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public TheeOrder roleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public TheeOrder roleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public TheeOrder roleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }
}
