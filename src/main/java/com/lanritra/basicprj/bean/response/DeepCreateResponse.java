/*
 * Holds the orderid read from the create-order answer; MainSDK.pay passes it, with the order, to
 * csdkPay.
 */
package com.lanritra.basicprj.bean.response;

/** The deep server's order, which the channel's payment carries. */
public class DeepCreateResponse {
    private final String orderid;

    public DeepCreateResponse(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderid() {
        return orderid;
    }
}
