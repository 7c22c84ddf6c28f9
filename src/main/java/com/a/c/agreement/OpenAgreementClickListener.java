/*
 * Swaps the exit confirmation dialog back for a fresh user agreement dialog that cannot be
 * cancelled, then closes the confirmation dialog.
 */
package com.a.c.agreement;

import android.app.Activity;
import android.view.View;

class OpenAgreementClickListener implements View.OnClickListener {
  final ExitConfirmDialog owner;

  OpenAgreementClickListener(ExitConfirmDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (this.owner.activity != null) {
      UserAgreementDialog dialog = new UserAgreementDialog(this.owner.activity);
      Activity acti = dialog.getOwnerActivity();
      // The new dialog's constructor sets its owner activity, so showing is skipped only while
      // that activity is finishing.
      if (acti != null && !acti.isFinishing()) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
      }
    }
    // Runs whether or not the agreement dialog was shown.
    this.owner.dismissIfShowing();
  }
}
