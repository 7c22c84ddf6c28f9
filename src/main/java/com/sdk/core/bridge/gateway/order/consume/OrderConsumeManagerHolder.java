/*
 * Holder class whose static field creates the OrderConsumeManager singleton on first access.
 */
package com.sdk.core.bridge.gateway.order.consume;

class OrderConsumeManagerHolder {
    final static OrderConsumeManager INSTANCE = new OrderConsumeManager();

    private OrderConsumeManagerHolder() {}
}
