/*
 * Shows a countdown TipDialog that back press and outside touches cannot dismiss.
 * LoginVerifyCallback posts it to the UI thread when login verification returns status 508.
 */
package com.a.a.b.gateway;

import android.app.Activity;

import com.a.c.tipdialog.TipDialog;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;

class QueueDialogTask implements Runnable {
    final LoginVerifyCallback loginVerifyHandler;

    QueueDialogTask(LoginVerifyCallback loginVerifyCallback) {
        this.loginVerifyHandler = loginVerifyCallback;
    }

    @Override
    public void run() {
        try {
            Activity context = BCoreModuleManager.getInstance().getActivity();
            TipDialog tipDialog = new TipDialog(context);
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity exists and is not finishing; any error
            // is logged and dropped.
            if (context != null && !context.isFinishing()) {
                tipDialog.showWithCountdown();
            }
        } catch (Exception e) {
            BCoreLog.w("QueueUtil error");
        }
    }

}
