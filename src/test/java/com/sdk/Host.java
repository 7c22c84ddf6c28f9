/*
 * Helpers shared by the SDK tests that act as the game and the player. They launch the game's
 * activity, or a plain activity that registers its own SdkApi listener. They poll result lists,
 * logs, analytics events and the init state, and press dialog buttons. Results land in
 * AppActivity.results or in RESULTS, static lists that persist across tests. The waiting loops
 * alternate looper time with real sleeps, so work on both the main looper and the SDK's callback
 * thread gets to finish.
 */
package com.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.a.c.b.widget.DualButtonBar;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.sdk.bridge2.SDKListener;
import com.sdk.bridge2.SdkApi;
import com.utils.core.SDKUtils;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the tests do as the player and the game: wait for results, press dialog buttons. */
final class Host {

    /**
     * Lets time pass for the main looper and the SDK's callback thread until a result with this
     * start reached the game.
     */
    static String await(List<String> results, String start) throws InterruptedException {
        // Up to 150 rounds, each advancing the main looper by 20 ms and sleeping 20 ms of real
        // time.
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // The list is copied before iterating because the callback thread may add to it
            // meanwhile, which would otherwise risk a ConcurrentModificationException.
            for (String result : new ArrayList<String>(results)) {
                if (result.startsWith(start)) {
                    return result;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + start + " in " + results);
    }

    static String await(String start) throws InterruptedException {
        return await(AppActivity.results, start);
    }

    /** What reached a game that calls SdkApi itself: "module.function result". */
    static final List<String> RESULTS = new ArrayList<String>();

    /** A game that calls SdkApi.init itself and keeps each result. */
    static Activity startGame() {
        return startGame(Activity.class);
    }

    static Activity startGame(Class<? extends Activity> type) {
        // setup takes the activity through create, start and resume before SdkApi.init gets it.
        Activity game = Robolectric.buildActivity(type).setup().get();
        SdkApi.init(game, new SDKListener() {
            public void onResult(String module, String function, String result) {
                // Each result is stored as "module.function result", the format result expects.
                RESULTS.add(module + "." + function + " " + result);
            }
        });
        return game;
    }

    /** Starts the game's own activity on a stored consent and waits until the consent passed. */
    static ActivityController<AppActivity> launchGame() throws InterruptedException {
        // Consent is written before the activity is created, so the launch reads it.
        storeConsent();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Waits for the game's own result list to show that the consent passed.
        await("onPAStatusPassed");
        return game;
    }

    /** Awaits that game's result of this module.function, takes it from the list and parses it. */
    static JSONObject result(String function) throws InterruptedException {
        // The trailing space stops "user.login" from also matching a longer function name that
        // starts the same way.
        String line = await(RESULTS, function + " ");
        // Removing the line lets a later call wait for a fresh result of the same function.
        RESULTS.remove(line);
        // From "user.login {"a":1}" with function "user.login" the substring is "{"a":1}".
        return JsonUtils.parseObject(line.substring(function.length() + 1));
    }

    /** Whether the analytics got an event of this code that holds every part. */
    static boolean reported(String code, String... parts) {
        for (String[] event : AnalysisSDK.getInstance().getEvents()) {
            // event[0] holds the code and event[2] the text; with no parts, a matching code alone
            // is enough.
            boolean all = event[0].equals(code);
            for (String part : parts) {
                all &= event[2].contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Lets time pass until the game's init state is known: "1" or "0". */
    static String awaitInit() throws InterruptedException {
        // "-1" means the state is not known yet. Up to 150 settles run, and the state may still be
        // "-1" once the cap is reached.
        for (int i = 0; i < 150 && "-1".equals(SDKUtils.getInitState(null)); i++) {
            settle(20);
        }
        return SDKUtils.getInitState(null);
    }

    /** Whether a log line holding this text was written since the log was last cleared. */
    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The last event that reached the game. */
    static String last() {
        // Throws IndexOutOfBoundsException when nothing has reached the game yet.
        return AppActivity.results.get(AppActivity.results.size() - 1);
    }

    /** Runs what is due within the next ms, callback thread included. */
    static void settle(long ms) throws InterruptedException {
        // Works in steps of 50 ms, so settle(20) runs one round and settle(120) three.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that checks the view itself before its children, returning the first
        // match or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the left (0) or right (1) button of the dialog's button bar. */
    static void press(Dialog dialog, int button) {
        // The button index is a child index of the DualButtonBar found under the dialog's decor
        // view.
        find(dialog.getWindow().getDecorView(), DualButtonBar.class).getChildAt(button).performClick();
        // Lets the press's posted work run before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** Consent and agreements as an earlier run stored them. */
    static void storeConsent() {
        // commit writes synchronously, so the values are in place before the game activity reads
        // them. The timestamp is the current time.
        RuntimeEnvironment.getApplication().getSharedPreferences("yz_sdk_normal", Context.MODE_PRIVATE).edit()
                .putBoolean("isRead", true).putBoolean("hasNewPA", false)
                .putString("privacyPAUrl", "https://m.publisher.example/about/privacy.html")
                .putLong("date_timeStamp", System.currentTimeMillis()).commit();
    }
}
