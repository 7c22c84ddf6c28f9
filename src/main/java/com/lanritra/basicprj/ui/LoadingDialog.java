/*
 * Because setCancelable(false) also blocks the back button, the owner has to dismiss the spinner
 * in code.
 */
package com.lanritra.basicprj.ui;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinner with a message, which the player cannot cancel. */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setMessage("加载中...");
    }
}
