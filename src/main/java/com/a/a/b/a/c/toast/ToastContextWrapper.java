/*
 * Context wrapper that carries a Toast and an optional ToastCallback. Its getApplicationContext
 * returns a new WindowServiceContextWrapper around the base application context on every call, so
 * window-service lookups made through it get a WindowManagerWrapper.
 */
package com.a.a.b.a.c.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

public final class ToastContextWrapper extends ContextWrapper {
    ToastCallback callback;
    Toast toast;
    public ToastContextWrapper(Context base,Toast toast) {
        super(base);
        this.toast = toast;
    }

    public void setCallback(ToastCallback callback) {
        this.callback = callback;
    }


    @Override
    public Context getApplicationContext() {
        return new WindowServiceContextWrapper(this,getBaseContext().getApplicationContext());
    }
}
