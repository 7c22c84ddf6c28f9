/*
 * Single-method callback that receives a Toast through onToastReady.
 */
package com.a.a.b.a.c.toast;

import android.widget.Toast;

public interface ToastCallback {
    void onToastReady(Toast toast);
}
