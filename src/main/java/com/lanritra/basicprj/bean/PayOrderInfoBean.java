/*
 * An immutable purchase from the game; MainSDK.pay sends both fields as the deep order's form,
 * then hands the whole bean to the channel's csdkPay.
 */
package com.lanritra.basicprj.bean;

/** What the game buys: the amount in yuan and the product's name. */
public class PayOrderInfoBean {
    private final int amount;
    private final String productName;

    public PayOrderInfoBean(int amount, String productName) {
        this.amount = amount;
        this.productName = productName;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }
}
