/*
 * Drives one game activity, built and set up under Robolectric, through its start, a configuration
 * change and saved state, the storage permission request, an exit result, the back key and
 * destroy. Each step is checked through the game's results list, the log, or the Robolectric
 * shadows. The steps share one activity and controller and must run in this order: storage has to
 * be asked before its answer goes to SDKUtils, and the exit result finishes the activity before
 * the back key and destroy run. Calls that end the process are wrapped in Exits.statusOf, which
 * must return status 0 each time.
 */
package com.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import com.elvano.adsdkover.PluginImplAds;
import com.sdk.bridge.ResultDispatcher;
import com.utils.core.SDKUtils;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.HashMap;

import testing.Exits;

/** The engine's start, lifecycle, back key and storage request, all through SDKUtils. */
@RunWith(RobolectricTestRunner.class)
public class EngineLifecycleTest {

    /**
     * Both storage permissions, write first. assertArrayEquals compares order too, so the request
     * must list them in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /** The system's answer to a permission request, as the activity gets it. */
    private static void answer(AppActivity game, int code, String[] names, int[] results) {
        // Builds the result intent with the two extras a permission result carries, so the
        // activity's own dispatch turns it into an onRequestPermissionsResult call with these
        // names and results.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The who string starting with "@android:requestPermissions:" makes the activity treat
        // this as a permission answer rather than an ordinary activity result.
        shadowOf(game).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK, data);
    }

    @Test
    public void startLifecycleStorageRequestAndBackKeyGoThroughSDKUtils() throws Exception {
        // Consent is stored before setup, so the start can reach onPAStatusPassed, which the next
        // assertion waits for.
        Host.storeConsent();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = controller.get();
        assertEquals("onPAStatusPassed", Host.await("onPAStatusPassed"));
        // Push was registered in onCreate, after init: it has an id to answer.
        SDKUtils.getRegistrationId(new HashMap<String, String>());
        // The data must be 36 hex digits and dashes, the length and alphabet of a UUID's text
        // form.
        assertTrue(Host.await("onForwardedMessage").matches("onForwardedMessage \\{\"code\":1,\"msg\":\"ok\",\"data\":\"[0-9a-f-]{36}\"}"));

        // The forwards the facade test does not take: configuration and saved state.
        ShadowLog.clear();
        game.onConfigurationChanged(new Configuration());
        // Saving through the controller runs the activity's onSaveInstanceState the way the
        // platform would call it.
        controller.saveInstanceState(new Bundle());
        // The log was cleared above, so these lines can only come from the two calls just made.
        assertTrue(Host.logged("call onConfigurationChanged"));
        assertTrue(Host.logged("call onSaveInstanceState"));

        // Storage: both permissions asked under code 1; while asked, the result is SDKUtils' own.
        ShadowActivity shadow = shadowOf(game);
        SDKUtils.checkExternalStoragePermission(new HashMap<String, String>());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The answers below reuse this request code 1.
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        ShadowLog.clear();
        // With one of the two denied the game is told denied, and while the request is pending the
        // modules get no onRequestPermissionsResult.
        answer(game, 1, STORAGE, new int[] {DENIED, GRANTED});
        assertEquals("onStoragePermissionDenied", Host.last());
        assertFalse(Host.logged("call onRequestPermissionsResult"));
        // Answered, later results are the modules' again.
        answer(game, 7, new String[] {Manifest.permission.CAMERA}, new int[] {GRANTED});
        assertTrue(Host.logged("call onRequestPermissionsResult"));
        // This asks again, so the next answer is once more SDKUtils' own. With GRANTED first and
        // DENIED second the game is told granted, the reverse of the first answer, so the outcome
        // follows the first entry, the write permission.
        SDKUtils.checkExternalStoragePermission(new HashMap<String, String>());
        answer(game, 1, STORAGE, new int[] {GRANTED, DENIED});
        assertEquals("onStoragePermissionGranted", Host.last());
        // Held already: granted at once, nothing asked.
        shadowOf(game.getApplication()).grantPermissions(STORAGE);
        // Kept so the identity check below can prove that no new request was made.
        request = shadow.getLastRequestedPermission();
        int events = AppActivity.results.size();
        SDKUtils.checkExternalStoragePermission(new HashMap<String, String>());
        assertSame(request, shadow.getLastRequestedPermission());
        // Exactly one result is added: the granted answer and nothing else.
        assertEquals(events + 1, AppActivity.results.size());
        assertEquals("onStoragePermissionGranted", Host.last());

        // An exit result (a channel's 103) ends the game.
        ResultDispatcher.getInstance().onExitResult("exit", 103);
        // The VM exit is tried; refused here, the process is killed instead.
        assertEquals(0, Exits.statusOf(() -> {
            // Finishing may only take effect on a later looper turn, so the loop runs at most 100
            // rounds of Host.settle(20) before the assertion checks.
            for (int i = 0; i < 100 && !game.isFinishing(); i++) {
                Host.settle(20);
            }
        }));
        assertTrue(game.isFinishing());
        // Killing its own pid is the fallback when the VM exit is refused. Robolectric's
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Back asks the platform to exit; this channel's exit closes the game itself.
        ShadowLog.clear();
        // The back key's exit path also ends the process, so it too runs inside Exits.statusOf.
        assertEquals(0, Exits.statusOf(() -> game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(Host.logged("call invoke: platform, exit"));

        // Cleared so that the destroy check sees only the calls made during the teardown below.
        PluginImplAds.calls.clear();
        // The platform's destroy, after the other modules', ends the process.
        assertEquals(0, Exits.statusOf(() -> controller.pause().stop().destroy()));
        // onDestroy must reach the ads plugin even though the platform's destroy ends the process.
        assertTrue(PluginImplAds.calls.contains("onDestroy"));
    }
}
