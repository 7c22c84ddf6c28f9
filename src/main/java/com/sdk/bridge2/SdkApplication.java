/*
 * Application subclass that connects the SDK to process start. Logging is forced on, then SdkCore
 * forwards the base context and the application context to BCoreModuleManager. Each forward runs
 * before the matching superclass call, and the engine bridge is set up after super.onCreate.
 */
package com.sdk.bridge2;

import android.content.Context;

import com.dranolix.gamesdk.api.OUniApplication;
import com.elvano.bcore.base.BCoreLog;
import com.utils.core.SDKUtils;

public class SdkApplication extends OUniApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // Forcing logging on here means early start-up logs appear no matter what the host later
        // passes to setLogOpen.
        BCoreLog.setOpenLog(true);
        BCoreLog.d("attachBaseContext");
        // Runs before super.attachBaseContext, so the manager receives the raw base context first.
        SdkCore.getInstance().attachContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        BCoreLog.setOpenLog(true);
        BCoreLog.d("onCreate");
        // The application context is forwarded before super.onCreate runs.
        SdkCore.getInstance().appOnCreate(getApplicationContext());
        super.onCreate();
        // The engine bridge keeps the Application, so that a successful init starts BasicSDK.
        SDKUtils.initApp(this);
    }

}
