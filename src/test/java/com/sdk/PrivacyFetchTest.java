/*
 * Checks how init fetches the agreement versions and page URLs and stores them in the
 * yz_sdk_normal preferences. `launch` waits out the 2 s repeat window, builds the game activity,
 * and steps the looper until privacyPAV2 holds the expected version. The test runs in sequence: a
 * first run stores the fetched version 2 and asks consent, a run within 24 hours skips the fetch,
 * and a run after the timestamp is pushed back a day fetches version 3. The run after that asks
 * consent again.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.a.c.agreement.UserAgreementDialog;
import com.sdk.bridge2.SdkApi;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import standin.Gateway;

/** The agreement versions and pages that init fetches from the agreement host. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyFetchTest {

    /**
     * The same preferences file the SDK writes its versions and URLs to.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("yz_sdk_normal", Context.MODE_PRIVATE);
    }

    /** Launches the game, after the 2 s in which init ignores a repeat, and lets the fetch answer. */
    private static void launch(int privacyVersion) throws InterruptedException {
        Thread.sleep(2000);
        Robolectric.buildActivity(AppActivity.class).setup();
        // Up to 100 steps of 20 ms of both looper and real time. The default of -1 stands for
        // nothing stored yet.
        for (int i = 0; i < 100 && prefs().getInt("privacyPAV2", -1) != privacyVersion; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(privacyVersion, prefs().getInt("privacyPAV2", -1));
    }

    @Test
    public void firstRunFetchesTheAgreementsDailyAndANewerOneAsksConsentAgain() throws Exception {
        standin.Server.start();
        // Publishing before the first run makes the server's privacy version newer than the
        // bundled one, so 2 is stored.
        Gateway.publish("privacy");

        // First run: the bundled versions, then the fetched ones where newer.
        launch(2);
        Dialog consent = Host.dialog();
        assertTrue(consent instanceof UserAgreementDialog);
        String privacy = prefs().getString("privacyPAUrl", "");
        // The stored privacy URL must end with game_id 1001 and v=2, the fetched version.
        assertTrue(privacy, privacy.endsWith("/about/privacy.html?game_id=1001&v=2"));
        assertEquals("https://m.publisher.example/about/services.html", prefs().getString("servicesPAUrl", ""));
        // Button 1 gives consent and closes the dialog, so later dialogs can be told apart from
        // this one.
        Host.press(consent, 1);

        // The privacy page opens on the fetched URL.
        SdkApi.invoke("platform", "openPrivacy", new HashMap<String, Object>());
        // Running the posted work shows the privacy dialog whose WebView is checked next.
        ShadowLooper.idleMainLooper();
        WebView web = Host.find(Host.dialog().getWindow().getDecorView(), WebView.class);
        assertEquals(privacy, shadowOf(web).getLastLoadedUrl());

        // Within 24 hours a run fetches nothing: the page published since stays unseen, no dialog.
        Gateway.publish("privacy");
        Dialog before = Host.dialog();
        launch(2);
        assertSame(before, Host.dialog());

        // A day later the run fetches it; the run after asks consent again.
        prefs().edit().putLong("date_timeStamp", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        launch(3);
        launch(3);
        assertNotSame(before, Host.dialog());
        assertTrue(Host.dialog() instanceof UserAgreementDialog);
        assertTrue(Host.dialog().isShowing());
    }
}
