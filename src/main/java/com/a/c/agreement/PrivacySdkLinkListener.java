/*
 * Click handler that asks the owning PrivacyAgreementView to open link type 4, passing that view's
 * context.
 */
package com.a.c.agreement;

import android.view.View;

class PrivacySdkLinkListener implements View.OnClickListener {
  final PrivacyAgreementView owner;

  PrivacySdkLinkListener(PrivacyAgreementView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    this.owner.openLink(this.owner.getContext(), 4);
  }
}
