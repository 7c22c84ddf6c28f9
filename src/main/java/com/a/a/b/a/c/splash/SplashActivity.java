/*
 * Full-screen activity with a transparent-background ImageView into which LogoCycleRunnable cycles
 * logos. onCreate builds the view, and the first onResume creates the Handler and starts the
 * cycle. The runnable reads logoView, logoIndex and handler directly and ends the activity through
 * finish, which cancels pending posts.
 */
package com.a.a.b.a.c.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sdk.core.bridge.gateway.support.cutout.CutoutManager;
import com.elvano.bcore.base.BCoreLog;

public class SplashActivity extends Activity {

    ImageView logoView;

    /**
     * Guards onResume so returning to the activity neither creates a second Handler nor restarts
     * the cycle.
     */
    private boolean firstResume = true;
    Handler handler;
    int logoIndex = 0;

    private Runnable logoRunnable = new LogoCycleRunnable(this);

    /**
     * Starts an activity class looked up by its fully qualified name, limited to this package. A
     * missing class or start failure is printed, not thrown.
     */
    private void launchGameActivity() {
        try {
            Intent intent = new Intent();
            intent.setClass(this, Class.forName("org.cocos2dx.lua.AppActivity"));
            intent.setPackage(getPackageName());
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Cancelling the handler's posts stops a queued LogoCycleRunnable from loading another image
     * after finishing. The null check covers a finish before the first onResume. Transition
     * animations are turned off here and in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BCoreLog.d("onCreate: splash_onCreate");
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        logoView = new ImageView(this);
        logoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        logoView.setBackgroundColor(Color.TRANSPARENT);
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(logoView);
        overridePendingTransition(0,0);
        CutoutManager.getInstance().applyCutoutMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            handler = new Handler();
            BCoreLog.d("onResume: splash_onResume");
            handler.postDelayed(logoRunnable, 0);
        }
    }
}
