/*
 * Opens sdk.child, read when the task runs, in an AgreementDialog built on PlatformModule's
 * activity. Nothing opens when the dialog's owner activity is null or finishing.
 */
package com.sdk.bridge;

import android.app.Activity;

import com.valvatec.agreement.dialog.AgreementDialog;

class ShowChildTask implements Runnable {
    final PlatformHandler sdk;

    ShowChildTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        AgreementDialog dialog = new AgreementDialog(PlatformModule.getInstance().getActivity());
        Activity activity = dialog.getOwnerActivity();
        if (activity != null && !activity.isFinishing()) {
            dialog.openLink(sdk.child);
        }
    }
}
