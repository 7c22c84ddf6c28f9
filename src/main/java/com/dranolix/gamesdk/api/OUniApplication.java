/*
 * Passes each Application lifecycle step on to MainSDK, always after the framework's own handling
 * of that step.
 */
package com.dranolix.gamesdk.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.lanritra.basicprj.main.MainSDK;
import com.norlatro.messagecollect.CollectManager;

/**
 * The game's Application base: it hands the application's attach, create and configuration
 * changes on to the channel; on create it also picks the event collector (CollectManager).
 */
public class OUniApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super runs first, so the base context is attached before MainSDK receives both this
        // Application and the raw base.
        MainSDK.appAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The collector is set up before MainSDK.appOnCreate, so it already exists when the
        // channel starts.
        CollectManager.getInstance().init(this);
        MainSDK.appOnCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MainSDK.appConfigurationChanged(this, newConfig);
    }
}
