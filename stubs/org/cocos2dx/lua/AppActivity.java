/*
 * Stand-in for the game's activity (the Cocos2d-x engine's org.cocos2dx.lua.AppActivity), the
 * launcher that hosts the SDK. It does the engine's Java part only: it sets itself as the
 * callbacker, starts the SDK through SDKUtils.onCreate, forwards its lifecycle and the back key
 * to SDKUtils, and prints every event that reaches it.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.utils.core.SDKCallbacker;
import com.utils.core.SDKUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends plain Activity, unlike Cocos2d-x's template AppActivity, which extends Cocos2dxActivity
 * and so sets up the GL view and runs the native game.
 */
public class AppActivity extends Activity implements SDKCallbacker {

    /** Every event that reached the game, in order: "event" or "event data". */
    public static final List<String> results = new ArrayList<String>();

    @Override
    public void onCallback(String event, String data) {
        String line = data == null ? event : event + " " + data;
        results.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKUtils.setCallbacker(this);
        SDKUtils.onCreate(this, savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return SDKUtils.onKeyDown();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKUtils.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtils.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKUtils.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKUtils.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKUtils.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKUtils.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKUtils.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKUtils.onSaveInstanceState(outState);
    }
}
