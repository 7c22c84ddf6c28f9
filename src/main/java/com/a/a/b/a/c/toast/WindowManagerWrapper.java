/*
 * Stands between a toast's view and the real WindowManager and forwards each call unchanged to
 * base. Only addView behaves differently. A BadTokenException from the real manager is caught and
 * logged, then reported through the owner's callback together with the owner's toast, so the show
 * path returns instead of throwing.
 */
package com.a.a.b.a.c.toast;

import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elvano.bcore.base.BCoreLog;

/**
 * The toast's WindowManager: passes every call on, and turns the BadTokenException that Android
 * 7.1 throws for a toast whose window token is gone into a call of the owner's callback.
 */
final class WindowManagerWrapper implements WindowManager {
    private final ToastContextWrapper owner;
    /**
     * base receives every call in the end; owner supplies the callback and the toast passed to it
     * on failure.
     */
    private final WindowManager base;

    WindowManagerWrapper(ToastContextWrapper owner, WindowManager base) {
        this.owner = owner;
        this.base = base;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        try {
            base.addView(view, params);
        } catch (BadTokenException e) {
            // The exception stops here, and the caller sees a normal return even though no view
            // was added.
            BCoreLog.w("toast not shown: " + e.getMessage());
            // The callback may be null, in which case the failure is only logged.
            if (owner.callback != null) {
                owner.callback.onToastReady(owner.toast);
            }
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        base.updateViewLayout(view, params);
    }

    @Override
    public void removeView(View view) {
        base.removeView(view);
    }

    @Override
    public Display getDefaultDisplay() {
        return base.getDefaultDisplay();
    }

    @Override
    public void removeViewImmediate(View view) {
        base.removeViewImmediate(view);
    }

    // Hidden members of WindowManager, passed on like the rest.
    public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
        base.requestAppKeyboardShortcuts(receiver, deviceId);
    }

    public Region getCurrentImeTouchRegion() {
        return base.getCurrentImeTouchRegion();
    }
}
