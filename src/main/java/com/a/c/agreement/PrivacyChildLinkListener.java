/*
 * Click handler that asks the owning PrivacyAgreementView to open link type 3, passing that view's
 * context.
 */
package com.a.c.agreement;

import android.view.View;

class PrivacyChildLinkListener implements View.OnClickListener {
  final PrivacyAgreementView owner;

  PrivacyChildLinkListener(PrivacyAgreementView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    this.owner.openLink(this.owner.getContext(), 3);
  }
}
