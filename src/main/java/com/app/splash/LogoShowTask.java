/*
 * Shows a full-screen splash image as a toast and schedules the end-of-splash event. On API levels
 * 24 and 25 it hands off to LogoUtils.showLogoLater instead. Otherwise it first tries the asset
 * named by LogoUtils.buildLogoName for the current screen and falls back to the logoName asset. If
 * an image loads, it shows it in a fill-gravity toast and starts a LogoHoldThread that reports the
 * end two seconds later. If no image loads, it returns without showing anything or reporting an
 * end.
 */
package com.app.splash;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.b.a.c.toast.ToastLogoHelper;
import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

final class LogoShowTask implements Runnable{

    final Activity activity;
    final String logoName;

    LogoShowTask(Activity activity, String logoName){
        this.activity=activity;
        this.logoName=logoName;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            LogoUtils.showLogoLater(activity, logoName, 2000);
        } else {
            String fileName = LogoUtils.buildLogoName(activity);
            BCoreLog.d("showLogo: " + fileName);

            InputStream inputStream = null;
            Drawable splashImg = null ;
            // An empty name means buildLogoName failed, so the screen-specific attempt is skipped.
            if (!"".equals(fileName)) {
                try {
                    inputStream = activity.getAssets().open(fileName);
                    splashImg = Drawable.createFromResourceStream(activity.getResources(), null, inputStream, fileName);
                    inputStream.close();
                } catch (IOException e){
                    BCoreLog.d("FileNotFoundException: " + fileName + ".png");
                    // Either an IOException here or a null decode below switches fileName to
                    // logoName for the second attempt.
                    fileName = logoName;
                }
                if (splashImg == null) {
                    BCoreLog.d("showLogo: " + fileName + "the splash screen image does not exist");
                    fileName = logoName;
                }
            } else {
                fileName = logoName;
            }
            // This load always runs. When the first attempt succeeded, it reads the same
            // screen-specific file again; otherwise it reads logoName. If this attempt throws,
            // splashImg keeps whatever the first attempt set.
            try{
                inputStream = activity.getAssets().open(fileName);
                splashImg = Drawable.createFromResourceStream(activity.getResources(), null, inputStream, fileName);
                inputStream.close();
            } catch (IOException e) {
                BCoreLog.d("FileNotFoundException: sdk_logo.png");
            }

            // Only when both attempts yield no image does the method stop, and then no
            // LogoHoldThread starts and no end event reaches the listener.
            if (null == splashImg) {
                BCoreLog.d("showLogo: the splash screen image does not exist");
                return;
            }
            Toast toast = new Toast(activity.getApplicationContext());
            ToastLogoHelper toastCompat = new ToastLogoHelper(activity.getApplicationContext(), toast);
            ImageView imageView = new ImageView(activity.getApplicationContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageDrawable(splashImg);
            toastCompat.setView(imageView);
            toastCompat.setGravity(Gravity.FILL, 0, 0);
            toastCompat.setDuration(2000);

            // 通过反射修改 Toast 内部窗口参数的 flags
            try {
                Field mTNField = Toast.class.getDeclaredField("mTN");
                mTNField.setAccessible(true);
                Class tnClass = Class.forName("android.widget.Toast$TN");
                Field mParamsField = tnClass.getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) mParamsField.get(mTNField.get(toastCompat));
                // The assignment replaces any existing flags with FLAG_LAYOUT_IN_SCREEN alone.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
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

            toastCompat.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            toastCompat.show();

            // The hold thread reads this task's activity to post LogoHideTask back to the UI
            // thread.
            LogoHoldThread thread = new LogoHoldThread(LogoShowTask.this);
            thread.start();
        }
    }
}
