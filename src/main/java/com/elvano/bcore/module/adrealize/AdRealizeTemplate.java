/*
 * Defines the calls an ad provider receives: starting up, showing and closing ads, and activity
 * lifecycle events. Subclasses must implement those. Preloading, the application hooks, activity
 * results and new intents have defaults that only log or do nothing, so a provider overrides them
 * only when it needs them.
 */
package com.elvano.bcore.module.adrealize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * 广告 调用模板。
 */
public abstract class AdRealizeTemplate {

    /**
     *
     * 初始化
     */
    public abstract void init(Activity activity, String configInfo);


    public void attachBaseContext(Application application, Context context, String config) {
        BCoreLog.d("attachBaseContext");
    }

    public void preLoadAd(Map<String, String> params) {
    }

    public abstract void showAdRealize(Map<String, String> params);

    public abstract void closeAdRealize(Map<String, String> params);

    public void appOnCreate(Context context, String config) {
        BCoreLog.d("appOnCreate");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
    }

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onDestroy();
}
