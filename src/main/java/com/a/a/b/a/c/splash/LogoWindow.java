/*
 * Shows a logo image in a separate panel window sized to the screen and removes it after a delay.
 * showLogo takes down any logo it still has attached, loads the named asset, and adds the layout
 * through the activity's WindowManager with params from createLayoutParams. It then posts
 * RemoveLogoRunnable, which reads the package-visible windowManager and logoLayout fields to
 * remove the view and clear logoLayout. One lazily created instance holds this state across calls.
 */
package com.a.a.b.a.c.splash;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.core.base.sdk.ui.logo.ScreenSize;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class LogoWindow {

    /**
     * Created on the first showLogo call with the calling thread's looper and then reused, so
     * removeCallbacksAndMessages can cancel a removal posted by an earlier call.
     */
    private Handler handler;
    private int logoWidth = 0;
    private int logoHeight = 0;

    private static LogoWindow instance;

    /**
     * Package-visible so RemoveLogoRunnable can reach them. logoLayout is reset to null at the
     * start of each showLogo and after each removal run.
     */
    WindowManager  windowManager = null;
    RelativeLayout logoLayout = null;

    private LogoWindow(){}

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static LogoWindow getInstance() {
        if (instance == null) instance = new LogoWindow();
        return instance;
    }

    /**
     * Reads logoWidth and logoHeight, so it must run after showLogo has measured the screen. The
     * window is an application panel anchored top-center.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = logoWidth;
        layoutParams.height = logoHeight;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.format = PixelFormat.RGBA_8888;

        // Not focusable and not touch-modal, so key input and touches outside the window go to
        // windows behind it. The screen is kept on, and the window may extend past the screen
        // bounds.
        layoutParams.flags = (
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }


    public void showLogo(Activity activity,String logoName) {
        if (activity == null) {
            return;
        }
        // Removes a logo still on screen so repeated calls don't stack windows. A removal posted
        // by an earlier call is cancelled below, so the new logo gets its full time.
        if (windowManager != null) {
            if (logoLayout != null && logoLayout.getParent() != null) {
                windowManager.removeView(logoLayout);
            }
        }

        // Sizes both the window and the image to the screen's pixel size as reported by
        // ScreenSize.
        logoWidth = ScreenSize.getWidthPx(activity);
        logoHeight = ScreenSize.getHeightPx(activity);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        logoLayout = null;
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacksAndMessages(null);
        Drawable drawable = null;
        try {
            InputStream inputStream = activity.getAssets().open(logoName);
            drawable = Drawable.createFromResourceStream(activity.getResources(), null, inputStream, logoName);
            inputStream.close();
        } catch (IOException e) {
            BCoreLog.d("FileNotFoundException: sdk_logo.png");
        }
        // If the asset does not decode, nothing is added, logoLayout stays null and no removal is
        // posted.
        if (drawable != null) {
            logoLayout = new RelativeLayout(activity);

            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                    logoWidth,
                    logoHeight
            ));
            imageView.setImageDrawable(drawable);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            logoLayout.addView(imageView);
            logoLayout.setMinimumWidth(logoWidth);
            WindowManager.LayoutParams layoutParams = createLayoutParams();
            try {
                LogUtils.i("show tips");
                windowManager.addView(logoLayout, layoutParams);
                // Removal runs 2500 ms after a successful add. If addView throws, the exception is
                // printed and no removal is scheduled.
                handler.postDelayed(new RemoveLogoRunnable(this), 1500 + 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BCoreLog.d("showLogo: the splash screen image does not exist");
        }

    }


    /**
     * Loads a window-params extension class by name, wraps the window's current attributes in it,
     * and invokes its clearHwFlags with a fixed flag value. If that class is absent or any
     * reflective step fails, the exception's message is only logged. A null window does nothing.
     */
    public void clearHuaweiHwFlags(Window window) {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view" +
                        ".LayoutParamsEx");
                java.lang.reflect.Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObj = con.newInstance(lp);
                Method method = layoutParamsExCls.getMethod("clearHwFlags", int.class);
                method.invoke(layoutParamsExObj, 0x00010000);
            } catch (Exception e) {
                Log.e(ContentValues.TAG, e.getMessage());
            }
        }
    }
}
