/*
 * Runs order polling and order-consumption requests on the looper it is built with. launch either
 * queues a consume message as-is, or restarts a polling cycle for entering the game or paying,
 * which cancels pending polls and resets the back-off state. Polling messages fetch the order
 * list, hand status-1 data to OrderConsumeManager.backOrders, and reschedule themselves after a
 * delay from getNextTime. Consume messages carry one or more '|'-separated orders and send one
 * finish request per second.
 */
package com.sdk.core.bridge.gateway.order.consume;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sdk.bridge.PlatformModule;
import com.a.a.b.gateway.SdkApi;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.DeviceUtil;

public class OrderConsumeHandler extends Handler {

    // 独立线程，handler内容在该线程执行
    public static final int enterGameWhat = 0x10;
    public static final int payWhat = 0x20;
    public static final int consumeWhat = 0x30;

    /**
     * Base delay in seconds between polls, and the fixed delay used during the fast window after a
     * pay launch.
     */
    private static final int minDelaySeconds = 10;
    /**
     * Length in seconds, counted from the pay launch, of the window in which getNextTime keeps
     * returning the base delay.
     */
    private static final int payWindowSeconds = 120;

    /**
     * retryCount drives the exponential back-off; lastResetTime (epoch seconds) and lastWhat
     * record when and by which kind the current polling cycle started.
     */
    private int retryCount = 0;
    private long lastResetTime;
    private int lastWhat = 0;

    /**
     * Game and config ids are read once when the handler is constructed, default to "0", and are
     * sent with every order request.
     */
    private String gameId = ConfigHandler.getInstance().getConfigInfo("osdk_game_id", "0");
    private String confId = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "0");

    public OrderConsumeHandler(Looper looper) {
        super(looper);
    }

    /**
     * Restarts the back-off at zero retries and records the launching kind and the current time in
     * seconds, which the pay window check depends on.
     */
    private void resetTime(int what) {
        BCoreLog.d("resetTime");
        retryCount = 0;
        lastWhat = what;
        lastResetTime = System.currentTimeMillis() / 1000;
    }

    /**
     * 请求消耗订单
     *
     * @param orderInfo 单个订单
     */
    private boolean reqOrdersConsume(String orderInfo) {
        BCoreLog.d("reqOrdersConsume " + orderInfo);
        // When offline the request is skipped but true is still returned, just as for a sent
        // request; only an empty order string yields false.
        if (!DeviceUtil.isNetworkConnected(PlatformModule.getInstance().getActivity())) {
            return true;
        }

        if (TextUtils.isEmpty(orderInfo)) {
            return false;
        }

        String ret = SdkApi.finishOrder(gameId, confId, orderInfo);
        BCoreLog.v(ret);
        return true;
    }

    private void cancelPending() {
        removeMessages(OrderConsumeHandler.enterGameWhat);
        removeMessages(OrderConsumeHandler.payWhat);
    }

    /**
     * 请求下次补单的时间
     *
     * @return int 下次补单时间（秒）
     */
    private int getNextTime() {
        BCoreLog.d("getNextTime");
        // Outside the pay window the delay grows as 10 + 3^retryCount, incrementing retryCount
        // each time: 11, 13, 19, 37, 91 seconds. Within 120 s of a pay launch it stays 10 and
        // retryCount does not advance.
        int nextTime = minDelaySeconds;
        if (lastWhat != payWhat || System.currentTimeMillis() / 1000 - lastResetTime >= payWindowSeconds) {
            nextTime = (int) (minDelaySeconds + Math.pow(3, retryCount++));
        }

        BCoreLog.v("time-" + nextTime);
        return nextTime;
    }

    /**
     * 请求补单（可能有未消耗的订单）
     *
     * @return boolean 状态 true-继续请求，false-停止请求
     */
    private boolean reqGetPurchases() {
        BCoreLog.d("reqGetPurchases");
        // Returns true (keep polling) when offline, on an empty response, or when the JSON cannot
        // be parsed.
        if (!DeviceUtil.isNetworkConnected(PlatformModule.getInstance().getActivity())) {
            return true;
        }

        String response = SdkApi.getOrderList(gameId, confId);
        BCoreLog.v(response);

        if (TextUtils.isEmpty(response)) {
            return true;
        }

        try {
            JSONObject jsonObject = JsonUtils.parseObject(response);
            int status = jsonObject.getIntValue("status");
            // -999 is the only status that asks polling to stop.
            if (-999 == status) {
                return false;
            }
            // Status 1 carries the order list as a JSON array string under "data", which
            // backOrders deduplicates and reports.
            if (1 == status) {
                String data = jsonObject.getString("data");
                OrderConsumeManager.getInstance().backOrders(data);
            }
        } catch (Exception e) {
            // 无需处理
        }

        return true;
    }

    /**
     * Unlike launch, this also drops queued consume messages, so a pending '|' chain stops;
     * OrderConsumeManager.release calls it.
     */
    public void cancelAll() {
        removeMessages(enterGameWhat);
        removeMessages(payWhat);
        removeMessages(consumeWhat);
    }

    /**
     * 消息投递
     *
     * @param what 消息类型
     * @param obj  具体内容
     */
    public void launch(int what, Object obj) {
        BCoreLog.d("launch");
        // Consume requests are queued without touching pending polls or the back-off state, so
        // consumption and polling run side by side.
        if (consumeWhat == what) {
            BCoreLog.v("obj-" + obj);
            Message msg = Message.obtain(this, what, obj);
            msg.sendToTarget();
            return;
        }

        // Removing pending enter/pay messages first keeps a single polling cycle alive; the new
        // cycle's first poll runs immediately.
        removeMessages(enterGameWhat);
        removeMessages(payWhat);

        resetTime(what);

        sendEmptyMessage(what);
    }

    @Override
    public void handleMessage(Message msg) {
        BCoreLog.d("handleMessage");
        BCoreLog.v(msg.what + ", " + msg.obj);

        int delay = minDelaySeconds;
        switch (msg.what) {
            case enterGameWhat:
                if (!reqGetPurchases()) {
                    return;
                }

                BCoreLog.d("send enter msg");
                // Enter-game polling reschedules itself until reqGetPurchases returns false.
                sendEmptyMessageDelayed(msg.what, getNextTime() * 1000);
                break;
            case payWhat:
                // Example: 130 s after a pay launch the delay is at least 11, so a -999 status
                // ends the cycle; at 60 s it is 10 and polling continues.
                delay = getNextTime();
                // 补单请求未被终止，或仍在支付后的快速补单时段内，则发下一次消息
                if (reqGetPurchases() || delay == minDelaySeconds) {
                    BCoreLog.d("send pay msg");
                    sendEmptyMessageDelayed(msg.what, delay * 1000);
                }
                break;
            case consumeWhat:
                Object orderInfo = msg.obj;
                if (null == orderInfo) {
                    BCoreLog.d("consume obj is empty");
                    return;
                }

                String orders = orderInfo.toString();
                BCoreLog.v("consume " + orders);

                // Example: "A|B|C" consumes A now and queues "B|C" one second later, which
                // consumes B and queues "C"; a lone order is consumed directly.
                if (orders.contains("|")) {
                    String[] split = orders.split("\\|", 2);
                    reqOrdersConsume(split[0]);

                    // 队列消息模拟
                    sendMessageDelayed(Message.obtain(this, consumeWhat, split[1]), 1000);
                } else {
                    reqOrdersConsume(orders);
                }
                break;
            default:
                BCoreLog.w("error, other what-" + msg.what);
                break;
        }
    }
}
