package com.a.c.agreement;

import android.app.Activity;
import android.view.View;

class OpenPrivacyClickListener implements View.OnClickListener {
  final UserAgreementDialog owner;

  OpenPrivacyClickListener(UserAgreementDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (this.owner.activity != null) {
      PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this.owner.activity);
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
