/*
 * Follows a first run from the application onward. The test checks the platform config read from
 * sdk_list, then the agreement dialog that blocks all results until button 1 gives consent.
 * Consent starts SplashActivity for splash model "1", which shows two logos for 2 s each before
 * finishing. Then come onPAStatusPassed, the ad module's calls in order, the OpenGame report, and
 * finally the channel's init result of "1".
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.a.a.b.a.c.splash.SplashActivity;
import com.a.a.b.gateway.SdkConfig;
import com.a.c.agreement.UserAgreementDialog;
import com.elvano.adsdkover.PluginImplAds;
import com.sdk.bridge2.SdkApplication;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;

/**
 * The start (README): the stand-in server, the application, then the game's launcher on a first
 * run, the player's consent, the splash, and what reaches the game. Run alone it prints the game's
 * results.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksConsentThenShowsSplashAndReportsIt() throws Exception {
        // The maker's servers, on this machine: init fetches the agreement versions from them.
        standin.Server.start();
        // Attach and create of the application reached the platform module, which read sdk_list.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SdkApplication);
        // The config for sdk type "0" names com.a.b.c as its jar, the channel that authenticates
        // at the end.
        assertEquals("com.a.b.c", SdkConfig.getInstance().findConfigBySdkType("0").get("jar_name"));

        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        Dialog consent = Host.dialog();
        assertTrue(consent instanceof UserAgreementDialog);
        assertTrue(consent.isShowing());
        // Nothing reaches the game while consent is pending.
        assertTrue(AppActivity.results.isEmpty());

        // Button 1 gives consent: the dialog closes and isRead is stored as true.
        Host.press(consent, 1);
        assertFalse(consent.isShowing());
        assertTrue(game.getSharedPreferences("yz_sdk_normal", Context.MODE_PRIVATE).getBoolean("isRead", false));

        // Splash model "1" (supersdk_config.json): SplashActivity over the game cycles the logos.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash is built from the intent the game started, as the system would start it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ImageView logo = Host.find(splash.getWindow().getDecorView(), ImageView.class);
        Drawable first = logo.getDrawable();
        assertNotNull(first);
        // After 2 s the logo's drawable is replaced, and the splash is still open.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNotSame(first, logo.getDrawable());
        assertFalse(splash.isFinishing());
        // Another 2 s finishes the splash after its second logo.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());

        // The consent reaches the game, starts the ad module and lets the stats out.
        assertEquals("onPAStatusPassed", Host.await("onPAStatusPassed"));
        // The ad module must have been called exactly in this order, with no other calls.
        assertEquals(Arrays.asList("onStart", "onResume", "init", "track:ad_checkpa_open"), PluginImplAds.calls);
        assertTrue(Host.reported("OpenGame"));
        // The channel (com.a.b.c from sdk_list) authenticates, and its init reaches the game.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("1", Host.awaitInit());
        System.out.println("Results the game got: " + AppActivity.results);
    }
}
