/*
 * Drives login verification as the channel layer does. `start` brings up the local server and a
 * game run with consent stored, waits for platform.checkPAStatus, then fetches a token through
 * `SdkBridge.fetchString`. `verify` sends a user and that token through
 * `SdkBridge.requestStringCallback` and hands the callback to `FeatureChecker.checkLoginResult`,
 * then returns the platform.login result. The main test depends on its order: a first login, an
 * immediate repeat that the server answers with 508 and a queue dialog, a wait past the countdown,
 * then a bad token. The second test checks that a detached LoadingView stops redrawing.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.a.a.b.gateway.GameDataManager;
import com.a.c.b.widget.LoadingView;
import com.a.c.bridge.SdkBridge;
import com.a.c.bridge.StringCallback;
import com.a.c.tipdialog.TipDialog;
import com.app.splash.FeatureChecker;
import com.elvano.android.framework.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Login verify as the channel layer calls it, against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class LoginVerifyTest {

    /** As the channel layer does: the verify result becomes the platform's login result. */
    static JSONObject verify(String user, String token) throws InterruptedException {
        // The status and data of the server's answer are passed on unchanged. The platform.login
        // result therefore carries exactly the server's code and data.
        SdkBridge.requestStringCallback(user, token, new StringCallback() {
            public void callBack(int status, String data) {
                FeatureChecker.getInstance().checkLoginResult(data, status);
            }
        });
        // The result is read after the request is sent, so `verify` returns the login result of
        // this call.
        return Host.result("platform.login");
    }

    /** The stand-in server, a later run's game started; the token the channel layer sends. */
    static String start() throws Exception {
        standin.Server.start();
        Host.storeConsent();
        Host.startGame();
        // Waiting for platform.checkPAStatus first means init has finished before the token is
        // fetched.
        Host.await(Host.RESULTS, "platform.checkPAStatus");
        // The request JSON carries pid "7" and the channel's access token. The returned string is
        // what `verify` later sends as the token.
        return SdkBridge.fetchString("{\"pid\":\"7\",\"access_token\":\"channel-token\"}");
    }

    @Test
    public void verifyLogsInQueuesARepeatAndRefusesABadToken() throws Exception {
        String token = start();

        // Status 1: the server's login data is the platform's login result and the session.
        JSONObject login = verify("player1", token);
        // Success is code 1 with a data status of 1. The session then holds the user as role id
        // and "1001_" plus the user as extra data, e.g. "1001_player1".
        assertEquals(1, login.getIntValue("code"));
        assertEquals(1, login.getJSONObject("data").getIntValue("status"));
        assertEquals("player1", GameDataManager.getInstance().getSession().getRoleId());
        assertEquals("1001_player1", GameDataManager.getInstance().getSession().getExtraData());

        // Again at once: the server answers 508, the queue dialog counts down, the failure and its reports.
        assertEquals(508, verify("player1", token).getIntValue("code"));
        Dialog queue = Host.dialog();
        assertTrue(queue instanceof TipDialog);
        assertTrue(queue.isShowing());
        // The 508 is reported three ways: LoginVerifyFailed with the code, client_monitor with
        // exc_code 100009 and 508 as exc_third_code, and Monitor tagged ClientVerify.
        assertTrue(Host.reported("LoginVerifyFailed", "\"code\":508"));
        assertTrue(Host.reported("client_monitor", "\"exc_code\":\"100009\"", "\"exc_third_code\":\"508\""));
        assertTrue(Host.reported("Monitor", "\"code\":508", "ClientVerify"));
        // Nineteen seconds of looper time run the whole countdown, after which the queue dialog
        // must have closed itself.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertFalse(queue.isShowing());

        // The player's next login after the wait passes.
        Thread.sleep(2000);
        // After the wait the same user and token log in again with code 1.
        assertEquals(1, verify("player1", token).getIntValue("code"));

        // Any other status is the failure with its code, reported.
        JSONObject refused = verify("player2", "not-a-token");
        assertEquals(2, refused.getIntValue("code"));
        assertEquals("token无效", refused.getString("msg"));
        assertTrue(Host.reported("LoginVerifyFailed", "\"code\":2"));
    }

    @Test
    public void aRemovedQueueSpinnerStops() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView spinner = new LoadingView(game);
        game.setContentView(spinner);
        ((ViewGroup) spinner.getParent()).removeView(spinner);
        // The invalidated flag is cleared first, so any redraw during the next second of looper
        // time would set it again. None may.
        shadowOf(spinner).clearWasInvalidated();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(shadowOf(spinner).wasInvalidated());
    }
}
