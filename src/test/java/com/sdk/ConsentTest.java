/*
 * Drives the consent flow when base_config.json is missing and the older SdkBridge facade is used.
 * The bare game first makes init report "0" and logs the missing-config message. A game then logs
 * in through loginWithCallbacks. Rejecting consent opens an exit confirmation, button 1 returns to
 * consent, and rejecting again and then confirming ends init with -1 and stores isRead as false.
 * The dialogs are fetched through Host after each press, because every press replaces the showing
 * one.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.a.c.agreement.ExitConfirmDialog;
import com.a.c.agreement.UserAgreementDialog;
import com.app.splash.listener.IntStringIntListener;
import com.app.splash.listener.StringIntIntListener;
import com.sdk.bridge2.SdkBridge;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /** A game package without base_config.json. */
    public static class BareGame extends AppActivity {
        @Override
        public AssetManager getAssets() {
            // The system's assets hold none of the game's files, so reading base_config.json
            // fails.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void rejectingConsentEndsInitWithMinusOneAndBackReturnsToIt() throws Exception {
        Robolectric.buildActivity(BareGame.class).setup();
        assertEquals("0", Host.awaitInit());
        assertTrue(ShadowLog.getLogsForTag("SDKUtils").toString().contains("-2, 找不到base_config.json，初始化失败"));

        // A game on the older facade: its init listener gets the init result.
        final List<String> inits = new ArrayList<String>();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the init listener records anything; the second listener stays empty because this
        // test checks just the init outcome.
        SdkBridge.getInstance().loginWithCallbacks(game, 1, new IntStringIntListener() {
            public void handleIntStringEvent(int code, String msg) {
                inits.add("init " + code);
            }

            public void handleIntStringIntEvent(int code, String msg, int result) {
                inits.add("init " + code + " " + result);
            }
        }, new StringIntIntListener() {
            public void handleStringIntInt(String msg, int code, int type) {
            }
        });
        Dialog consent = Host.dialog();
        assertTrue(consent instanceof UserAgreementDialog);
        // Button 0 on the consent dialog rejects it, which hides consent and shows the exit
        // confirmation.
        Host.press(consent, 0);
        Dialog confirm = Host.dialog();
        assertTrue(confirm instanceof ExitConfirmDialog);
        assertTrue(confirm.isShowing());
        assertFalse(consent.isShowing());

        // Back to the consent dialog, and reject again.
        Host.press(confirm, 1);
        assertFalse(confirm.isShowing());
        consent = Host.dialog();
        assertTrue(consent instanceof UserAgreementDialog);
        assertTrue(consent.isShowing());
        Host.press(consent, 0);
        // Rejecting consent alone does not end init; only confirming the exit does.
        assertTrue(inits.isEmpty());

        // Button 0 on the confirmation ends init with -1.
        Host.press(Host.dialog(), 0);
        assertEquals("init -1", Host.await(inits, "init"));
        // The default is true, so reading false proves isRead was explicitly stored as false.
        assertFalse(game.getSharedPreferences("yz_sdk_normal", Context.MODE_PRIVATE).getBoolean("isRead", true));
    }
}
