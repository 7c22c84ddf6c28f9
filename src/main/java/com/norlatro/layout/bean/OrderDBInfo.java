/*
 * A mutable row of the pending-order table: the order's id, its amount as a double and a check
 * counter that starts at 0, each with a getter and a setter.
 */
package com.norlatro.layout.bean;

/**
 * A pending order in OrderDao's table; count is how often it was checked.
 */
public class OrderDBInfo {
    private double amount;
    private String orderId;
    private int count;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
