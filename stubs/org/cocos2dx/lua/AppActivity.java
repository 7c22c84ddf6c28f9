/*
 * Stand-in for the game's activity (the Cocos2d-x engine's org.cocos2dx.lua.AppActivity), the
 * launcher that hosts the SDK. It does the host's part only: it forwards its lifecycle to the
 * SDK, calls SdkApi.init as a game does, and prints every result the SDK hands back.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.bridge2.ActivityLifecycle;
import com.sdk.bridge2.SDKListener;
import com.sdk.bridge2.SdkApi;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends Activity {

    /** Every result the SDK handed back, in order: "module.function result". */
    public static final List<String> results = new ArrayList<String>();

    public static final SDKListener LISTENER = new SDKListener() {
        @Override
        public void onResult(String moduleName, String funcName, String ret) {
            String line = moduleName + "." + funcName + " " + ret;
            results.add(line);
            System.out.println("[game] " + line);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkApi.init(this, LISTENER);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityLifecycle.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycle.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLifecycle.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycle.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityLifecycle.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycle.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityLifecycle.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityLifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityLifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ActivityLifecycle.onSaveInstanceState(outState);
    }
}
