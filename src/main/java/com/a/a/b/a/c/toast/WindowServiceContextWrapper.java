/*
 * Application-context wrapper used by ToastContextWrapper. For WINDOW_SERVICE its getSystemService
 * returns a fresh WindowManagerWrapper pairing the owning ToastContextWrapper with the real
 * WindowManager; every other service name goes to the base context unchanged.
 */
package com.a.a.b.a.c.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

final class WindowServiceContextWrapper extends ContextWrapper {
    final ToastContextWrapper owner;

    WindowServiceContextWrapper(ToastContextWrapper owner, Context base) {
        super(base);
        this.owner = owner;
    }

    @Override
    public Object getSystemService(String name) {
        if (WINDOW_SERVICE.equals(name)) {
            return new WindowManagerWrapper(owner,(WindowManager) getBaseContext().getSystemService(name));
        }
        return super.getSystemService(name);
    }
}
