/*
 * Exercises the static MainSDK facade end to end against the TheeOperate channel and the server
 * that DeepApi configures. The Game callback records every answer in events, in arrival order, and
 * each test waits for an entry with await before checking UserHelper, TheeOperate and the shown
 * dialogs and toasts. MainSDK keeps its state in statics, so each test must init, and usually log
 * in, before calling login, pay or logout. Asynchronous absence cannot be awaited, so the pay test
 * idles for a fixed time instead.
 */
package com.lanritra.basicprj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Loopers.await;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.common.CsdkConstants;
import com.lanritra.basicprj.common.CsdkSwitches;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.control.SimpleLoginCtol;
import com.lanritra.basicprj.ui.LoadingDialog;
import com.lanritra.basicprj.ui.NoticeDialog;
import com.thee.operate.api.TheeOperate;
import com.thee.operate.api.TheeOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.DeepApi;
import testing.Exits;

@RunWith(RobolectricTestRunner.class)
public class MainSDKTest {

    /** The game: records what reaches it. */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the user from the most recent SDK login, so a test can compare it with what UserHelper
     * stored.
     */
    private UserInfoBean loggedIn;
    private final Game game = new Game();
    private Activity activity;

    /**
     * Serves as both the general callback and the login callback. The two loginSuccess overloads
     * tell a channel login (CsdkLoginBean, recorded as "channelLogin") apart from an SDK login
     * (UserInfoBean, recorded as "login").
     */
    private class Game implements CallBackAll, LoginCallBack {
        public void authSuccess() { events.add("auth"); }
        public void authFail(int code, String msg) { events.add("authFail:" + code); }
        public void loginSuccess(CsdkLoginBean bean) { events.add("channelLogin"); }
        public void loginFail(int code, String msg) { events.add("channelLoginFail:" + code); }
        public void logoutSuccess() { events.add("logout"); }
        public void paySuccess(String msg) { events.add("paySuccess:" + msg); }
        public void payFail(int code, String msg) { events.add("payFail:" + code + ":" + msg); }
        public void loginSuccess(UserInfoBean user) { loggedIn = user; events.add("login"); }
        public void loginFailed(int code, String msg) { events.add("loginFailed:" + code + ":" + msg); }
    }

    @Before
    public void setUp() throws Exception {
        // Starts standin.Server and builds a new activity before every test, so each test begins
        // with the server running and an activity nothing has touched yet.
        standin.Server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MainSDK keeps its state in statics across the tests of this class: each starts logged out.
        UserHelper.setUserInfo(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Runs the usual preconditions for the later steps, init then login, and returns only once the
     * game has received "login".
     */
    private void initAndLogin() throws InterruptedException {
        MainSDK.init(activity, game);
        MainSDK.login(activity, game);
        await(() -> events.contains("login"));
    }

    @Test
    public void firstLaunchInitialisesAndReachesGameOnce() {
        MainSDK.init(activity, game);
        // idleFor moves the main looper's clock forward 3 s, so delayed init work runs before
        // events is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("auth"), events);
        // The first successful init writes isFirstLaunch as false in MyPrefs; true is only the
        // default used when the key is missing.
        assertFalse(activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("isFirstLaunch", true));
        // A restart after a successful first init does not initialise again.
        MainSDK.onRestart(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("auth"), events);
    }

    @Test
    public void loginGoesThroughDeepLoginStoresUserAndShowsNotice() throws Exception {
        // Sets the notice that the server returns, so the login that follows shows it.
        DeepApi.notice(1, "公告", "欢迎回来");
        initAndLogin();
        String account = TheeOperate.getUser().getAccount();
        assertSame(loggedIn, UserHelper.getUserInfo());
        // The SDK username is the channel account with "dp_" in front; for an account "abc" it
        // would be "dp_abc".
        assertEquals("dp_" + account, loggedIn.getUsername());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog && notice.isShowing());
        assertEquals("欢迎回来", shadowOf((AlertDialog) notice).getMessage().toString());
        // Login leaves no loading dialog showing, although it may have shown one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
    }

    @Test
    public void refusedDeepLoginClearsUserLogsOutAndShowsServerMessage() throws Exception {
        initAndLogin();
        // A second login with an empty second argument and "0" as the third is refused by the
        // server, which makes the SDK report code 0 with the server's message.
        new SimpleLoginCtol(activity, game).login(TheeOperate.getUser().getAccount(), "", "0");
        await(() -> events.contains("loginFailed:0:登录参数错误"));
        assertNull(UserHelper.getUserInfo());
        assertFalse(TheeOperate.isLogin());
        assertTrue(events.contains("logout"));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("登录参数错误", shadowOf(error).getMessage().toString());
    }

    @Test
    public void failedLoginCheckOnlyToasts() throws Exception {
        MainSDK.init(activity, game);
        // The login check is switched on while PID is empty, so the check fails. That failure only
        // shows a toast: the login is still reported and the user is kept.
        CsdkSwitches.checkLogin = true;
        CsdkConstants.PID = "";
        MainSDK.login(activity, game);
        await(() -> "登录验证失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(events.contains("login"));
        assertTrue(UserHelper.getUserInfo() != null);
    }

    @Test
    public void payCreatesDeepOrderAndPaysWithUploadedRole() throws Exception {
        MainSDK.init(activity, game);
        PayOrderInfoBean order = new PayOrderInfoBean(6, "60钻石");
        // Paying before any login fails at once with code 0 and "请先登录".
        MainSDK.pay(activity, order);
        await(() -> events.contains("payFail:0:请先登录"));

        MainSDK.login(activity, game);
        await(() -> events.contains("login"));
        // Without an uploaded role the channel pays nothing and answers nothing.
        int before = events.size();
        MainSDK.pay(activity, order);
        // 50 rounds of idling with 10 ms sleeps, about half a second, give any asynchronous pay
        // work time to answer before the test checks that nothing arrived.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(10);
        }
        assertNull(TheeOperate.lastOrder());
        assertEquals(before, events.size());

        // The role level, given as the int 12, reaches the channel as the string "12".
        MainSDK.upRoleMsg(activity, new RoleInfoBean("s1", "一服", "r9", "勇者", 12));
        assertFalse(TheeOperate.sentRoles().isEmpty());
        assertEquals("12", TheeOperate.sentRoles().get(0).roleLevel);

        MainSDK.pay(activity, order);
        // Until setPaid(true), the channel's payment fails and the game gets code 0 with "充值失败".
        await(() -> events.contains("payFail:0:充值失败"));
        TheeOperate.setPaid(true);
        MainSDK.pay(activity, order);
        await(() -> events.contains("paySuccess:充值成功"));
        TheeOrder paid = TheeOperate.lastOrder();
        // The order id starts with the username, then the amount 6, each followed by "-"; for the
        // user "dp_abc" the prefix is "dp_abc-6-".
        assertTrue(paid.orderId.startsWith(UserHelper.getUserInfo().getUsername() + "-6-"));
        assertEquals(6, paid.amount);
        assertEquals("r9", paid.roleId);
    }

    @Test
    public void logoutExitAndLifecycleReachTheChannel() throws Exception {
        // appOnCreate passes the Application itself on to the channel.
        MainSDK.appOnCreate(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), TheeOperate.startedApplication());

        initAndLogin();
        MainSDK.logout(activity);
        assertTrue(events.contains("logout"));
        assertNull(UserHelper.getUserInfo());

        events.clear();
        MainSDK.login(activity, game);
        await(() -> events.contains("login"));
        // onDestroy logs the channel out.
        MainSDK.onDestroy(activity);
        assertFalse(TheeOperate.isLogin());

        MainSDK.init(activity, game);
        events.clear();
        MainSDK.login(activity, game);
        await(() -> events.contains("login"));
        // Exits.statusOf runs exit and captures its exit status. exit also finishes the activity
        // and logs the channel out, as the next two checks show.
        assertEquals(0, Exits.statusOf(() -> MainSDK.exit(activity)));
        assertTrue(activity.isFinishing());
        assertFalse(TheeOperate.isLogin());
    }
}
