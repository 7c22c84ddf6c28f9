/*
 * Covers UserSession.autoLogin, OrderDao and PreferenceStore against the test server and the
 * device's shared preferences. The auto-login test stores an account by logging it in once. It
 * then varies the stored password and the kind of the last login to show when autoLogin asks for
 * the agreement and whether it logs in by token or by password. ShadowAlertDialog returns the
 * latest dialog, which answerAgreement checks is showing and then presses. The remaining tests
 * write rows to the order table and URLs to the interface store, then read them back.
 */
package com.norlatro.layout.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Loopers.await;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.norlatro.layout.bean.OrderDBInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.constant.SdkConstants;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.manager.LoginManager;
import com.norlatro.layout.task.LoginTaskRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The saved account's auto-login, the pending orders and the interface URL store (job 5). */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        standin.Server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The stored password of the account turns wrong: only a login without it still works. */
    private void spoilPassword(String account) {
        UserInfoStore store = new UserInfoStore(activity);
        UserInfo user = store.getUserInfoByAccount(account);
        user.setPassword("wrong");
        store.updateUserInfo(user);
    }

    private void answerAgreement(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails the test when autoLogin showed no agreement dialog, before any button is pressed.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
    }

    @Test
    public void autoLoginAsksForTheAgreementThenLogsInByTokenOrPassword() throws Exception {
        LoginManager.getInstance().login(activity, "saved", "pw1");
        await(MixSDK::isLogin);
        // Logging out keeps the stored account record, whose token autoLogin can reuse later.
        MixSDK.logoutAccount();
        spoilPassword("saved");

        // Agreed: a token login, which needs no password.
        UserSession.autoLogin(activity);
        answerAgreement(DialogInterface.BUTTON_POSITIVE);
        await(MixSDK::isLogin);
        assertEquals("saved", UserSession.getUserInfo().getAccount());

        // Refused: the saved account logs in with its password.
        MixSDK.logoutAccount();
        // Clears earlier toasts so the wait below ends only on this login's message.
        ShadowToast.reset();
        UserSession.autoLogin(activity);
        answerAgreement(DialogInterface.BUTTON_NEGATIVE);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The password login fails with the spoiled password, so no session is set.
        assertNull(UserSession.getUserInfo());

        // The last login had no password (a channel's): no agreement, the account that has one.
        new LoginTaskRunner().tokenLogin(activity, "channel-token", "", "channel", "channel", "csdk");
        await(MixSDK::isLogin);
        MixSDK.logoutAccount();
        // Restoring the password makes saved the stored account that has one, while the last
        // login, the channel's, had none.
        UserInfoStore store = new UserInfoStore(activity);
        UserInfo saved = store.getUserInfoByAccount("saved");
        saved.setPassword("pw1");
        store.updateUserInfo(saved);
        // Kept to show autoLogin opens no dialog this time: the latest dialog is still this same
        // object.
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        UserSession.autoLogin(activity);
        await(MixSDK::isLogin);
        assertEquals("saved", UserSession.getUserInfo().getAccount());
        assertEquals(agreement, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pendingOrdersAreKeptUntilDeleted() {
        OrderDao orders = new OrderDao(activity);
        orders.insertOrder("o-1", 6.0);
        orders.insertOrder("o-2", 30.0);
        // Changing the first queried row's count and updating it shows updateOrder persists the
        // count.
        OrderDBInfo checked = orders.queryOrders().get(0);
        checked.setCount(2);
        orders.updateOrder(checked);
        orders.deleteOrder("o-2");
        List<String> left = new ArrayList<>();
        for (OrderDBInfo order : orders.queryOrders()) {
            left.add(order.getOrderId() + " " + order.getAmount() + " " + order.getCount());
        }
        // o-2 is gone, and o-1 keeps its amount and its updated count of 2.
        assertEquals(List.of("o-1 6.0 2"), left);
    }

    @Test
    public void interfaceUrlsReadAsHttpInSchemeMode2() {
        PreferenceStore.getInstance().saveString(activity, "LOGIN", "https://api.mixsdk.example/login");
        assertEquals("https://api.mixsdk.example/login", PreferenceStore.getInstance().getString("LOGIN"));
        // Mode 2 makes getString return the stored https URL with an http scheme; urlSchemeMode is
        // static, so it is set back to 0 before later tests read URLs.
        SdkConstants.urlSchemeMode = 2;
        assertEquals("http://api.mixsdk.example/login", PreferenceStore.getInstance().getString("LOGIN"));
        SdkConstants.urlSchemeMode = 0;
    }

    @Test
    public void interfaceUrlsSavedBeforeAStartAreRead() {
        // Writes the URL directly into the preferences file that PreferenceStore reads, as an
        // earlier start would have left it.
        activity.getSharedPreferences("norlatro_Shared191205DB_interface", 0).edit().putString("LOGIN", "https://api.mixsdk.example/v2/login").commit();
        // With the cached preferences dropped, the read below succeeds only if setLoginActivity
        // sets them up again from that file.
        PreferenceStore.getInstance().preferences = null;
        MixSDK.setLoginActivity(activity);
        assertEquals("https://api.mixsdk.example/v2/login", PreferenceStore.getInstance().getString("LOGIN"));
    }
}
