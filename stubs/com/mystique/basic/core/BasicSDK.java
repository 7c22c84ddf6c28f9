/*
 * Stand-in for the outside basic device SDK that SDKUtils starts once init succeeds: battery,
 * network, package info, a key/value store on the device, local pushes (alarms) and in-app web
 * pages. It does that work with the device's own services.
 */
package com.mystique.basic.core;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.mystique.basic.model.MystiquePackage;

public class BasicSDK {

    private static final BasicSDK instance = new BasicSDK();
    private Context context;

    public static BasicSDK getInstance() {
        return instance;
    }

    public void initApplication(Application application) {
        context = application;
    }

    public void onCreate(Bundle savedState) {
        Log.d("BasicSDK", "onCreate, saved state: " + (savedState != null));
    }

    public void onDestroy() {
        Log.d("BasicSDK", "onDestroy");
    }

    /** Percent from the sticky battery broadcast; -1 when the system has sent none. */
    public int getBatteryPercent() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        return 100 * battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** "wifi", "mobile" (any other connection), or "none". */
    public String getNetworkStatus() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public MystiquePackage getMystiquePackage() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new MystiquePackage(info.packageName, info.versionName, info.versionCode);
        } catch (Exception e) {
            return new MystiquePackage(context.getPackageName(), "", 0);
        }
    }

    public void saveDataInDevice(String key, String value) {
        context.getSharedPreferences("basic_sdk_data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** "" for a key never saved. */
    public String getDataFromDevice(String key) {
        return context.getSharedPreferences("basic_sdk_data", Context.MODE_PRIVATE).getString(key, "");
    }

    /** One local push at a time: a new one replaces the one still due. */
    public void setLocalPush(long timeMillis, String message) {
        Intent push = new Intent("com.mystique.basic.LOCAL_PUSH").setPackage(context.getPackageName()).putExtra("message", message);
        alarms().set(AlarmManager.RTC_WAKEUP, timeMillis, pending(push));
    }

    public void cancelLocalPush() {
        alarms().cancel(pending(new Intent("com.mystique.basic.LOCAL_PUSH").setPackage(context.getPackageName())));
    }

    private AlarmManager alarms() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent pending(Intent push) {
        return PendingIntent.getBroadcast(context, 0, push, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The page in a web view over the game. */
    public void loadUrl(Activity activity, String url, int type) {
        WebView web = new WebView(activity);
        web.loadUrl(url);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(web);
        dialog.show();
    }
}
