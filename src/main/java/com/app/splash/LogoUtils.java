/*
 * Provides the entry points for showing the splash logo and for picking its asset name. showLogo
 * posts a LogoShowTask to the activity's UI thread. buildLogoName picks a file from the real
 * display size, and showLogoLater posts a SplashTask with a delay value to the window's decor
 * view.
 */
package com.app.splash;

import android.app.Activity;
import android.util.DisplayMetrics;

public class LogoUtils {

    private static final String TAG = "o";

    public static void showLogo(Activity activity,String logoName){
        activity.runOnUiThread(new LogoShowTask(activity,logoName));
    }

    // 按屏幕方向和宽高比选择闪屏图片文件名
    static String buildLogoName(Activity activity){
        String name = "";
        try{
            float proportion;
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            // The longer side is divided by the shorter one, so the ratio is at least 1; a square
            // screen takes the p_ prefix.
            if(w > h){
                name = "sdk_logo_" + "l_";
                proportion = (float) w / (float) h;
            } else {
                name = "sdk_logo_" + "p_";
                proportion = (float) h / (float) w;
            }
            // Example: a 1080x2340 portrait screen gives a ratio of about 2.167, which falls in
            // [2.16, 2.22) and produces sdk_logo_p_2340.png. Ratios under 1.7 fall through to
            // 1920.
            if (proportion >= 1.7f  && proportion < 2.0f){
                name += "1920";
            } else if (proportion >= 2.0f && proportion < 2.07d){
                name += "2160";
            } else if (proportion >= 2.07d && proportion < 2.11d) {
                name += "2244";
            } else if (proportion >= 2.11d && proportion < 2.13d) {
                name += "2280";
            } else if (proportion >= 2.13d && proportion < 2.16d) {
                name += "2310";
            } else if (proportion >= 2.16d && proportion < 2.22d) {
                name += "2340";
            } else if (proportion >= 2.22d) {
                name += "2400";
            } else {
                name += "1920";
            }
            name = name + ".png";

        } catch (Throwable e){
            name = "";
        }
        return name;
    }

    static void showLogoLater(Activity activity, String logoName, int delayTime){
        activity.getWindow().getDecorView().post(new SplashTask(activity,logoName,delayTime));
    }

}
