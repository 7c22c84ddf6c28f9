/*
 * Runs a game's whole session through OUniApi: create, auth, login, role, pay, opening the
 * floating menu, and logout. Game records which OUni callbacks fired, and the test waits on those
 * entries. KeptCollector.TOLD records every call the SDK makes on the collector, so the final
 * assertion checks both which events arrive and their order. The waits poll with await or idle the
 * main looper, since the SDK reports there.
 */
package com.norlatro.messagecollect;

import static com.norlatro.layout.FloatMenuTest.ball;
import static com.norlatro.layout.FloatMenuTest.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.Loopers.await;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import com.dranolix.gamesdk.api.OUniApi;
import com.dranolix.gamesdk.callback.OUniAuthCallBack;
import com.dranolix.gamesdk.callback.OUniLoginCallBack;
import com.dranolix.gamesdk.callback.OUniPayCallBack;
import com.dranolix.gamesdk.model.params.OUniPayParams;
import com.dranolix.gamesdk.model.params.OUniRoleInfo;
import com.dranolix.gamesdk.model.params.OUniUserInfo;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.storage.UserSession;
import com.norlatro.messagecollect.collect.KeptCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game's events through the OUni SDK, the CSDK and the menu screen reach the collector (job 1). */
@RunWith(RobolectricTestRunner.class)
public class CollectEventsTest {

    /**
     * Names of the OUni callbacks that fired, polled by the waits below.
     */
    private final List<String> game = new ArrayList<>();

    /**
     * One callback object for auth, login and pay; only the outcomes the test waits on are
     * recorded, the other methods do nothing.
     */
    private class Game implements OUniAuthCallBack, OUniLoginCallBack, OUniPayCallBack {
        public void onAuthSuccess() { game.add("auth"); }
        public void onAuthFailed() { }
        public void onLoginSuccess(OUniUserInfo info) { game.add("login"); }
        public void onLoginFailed() { }
        public void onLoginCanceled() { }
        public void onPaySuccess() { }
        public void onPayFailed() { game.add("payFailed"); }
        public void onPayCancel() { }
        public void onPayChecking() { }
    }

    @Test
    public void gameEventsReachTheConfiguredCollectorOnceTheOUniInitIsDone() throws Exception {
        standin.Server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The application picked the collector that NorlaTroConfig.ini turns on; until the init is
        // done its events are dropped.
        OUniApi.onCreate(activity);
        // This role report comes before auth, so the next assertion shows only the app-create
        // entry got through.
        OUniApi.setUserGameRole(activity, "nobody", new OUniRoleInfo());
        assertEquals(List.of("DouYinCollector onAppCreate com.yl.snsgzl.yuanzhi"), KeptCollector.TOLD);

        OUniApi.auth(activity, null, new Game());
        // Advances the main looper's clock by three seconds so work it posted with a delay runs
        // before auth is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> game.contains("auth"));
        OUniApi.login(activity, new Game());
        // Also waits for the session and the floating ball, which the steps below read.
        await(() -> game.contains("login") && UserSession.getUserInfo() != null && ball() != null);
        String user = OUniApi.getUserName();
        // Two user names are kept: the login and role entries carry the OUni one, setUserUniqueID
        // the session's.
        String sessionUser = UserSession.getUserInfo().getUserName();

        OUniRoleInfo role = new OUniRoleInfo();
        role.setServiceId("35");
        role.setServiceName("三十五服");
        role.setRoleId("r9");
        role.setRoleName("勇者");
        OUniApi.setUserGameRole(activity, user, role);
        OUniPayParams order = new OUniPayParams();
        // The amount 6.99 reaches the collector as 6 in both the order-submit and the purchase
        // entries.
        order.setAmount(6.99f);
        order.setOrderId("cp-1");
        order.setProductId("p-60");
        order.setProductName("60钻石");
        OUniApi.pay(activity, order, new Game());
        // Payment fails against the test server, yet the collector still gets the order submit and
        // the purchase entry with false.
        await(() -> game.contains("payFailed"));

        // The floating ball opens the menu screen (a BaseActivity), which resumes and pauses.
        touch(ball(), MotionEvent.ACTION_DOWN, 10, 10);
        // A down and an up at the same point count as a tap on the ball, which starts the menu
        // activity.
        touch(ball(), MotionEvent.ACTION_UP, 10, 10);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Robolectric does not launch started activities, so the menu is built from the started
        // intent; setup brings it through onResume and pause gives onPause, the two menu entries.
        ActivityController<Float$TransPluginActivity> menu =
                Robolectric.buildActivity(Float$TransPluginActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        menu.pause();
        // Gives the final onLogout entry.
        OUniApi.logoutAccount();

        assertEquals(List.of(
                "DouYinCollector onAppCreate com.yl.snsgzl.yuanzhi",
                "DouYinCollector init 1001 8 3",
                "DouYinCollector onEventLogin " + user + " true",
                "DouYinCollector setUserUniqueID " + sessionUser,
                "DouYinCollector submitRoleInfo 35 " + user + " 勇者",
                "DouYinCollector onOrderSubmit 6",
                "DouYinCollector onEventPurchase cp-1 p-60 60钻石 6 null false 0 null",
                "DouYinCollector onResume Float$TransPluginActivity",
                "DouYinCollector onPause Float$TransPluginActivity",
                "DouYinCollector onLogout"), KeptCollector.TOLD);
    }
}
