/*
 * Singleton front end for order consumption, active only when the config value pay_mode is "2".
 * init must run first: it sets the enabled flag and starts a worker HandlerThread driving an
 * OrderConsumeHandler. consume, enterGame and pay then forward to that handler and do nothing
 * while disabled or after release. backOrders, called from the handler's polling, drops orders
 * already seen and reports the new ones through ResultDispatcher as one '|'-joined string.
 */
package com.sdk.core.bridge.gateway.order.consume;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.sdk.bridge.ResultDispatcher;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;

import java.util.ArrayList;
import java.util.List;

public class OrderConsumeManager {
    private static final String consumeModeValue = "2";

    private boolean consumeEnabled = false;
    /**
     * Every order reported so far, compared with equals; this class never clears it, so each order
     * is reported at most once per manager instance.
     */
    private List<Object> processedOrders = new ArrayList<>();

    private OrderConsumeHandler handler;

    public static OrderConsumeManager getInstance() {
        return OrderConsumeManagerHolder.INSTANCE;
    }

    /**
     * 消耗单个订单
     */
    public void consume(String orderInfo) {
        BCoreLog.d("----------");
        BCoreLog.d("consume");

        if (!consumeEnabled) {
            return;
        }

        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }

        // handler is null before init and after release, and the call is then ignored.
        if (null != handler) {
            handler.launch(OrderConsumeHandler.consumeWhat, orderInfo);
        }
    }

    public void init() {
        BCoreLog.d("----------");
        BCoreLog.d("init");
        String mode = ConfigHandler.getInstance().getConfigInfo("pay_mode", "1");
        if (consumeModeValue.equals(mode)) {
            this.consumeEnabled = true;
        }
        BCoreLog.v("pay_mode-" + this.consumeEnabled);
        if (!this.consumeEnabled) {
            return;
        }

        // The null check makes repeated init calls reuse the existing worker; getLooper waits
        // until the thread's looper is ready.
        if (null == handler) {
            HandlerThread workThread = new HandlerThread("OrderConsumeModeHandler");
            workThread.start();
            handler = new OrderConsumeHandler(workThread.getLooper());
        }
    }

    /**
     * 解析返回的订单列表，合并新订单后上报
     */
    public void backOrders(String result) {
        BCoreLog.d("backOrders");
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // A null parse result or an empty array means nothing to report.
        JSONArray jsonArray = JsonUtils.parseArray(result);
        if (null == jsonArray) {
            return;
        }
        if (jsonArray.size() <= 0) {
            return;
        }

        StringBuffer combinedOrder = new StringBuffer();
        for (Object order : jsonArray) {
            if (!processedOrders.contains(order)) {
                processedOrders.add(order);
            } else {
                BCoreLog.v("order exist：" + order);
                continue;
            }

            // Each new order is prefixed with '|' and the first separator is stripped below, so
            // new orders A and B become "A|B".
            combinedOrder.append("|").append(order);
        }

        String ret = combinedOrder.toString().replaceFirst("\\|", "");
        // If every order was already seen, ret is empty and nothing is dispatched.
        if (!TextUtils.isEmpty(ret)) {
            ResultDispatcher.getInstance().onExtraResult("purchases", 1, "success", ret);
        }
    }

    /**
     * 进入游戏
     */
    public void enterGame() {
        BCoreLog.d("----------");
        BCoreLog.d("enterGame");

        if (!consumeEnabled) {
            return;
        }

        if (null != handler) {
            handler.launch(OrderConsumeHandler.enterGameWhat, null);
        }
    }

    /**
     * 支付
     */
    public void pay() {
        BCoreLog.d("----------");
        BCoreLog.d("pay");
        if (!consumeEnabled) {
            return;
        }

        if (null != handler) {
            handler.launch(OrderConsumeHandler.payWhat, null);
        }
    }

    /**
     * After release, consume, enterGame and pay are ignored until init creates a new handler.
     */
    public void release() {
        if (null != handler) {
            handler.cancelAll();
            handler = null;
        }
    }
}
