/*
 * Exercises the payment flow against the local gateway. `order` requests an order id through
 * `SdkBridge.startPayment`: status 1 goes to `FeatureChecker.checkOrderIdResult`, any other status
 * is kept in `failed`. `newOrder` returns the platform.payOrderId result. The single test builds
 * on one logged-in buyer and runs in sequence: order creation and a failing order, paid orders
 * polled to the game, an immediate poll on enterGame, consume finishing orders one per second,
 * then the finish check. `finishing` measures SDK time with the Robolectric clock while advancing
 * it in steps.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.a.a.b.gateway.GameDataManager;
import com.a.c.bridge.ResultCallback;
import com.a.c.bridge.SdkBridge;
import com.app.splash.FeatureChecker;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.sdk.bridge2.SdkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Gateway;

/** Order ids, re-delivery, consume and the finish check against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Holds the last non-1 status seen by `order`; zero means no failure yet. It is static and
     * only ever set, never reset.
     */
    private static final AtomicInteger failed = new AtomicInteger();

    /** As the channel layer asks for an order id: status 1 reaches the platform's order id result. */
    private static void order(String user) {
        // The timestamp argument is the current time in whole seconds, as a string.
        SdkBridge.startPayment(6, user, "1001", "app", 0, "device", "gold60", "60 gold", "role1",
                "" + System.currentTimeMillis() / 1000, "extra", new ResultCallback() {
                    public void callBack(int status, String msg, String json) {
                        // Only status 1 reaches the platform; every other status is stored so the
                        // test can wait for it.
                        if (status == 1) {
                            FeatureChecker.getInstance().checkOrderIdResult(msg, status, json);
                        } else {
                            failed.set(status);
                        }
                    }
                });
    }

    private static String newOrder(String user) throws InterruptedException {
        order(user);
        // The data field of the result is the new order id.
        return Host.result("platform.payOrderId").getString("data");
    }

    /** Lets the SDK's time pass in steps until the server has finished the order: how much passed. */
    private static long finishing(String order) throws InterruptedException {
        // `uptimeMillis` follows Robolectric's main looper clock. The difference therefore counts
        // the time advanced by `idleMainLooper`, not wall time.
        long start = SystemClock.uptimeMillis();
        // At most 40 steps of 100 ms, i.e. 4 s of SDK time. The sleep gives the server real time
        // to record each finish.
        for (int i = 0; i < 40 && !"finished".equals(Gateway.state(order)); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // If the order is still not finished after the 40 steps, this assertion fails the test.
        assertEquals("finished", Gateway.state(order));
        return SystemClock.uptimeMillis() - start;
    }

    @Test
    public void ordersReachTheGameArePolledConsumedAndChecked() throws Exception {
        LoginVerifyTest.verify("buyer", LoginVerifyTest.start());
        String user = GameDataManager.getInstance().getSession().getRoleId();

        // The order id reaches "payOrderId"; a failure reports its status.
        String a = newOrder(user);
        assertEquals("created", Gateway.state(a));
        // An empty user makes the order request fail. The loop checks `failed` up to 100 times at
        // 50 ms intervals, about 5 s.
        order("");
        for (int i = 0; i < 100 && failed.get() == 0; i++) {
            Host.settle(50);
        }
        // The failure is status 2, and a GetOrderFailed report carries code 2.
        assertEquals(2, failed.get());
        assertTrue(Host.reported("GetOrderFailed", "\"code\":2"));

        // Paid on the maker's side (pay_mode "2", as shipped): an order id starts the poll, the paid
        // order reaches the game, then, 10 s on, the next one paid.
        Gateway.pay(a);
        // Requesting b's order id starts the poll, which delivers the already paid a. Ten seconds
        // of looper time later the next poll delivers b.
        String b = newOrder(user);
        assertEquals(a, Host.result("platform.purchases").getString("data"));
        Gateway.pay(b);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(b, Host.result("platform.purchases").getString("data"));

        // Entering the game polls at once: only orders not yet reported, together.
        String c = newOrder(user);
        String d = newOrder(user);
        Gateway.pay(c);
        Gateway.pay(d);
        // enterGame polls at once. Only c and d are delivered, joined by "|", because a and b were
        // reported before.
        SdkApi.invoke("platform", "enterGame", ChannelTest.map("role_id", "role1", "role_name", "Hero", "level", "3", "server_id", "s1"));
        assertEquals(c + "|" + d, Host.result("platform.purchases").getString("data"));

        // Consume finishes one order a second: the third 2 s on.
        SdkApi.invoke("platform", "consume", ChannelTest.map("orders", a + "|" + b + "|" + c));
        long took = finishing(c);
        assertTrue("" + took, took >= 1900 && took < 2600);
        assertEquals("finished", Gateway.state(a));
        assertEquals("finished", Gateway.state(b));

        // The finish check answers the server's status; a malformed answer gives code 0.
        SdkApi.invoke("platform", "orderFinishCheck", ChannelTest.map("order_id", a, "user_id", user));
        JSONObject check = Host.result("platform.orderFinishCheck");
        assertEquals(1, check.getIntValue("code"));
        assertEquals("finished", JsonUtils.parseObject(check.getString("msg")).getString("state"));
        // d was paid but never consumed, so the check answers code 0.
        SdkApi.invoke("platform", "orderFinishCheck", ChannelTest.map("order_id", d, "user_id", user));
        assertEquals(0, Host.result("platform.orderFinishCheck").getIntValue("code"));
        // An empty user_id makes the answer malformed, giving code 0 and the JSON parse failure
        // message.
        SdkApi.invoke("platform", "orderFinishCheck", ChannelTest.map("order_id", a, "user_id", ""));
        check = Host.result("platform.orderFinishCheck");
        assertEquals(0, check.getIntValue("code"));
        assertEquals("JSON数据解析失败", check.getString("msg"));
    }
}
