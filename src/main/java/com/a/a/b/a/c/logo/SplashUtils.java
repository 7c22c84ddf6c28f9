/*
 * Chooses and shows a launch logo for an activity. showSplash posts SplashRunnable to the UI
 * thread, which reads the cached model through getSplashModel and calls back into
 * showSplashActivity, showLogoAsOverlay or showLogo. Both image paths pick a screen-ratio asset
 * name with computeLogoName, fall back to the caller's asset name when that file fails to load,
 * and log rather than throw when no image loads. The overlay path attaches an ImageView, registers
 * LogoDrawListener and LogoLayoutListener on it, and posts a HideIfVisibleRunnable. The toast path
 * hands the image to ToastLogoHelper with a reflected window flag.
 */
package com.a.a.b.a.c.logo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.splash.util.SharedPrefs;
import com.a.a.b.a.c.splash.SplashActivity;
import com.a.a.b.a.c.toast.ToastLogoHelper;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Launch splash entry points. Model "1" opens SplashActivity, "2" overlays a view on the activity
 * content, and anything else shows the logo through a Toast. On Android 7.x, ShowLogoWindowRunnable
 * is posted instead.
 */
public class SplashUtils {
    /**
     * 获取闪屏纯配置
     */
    public static String getSplashModel(Context context) {
        BCoreLog.d("getSplashModel start");
        // A stored value other than the empty string is returned at once. A non-empty value is
        // stored at the end of the first full run, so the config asset is parsed only until then.
        String splashModel = SharedPrefs.getString(context, "splashModel");
        if (!"".equals(splashModel)) {
            return splashModel;
        }

        // A missing splash_model key leaves the empty value, and a read or parse failure sets "0".
        // Both end as "0", which SplashRunnable sends down the toast path.
        try {
            String str = AppUtils.readFileToString(context, "supersdk_config.json");
            JSONObject json = new JSONObject(str);
            if (json.has("splash_model")) {
                splashModel = json.getString("splash_model");
            }
        } catch (Exception e) {
            splashModel = "0";
        }
        // Empty is normalized to "0" before caching, so this method never stores an empty value
        // and later calls skip the file.
        if (TextUtils.isEmpty(splashModel)) splashModel = "0";
        SharedPrefs.putString(context, "splashModel", splashModel);
        BCoreLog.d("splash model end: " + splashModel);
        return splashModel;

    }


    /**
     * Entry used by SplashRunnable for model "1". It opens SplashActivity on top of the calling
     * activity.
     */
    static void showSplashActivity(Activity activity) {
        startSplashActivity(activity);
    }

    /**
     * Entry used for model "2". SplashRunnable applies the cutout mode just before calling it.
     */
    static void showLogoAsOverlay(Activity activity, String logoName) {
        addLogoView(activity, logoName);
    }



    /**
     * 显示启动logo，sdk_logo为启动图片名称
     */
    public static void showSplash(Activity activity,String logoName,boolean enable) {
        // With enable false nothing is posted, so no model lookup or asset read happens.
        if (!enable) {
            BCoreLog.d("do not display the splash screen");
            return;
        }
        // runOnUiThread runs SplashRunnable at once when already on the UI thread and queues it
        // otherwise. The views and no-argument Handlers created downstream need that thread's
        // looper.
        activity.runOnUiThread(new SplashRunnable(activity, logoName));
    }

    private static void startSplashActivity(Activity activity) {
        SplashActivity.start(activity);
    }

    /**
     * Builds sdk_logo_<l or p>_<size>.png from the real display size. It divides the longer side
     * by the shorter so the ratio is at least 1, and returns the empty string if measuring throws.
     */
    private static String computeLogoName(Activity activity) {
        String logoNameFinal = "";
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            float ratio;
            String logoName;
            // Landscape applies only when width is strictly greater, so a square screen takes the
            // portrait prefix with ratio 1.0.
            if (screenWidth > screenHeight) {
                logoName = "sdk_logo_" + "l_";
                ratio = (float) screenWidth / (float) screenHeight;
            } else {
                logoName = "sdk_logo_" + "p_";
                ratio = (float) screenHeight / (float) screenWidth;
            }
            // The bands are half-open. A 1080x2340 portrait screen gives 2340/1080 ≈ 2.167, which
            // falls in [2.16, 2.22), so the name is sdk_logo_p_2340.png. A 1920x1080 landscape
            // screen gives ≈ 1.778, so the name is sdk_logo_l_1920.png.
            if (ratio >= 1.7f && ratio < 2.0f) {
                logoName += "1920";
            } else if (ratio >= 2.0f && ratio < 2.07) {
                logoName += "2160";
            } else if (ratio >= 2.07 && ratio < 2.11) {
                logoName += "2244";
            } else if (ratio >= 2.11 && ratio < 2.13) {
                logoName += "2280";
            } else if (ratio >= 2.13 && ratio < 2.160) {
                logoName += "2310";
            } else if (ratio >= 2.160 && ratio < 2.22) {
                logoName += "2340";
            } else if (ratio >= 2.22) {
                logoName += "2400";
            } else {
                // Ratios under 1.7, such as 4:3 at about 1.333, reuse the 1920 name.
                logoName += "1920";
            }
            logoName += ".png";
            logoNameFinal = logoName;
        } catch (Throwable e) {
            logoNameFinal = "";
        }
        return logoNameFinal;
    }

    static void showLogo(Activity activity, String logoName) {
         // On these two API levels computeLogoName is not consulted, and the caller's logoName
         // goes to showLogoOnDecorView unchanged.
         if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N ||
                 Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
             showLogoOnDecorView(activity, logoName);
        } else {
            String logoNameNew = computeLogoName(activity);
            BCoreLog.d("showLogo: " + logoName);
            Drawable drawable = null;
            // An empty computed name means measuring failed, so only the caller's logoName is
            // tried below.
            if ("".equals(logoNameNew)) {
                drawable = null;
            } else {
                // Probes the screen-specific asset. When it decodes, logoName is replaced so the
                // load below uses it; otherwise logoName stays the caller's default.
                try {
                    InputStream inputStream = activity.getAssets().open(logoNameNew);
                    drawable = Drawable.createFromResourceStream(activity.getResources(), null, inputStream, logoNameNew);
                    inputStream.close();
                } catch (IOException e) {
                    BCoreLog.d("FileNotFoundException: " + logoNameNew + ".png");
                    logoNameNew = logoName;
                    drawable = null;
                }
                if (drawable == null) {
                    BCoreLog.d("showLogo: " + logoNameNew + " the splash screen image does not exist");
                }else {
                    logoName = logoNameNew;
                }
            }

            // Loads whichever name survived and overwrites drawable. If this open fails, drawable
            // keeps the probe's value, which is null unless the probe decoded.
            try {
                InputStream inputStream = activity.getAssets().open(logoName);
                drawable = Drawable.createFromResourceStream(activity.getResources(), null, inputStream, logoName);
                inputStream.close();
            } catch (IOException e) {
                BCoreLog.d("FileNotFoundException: " + "sdk_logo.png");
            }
            if (drawable == null) {
                BCoreLog.d("showLogo:  the splash screen image does not exist");
            } else {
                // Builds a full-screen, center-cropped ImageView from the application context and
                // hands it, with the Toast, to ToastLogoHelper for display.
                Toast toast = new Toast(activity.getApplicationContext());

                ToastLogoHelper tSplash = new ToastLogoHelper(activity.getApplicationContext(), toast);

                ImageView imageView = new ImageView(activity.getApplicationContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageDrawable(drawable);
                tSplash.setView(imageView);
                tSplash.setGravity(Gravity.FILL, 0, 0);
                tSplash.setDuration(2000);

                try {
                    // Reads the Toast's internal TN window params by reflection and replaces their
                    // flags with FLAG_LAYOUT_IN_SCREEN alone, so any default flags are dropped.
                    // The four caught reflection failures are only printed, and the toast is still
                    // shown.
                    Field tnField = Toast.class.getDeclaredField("mTN");
                    tnField.setAccessible(true);
                    Field paramsField = Class.forName("android.widget.Toast$TN").getDeclaredField("mParams");
                    paramsField.setAccessible(true);
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) paramsField.get(tnField.get(tSplash));
                    params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                BCoreLog.d("showLogo: start show");
                // Asks the view to lay out as if fullscreen before the toast is shown.
                tSplash.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                tSplash.show();
            }

        }


    }


    /**
     * Unlike showLogo, this path has no API-level branch, and it attaches the ImageView to the
     * content before any image is loaded. A null activity returns before anything is attached.
     */
    private static void addLogoView(Activity activity, String logoName) {
        if (activity == null) {
            return;
        }
        ImageView overlayImageView = new ImageView(activity);
        activity.addContentView(
                overlayImageView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        // Uses the same name probe and fallback as showLogo: a decodable screen-specific asset
        // replaces logoName, otherwise the caller's name is loaded.
        String logoNameNew = computeLogoName(activity);
        BCoreLog.d("showLogo: " + logoName);
        Drawable drawable = null;
        if ("".equals(logoNameNew)) {
            drawable = null;
        } else {
            try {
                InputStream inputStream = activity.getAssets().open(logoNameNew);
                drawable = Drawable.createFromResourceStream(activity.getResources(), null, inputStream, logoNameNew);
                inputStream.close();
            } catch (IOException e) {
                BCoreLog.d("FileNotFoundException: " + logoNameNew + ".png");
                logoNameNew = logoName;
                drawable = null;
            }
            if (drawable == null) {
                BCoreLog.d("showLogo: " + logoNameNew + " the splash screen image does not exist");
            }else {
                logoName = logoNameNew;
            }
        }

        try {
            InputStream inputStream = activity.getAssets().open(logoName);
            drawable = Drawable.createFromResourceStream(activity.getResources(), null, inputStream, logoName);
            inputStream.close();
        } catch (IOException e) {
            // The logged name is fixed text, not the asset name actually tried.
            BCoreLog.d("FileNotFoundException: " + "sdk_logo.png");
        }

        if (drawable == null) {
            BCoreLog.d("showLogo:  the splash screen image does not exist");
        } else {
            overlayImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            overlayImageView.setImageDrawable(drawable);
            // One Handler is shared by both listeners, so each draw or layout pass cancels the
            // other's pending post and restarts the 1500 ms countdown. The 3500 ms post uses a
            // separate Handler, so those cancellations never remove it.
            final Handler handler = new Handler();
            if (overlayImageView.getViewTreeObserver() != null) {
                // OnDrawListener exists only from API 16, so older devices rely on the layout
                // listener and the delayed runnable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    overlayImageView.getViewTreeObserver().addOnDrawListener(new LogoDrawListener(handler, overlayImageView));

                }
                overlayImageView.getViewTreeObserver().addOnGlobalLayoutListener(new LogoLayoutListener(handler, overlayImageView));
                new Handler().postDelayed(new HideIfVisibleRunnable(overlayImageView), 3500);
            }
        }
    }

    private static void showLogoOnDecorView(Activity activity, String logoName) {
        // Defers ShowLogoWindowRunnable to the decor view's queue, so it runs after the current UI
        // work finishes.
        activity.getWindow().getDecorView().post(new ShowLogoWindowRunnable(activity, logoName));
    }
}
