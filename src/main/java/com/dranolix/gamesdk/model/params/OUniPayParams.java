/*
 * A mutable bean of order fields. Only userName, amount, orderId, productName and productId have
 * getters; the other fields can be set but not read back through this class.
 */
package com.dranolix.gamesdk.model.params;

/**
 * The game's order, as OUniApi.pay takes it.
 */
public class OUniPayParams {
    /**
     * No setter checks its argument; null and empty values are kept exactly as given.
     */
    private String userName;
    /**
     * A float holds decimal money only approximately, and 0 stands for an amount that was never
     * set.
     */
    private float amount;
    private String orderId;
    private String roleName;
    private String roleId;
    private String productName;
    private String productDesc;
    private String productId;
    /**
     * Free text; no format is checked here.
     */
    private String orderTime;
    private String gameServerId;
    private String gameServerName;
    private String extra;
    private String cpSign;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * Any float is accepted, including negative, zero or NaN.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCpSign(String cpSign) {
        this.cpSign = cpSign;
    }
}
