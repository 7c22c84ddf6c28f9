/*
 * Shows the user agreement dialog as non-cancellable, so back presses and outside touches cannot
 * dismiss it. The dialog is shown only when its owner activity is set and not finishing.
 */
package com.sdk.bridge;

import android.app.Activity;

import com.a.c.agreement.UserAgreementDialog;

class ShowDialogTask implements Runnable {

	final Activity activity;
	final PlatformHandler platform;

	ShowDialogTask(PlatformHandler platform, Activity activity) {
		super();
		this.platform = platform;
		this.activity = activity;
	}

	@Override
	public void run() {
		UserAgreementDialog dialog = new UserAgreementDialog(activity);
		// This local shadows the field, so the check uses the dialog's owner activity rather than
		// the one passed in.
		Activity activity = dialog.getOwnerActivity();
		if (activity != null && !activity.isFinishing()) {
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
}
