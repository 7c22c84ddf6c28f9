/*
 * Holds the customer-service answer. It is Serializable so that ServiceCenterFragment can take it
 * from its arguments under "key_data".
 */
package com.norlatro.layout.bean.servicecenter;

import java.io.Serializable;

/**
 * 客服信息: the service type ("0" service centre, "1" online service, "2" e-mail, "3" QR code) and
 * what goes with it (a URL, an address or the QR code's URL).
 */
public class ServiceCenterBean implements Serializable {
    private String serviceType;
    private String serviceTypeDesc;

    public String getServiceType() {
        return serviceType;
    }

    /**
     * ServiceCenterFragment shows this as its page text.
     */
    public String getServiceTypeDesc() {
        return serviceTypeDesc;
    }
}
