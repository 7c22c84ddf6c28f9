/*
 * Starts an AppActivity with a deep link and an extra, then calls the SDKUtils device queries as
 * the engine would, with string maps from EnginePlatformTest.args. Until ResultDispatcher reports
 * a successful init, the BasicSDK-backed queries answer "VOID" and drop writes and page loads.
 * Afterwards each answer is checked against state the test plants in Robolectric shadows:
 * connectivity, alarms, started activities, dialogs, sticky battery broadcasts, Build fields,
 * memory info, storage volumes with StatFs, a GL renderer, brightness and the clipboard. The order
 * matters where the shadows are shared, e.g. the card volume is added on top of the phone volume.
 */
package com.sdk;

import static com.sdk.EnginePlatformTest.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.webkit.WebView;

import com.mystique.basic.widgets.UpdateDialog;
import com.sdk.bridge.ResultDispatcher;
import com.utils.core.SDKUtils;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/** The local device queries the engine makes through SDKUtils, BasicSDK's once init succeeded. */
@RunWith(RobolectricTestRunner.class)
public class EngineDeviceTest {

    /**
     * Only status and plug vary; level 40 of scale 100 is fixed, so the percent is always "40".
     */
    private static Intent battery(int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** A mounted volume at dir holding blocks of ShadowStatFs' 4096 bytes, half of them free. */
    private static void volume(Context context, String dir, boolean primary, int blocks) {
        File path = new File(context.getFilesDir(), dir);
        shadowOf((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(new StorageVolume(dir, path, path,
                dir, primary, !primary, primary, false, false, 0L, Process.myUserHandle(), null, null, Environment.MEDIA_MOUNTED));
        ShadowStatFs.registerStats(path, blocks, blocks / 2, blocks / 2);
    }

    @Test
    public void deviceQueriesAnswerFromTheDevice() throws Exception {
        Host.storeConsent();
        // The link's query parameter channel=ad7 and the extra invite=abc are what the pokeball
        // queries return.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .setData(Uri.parse("game://open?channel=ad7")).putExtra("invite", "abc");
        AppActivity game = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        // The status check must have passed before any query runs.
        Host.await("onPAStatusPassed");
        HashMap<String, String> none = args();

        // Pokeball: what the game was launched with.
        assertEquals("abc", SDKUtils.getPokeballValue(args("key", "invite")));
        assertEquals("ad7", SDKUtils.getPokeballValue(args("key", "channel")));
        // The pokeball map holds both launch values plus device_id, which equals what getDeviceID
        // returns.
        JSONObject launchValues = new JSONObject(SDKUtils.getPokeballMap(none));
        assertEquals(Arrays.asList("abc", "ad7", SDKUtils.getDeviceID(none)),
                Arrays.asList(launchValues.get("invite"), launchValues.get("channel"), launchValues.get("device_id")));

        // BasicSDK waits for a successful init: "VOID", and nothing kept or opened, until then.
        assertEquals(Arrays.asList("VOID", "VOID", "VOID", "VOID"), Arrays.asList(SDKUtils.getBatteryPercent(none),
                SDKUtils.getNetworkStatus(none), SDKUtils.getPackageInfo(none), SDKUtils.getDataFromDevice(args("key", "level"))));
        // This write and the page load come before init, so they must leave no trace: the value
        // later reads "" and no dialog appears.
        SDKUtils.saveDataInDevice(args("key", "level", "value", "8"));
        SDKUtils.loadUrl(args("url", "https://game.example/news", "type", "2"));
        ShadowLooper.idleMainLooper();
        assertNull(Host.dialog());
        // Reports a successful init (code 1), which switches the BasicSDK queries from "VOID" to
        // real answers.
        ResultDispatcher.getInstance().onInitResult("init success", 1);
        assertEquals("1", Host.awaitInit());
        assertEquals("", SDKUtils.getDataFromDevice(args("key", "level")));
        SDKUtils.saveDataInDevice(args("key", "level", "value", "9"));
        assertEquals("9", SDKUtils.getDataFromDevice(args("key", "level")));
        JSONObject packageInfo = new JSONObject(SDKUtils.getPackageInfo(none));
        assertEquals(Arrays.asList(game.getPackageName(), "1.0", "1"), Arrays.asList(packageInfo.get("package_name"),
                packageInfo.get("version_text"), packageInfo.get("version_code")));
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", SDKUtils.getNetworkStatus(none));
        // With no active network the status is "none".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("none", SDKUtils.getNetworkStatus(none));
        // Local push: the time comes in seconds.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        SDKUtils.setLocalPush(args("timestamp", "1900000000", "message", "Come back"));
        // The timestamp is in seconds; 1900000000 × 1000 gives the alarm's trigger time of
        // 1900000000000 ms.
        assertEquals(1900000000000L, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        SDKUtils.cancelLocalPush(none);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Type 1 opens the browser, another type BasicSDK's web view.
        SDKUtils.loadUrl(args("url", "https://game.example/news", "type", "1"));
        // Type 1 starts an ACTION_VIEW activity for the url rather than showing a dialog.
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://game.example/news", browser.getAction() + " " + browser.getDataString());
        SDKUtils.loadUrl(args("url", "https://game.example/event", "type", "2"));
        ShadowLooper.idleMainLooper();
        // The web view is found inside the newest dialog's window.
        WebView page = Host.find(Host.dialog().getWindow().getDecorView(), WebView.class);
        assertEquals("https://game.example/event", shadowOf(page).getLastLoadedUrl());
        // Only type 1 shows the update dialog.
        SDKUtils.update(args("type", "1"));
        Dialog update = Host.dialog();
        assertTrue(update instanceof UpdateDialog && update.isShowing());
        SDKUtils.update(args("type", "2"));
        // Type 2 shows nothing, so the newest dialog is still the same update dialog.
        assertSame(update, Host.dialog());

        // Battery and USB from the system's battery broadcast.
        game.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB));
        assertEquals("40", SDKUtils.getBatteryPercent(none));
        assertEquals("1", SDKUtils.getUsbConnectState(none));
        game.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals("0", SDKUtils.getUsbConnectState(none));
        game.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_WIRELESS));
        assertEquals("", SDKUtils.getUsbConnectState(none));
        game.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        assertEquals("0", SDKUtils.getUsbConnectState(none));

        // The device itself.
        assertEquals("35", SDKUtils.getApiLevel(none));
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setProduct("prod");
        ShadowBuild.setBrand("Brand");
        ShadowBuild.setModel("M1");
        ShadowBuild.setBoard("board");
        ShadowBuild.setDevice("dev");
        // The six Build fields are joined with commas in the order manufacturer, product, brand,
        // model, board, device.
        assertEquals("Maker,prod,Brand,M1,board,dev", SDKUtils.getCurrentDeviceModel(none));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 << 20 bytes is 512 MB and 3 << 30 bytes is 3072 MB, so both answers come back in MB.
        memory.availMem = 512L << 20;
        memory.totalMem = 3L << 30;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals("512.0 3072.0", SDKUtils.getAvailableMemorySize(none) + " " + SDKUtils.getTotalMemorySize(none));
        // Disk: phone, then SD card once one is mounted, in MB.
        volume(game, "phone", true, 1 << 18);
        // Index 0 is the phone's path; index 1 is null while no card volume exists.
        assertEquals(new File(game.getFilesDir(), "phone").getPath(), SDKUtils.getStoragePath(0));
        assertNull(SDKUtils.getStoragePath(1));
        // Each size is "phone,card" in MB; with no card the card part is 0.0.
        assertEquals("512.0,0.0 1024.0,0.0", SDKUtils.getAvailableDiskSize(none) + " " + SDKUtils.getTotalDiskSize(none));
        volume(game, "card", false, 1 << 10);
        // Although the card volume is registered, a removed state hides it: the answer drops the
        // card part entirely.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(SDKUtils.isSDCardMount());
        assertEquals("512.0,0.0", SDKUtils.getAvailableDiskSize(none));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted again, the card shows 2.0 MB free of 4.0 MB.
        assertEquals("512.0,2.0 1024.0,4.0", SDKUtils.getAvailableDiskSize(none) + " " + SDKUtils.getTotalDiskSize(none));
        // The engine's GPU model, looked up again until its renderer has one.
        assertNull(SDKUtils.getGpuModel());
        // Every call on the proxy returns "Mali-G78", which is the name the renderer reads in
        // onSurfaceCreated.
        new Cocos2dxRenderer().onSurfaceCreated((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, arguments) -> "Mali-G78"), null);
        assertEquals("Mali-G78", SDKUtils.getGpuModel());
        // Brightness: the system's (-1) until set.
        assertEquals("-1.0", SDKUtils.getScreenBrightness(none));
        // Setting the brightness is posted to the main thread, so the looper must idle before it
        // reads 0.4.
        SDKUtils.setScreenBrightness(args("brightness", "0.4"));
        ShadowLooper.idleMainLooper();
        assertEquals("0.4", SDKUtils.getScreenBrightness(none));
        SDKUtils.copyToClipboard(args("key", "CODE42"));
        // The clipboard copy is also posted, so idling is needed before the clip is read.
        ShadowLooper.idleMainLooper();
        assertEquals("CODE42", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }
}
