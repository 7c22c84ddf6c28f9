/*
 * Shows a non-cancelable OK/Cancel alert and reports the pressed button as a string through
 * DialogCallback. The last dialog shown is kept so that dismiss can close it.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The page's native alert: its message with OK and Cancel; the answer is "1" for OK, "0" else. */
public class DialogUtil {

    public interface DialogCallback {
        void passValue(String result);
    }

    private AlertDialog dialog;

    public DialogUtil(Activity activity) {
    }

    public void show(Activity activity, String message, final DialogCallback callback) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Both buttons share one listener, and which equals BUTTON_POSITIVE only for OK.
                callback.passValue(which == DialogInterface.BUTTON_POSITIVE ? "1" : "0");
            }
        };
        // Back and outside taps can't close the dialog without an answer; each show replaces the
        // stored dialog, so dismiss only reaches the latest one.
        dialog = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, answer)
                .setNegativeButton(android.R.string.cancel, answer).show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
