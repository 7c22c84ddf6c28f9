package com.a.c.agreement;

import android.view.View;

class OptionClick3Listener implements View.OnClickListener {
  final PrivacyAgreementView owner;

  OptionClick3Listener(PrivacyAgreementView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    this.owner.openLink(this.owner.getContext(), 3);
  }
}
