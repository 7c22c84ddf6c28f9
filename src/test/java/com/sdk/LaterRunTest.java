/*
 * Checks the start when consent is already stored. `launch` stores consent, writes the splash
 * model into the yz_sdk_normal preferences and clears `AppActivity.results` before building the
 * game activity, so every result read afterwards comes from that launch. The single test walks its
 * cases in order: model "2" as an overlay on the content, model "0" as the logo toast, then
 * `initWithConfig` with closeLogo and no splash. It ends with how `SdkApi.init` treats a null
 * activity and a null listener. The two-second sleeps keep each init clear of the window in which
 * init ignores a repeat.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.b.a.c.toast.ToastLogoHelper;
import com.sdk.bridge2.SDKListener;
import com.sdk.bridge2.SdkApi;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Later runs: consent stored, so init goes straight to the splash of the model set. */
@RunWith(RobolectricTestRunner.class)
public class LaterRunTest {

    private static AppActivity launch(String splashModel) throws InterruptedException {
        Host.storeConsent();
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // `commit` writes synchronously, so the model is stored before the game activity is built
        // and its init reads the preferences.
        context.getSharedPreferences("yz_sdk_normal", Context.MODE_PRIVATE).edit().putString("splashModel", splashModel).commit();
        // `results` is static and outlives earlier launches in the same run. Clearing it makes the
        // awaits below see only this launch.
        AppActivity.results.clear();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void storedConsentSkipsTheDialogAndEachSplashModelShows() throws Exception {
        // "2": the logo overlays the game's content, then hides.
        AppActivity game = launch("2");
        // No dialog at all, because the stored consent skips the agreement step.
        assertNull(Host.dialog());
        assertEquals("onPAStatusPassed", Host.await("onPAStatusPassed"));
        // The overlay is searched for under the activity's content view, which model "2" draws
        // over.
        ImageView overlay = Host.find(game.findViewById(android.R.id.content), ImageView.class);
        assertNotNull(overlay.getDrawable());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Advancing the main looper by 3.5 s runs the delayed hide. After that the overlay must be
        // GONE rather than merely hidden.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, overlay.getVisibility());

        // Any other model: the logo toast, full screen with its window flags as set.
        Thread.sleep(2000);
        launch("0");
        Host.await("onPAStatusPassed");
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(toast instanceof ToastLogoHelper);
        assertTrue(((ImageView) toast.getView()).getDrawable() != null);
        // `mTN` is a private field of `Toast` holding `mParams`, the toast window's LayoutParams.
        // Neither has a public getter, so reflection reads them.
        Field tn = Toast.class.getDeclaredField("mTN");
        tn.setAccessible(true);
        Field params = tn.getType().getDeclaredField("mParams");
        params.setAccessible(true);
        // An exact equality on `flags` means FLAG_LAYOUT_IN_SCREEN is set and no other window flag
        // is.
        assertEquals(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                ((WindowManager.LayoutParams) params.get(tn.get(toast))).flags);

        // closeLogo through initWithConfig: no splash at all.
        Thread.sleep(2000);
        // Resetting the toast shadow means the null check below speaks only of this init, not of
        // the logo toast from the launch before.
        ShadowToast.reset();
        // Built without `setup()`, so no lifecycle runs and only `initWithConfig` could show a
        // splash.
        AppActivity plain = Robolectric.buildActivity(AppActivity.class).get();
        final List<String> results = new ArrayList<String>();
        SDKListener listener = (module, func, ret) -> results.add(module + "." + func + " " + ret);
        // The config map carries closeLogo "true", which is what turns the splash off here.
        SdkApi.initWithConfig(plain, Collections.singletonMap("closeLogo", "true"), listener);
        // The listener formats each result as "module.func ret"; the test waits until a
        // platform.checkPAStatus entry arrives.
        Host.await(results, "platform.checkPAStatus");
        assertNull(ShadowToast.getLatestToast());
        // Neither a toast nor a started splash activity: with closeLogo nothing is shown.
        assertNull(shadowOf(plain).getNextStartedActivity());

        // A null activity is only logged; a null listener throws.
        SdkApi.init(null, listener);
        // The null activity above must return normally, while a null listener must throw
        // NullPointerException before `fail()` is reached.
        try {
            SdkApi.init(plain, null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
