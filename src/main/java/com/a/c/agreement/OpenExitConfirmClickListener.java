/*
 * Replaces the owner agreement dialog with an exit confirmation. A non-cancelable
 * ExitConfirmDialog is shown if the owner's activity exists and is not finishing, and the owner is
 * dismissed in either case.
 */
package com.a.c.agreement;

import android.app.Activity;
import android.view.View;

class OpenExitConfirmClickListener implements View.OnClickListener {
  final UserAgreementDialog owner;

  OpenExitConfirmClickListener(UserAgreementDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (this.owner.activity != null) {
      ExitConfirmDialog dialog = new ExitConfirmDialog(this.owner.activity);
      Activity acti = dialog.getOwnerActivity();
      if (acti != null && !acti.isFinishing()) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
      }
    }
    this.owner.dismissIfShowing();
  }
}
