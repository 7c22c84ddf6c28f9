/*
 * Builds a toast from one made by Toast.makeText. It takes over that toast's view where there is
 * one, or else its text, and then applies the duration. On API 25, setView replaces the view's
 * private mContext by reflection, so the view's context becomes a wrapper bound to this toast;
 * other versions use the view unchanged. show and showToast both come down to makeText followed by
 * show.
 */
package com.a.a.b.a.c.toast;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.elvano.bcore.base.BCoreLog;

import java.lang.reflect.Field;

/**
 * A Toast that survives Android 7.1's BadTokenException: its view's context is a
 * ToastContextWrapper, whose WindowManager catches the exception. The helper is itself the Toast
 * that is shown, so changes made to its window params reach the screen.
 */
public class ToastLogoHelper extends Toast {

    /** base is the plain toast this one stands in for; only its view is ever taken over. */
    public ToastLogoHelper(Context context, Toast base) {
        super(context);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // Only API 25 is patched. If the field lookup or the set fails, a warning is logged and
        // the view keeps its original context, so the toast is still shown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field field = View.class.getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(view, new ToastContextWrapper(view.getContext(), this));
            } catch (Exception e) {
                BCoreLog.w("toast context not wrapped: " + e);
            }
        }
    }

    public static ToastLogoHelper makeText(Context context, CharSequence text, int duration) {
        Toast base = Toast.makeText(context, text, duration);
        ToastLogoHelper helper = new ToastLogoHelper(context, base);
        // Before Android 11 the text comes as a view; later it is the toast's own text.
        if (base.getView() != null) {
            helper.setView(base.getView());
        } else {
            helper.setText(text);
        }
        helper.setDuration(duration);
        return helper;
    }

    public static void show(Context context, CharSequence text, int duration) {
        makeText(context, text, duration).show();
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }
}
