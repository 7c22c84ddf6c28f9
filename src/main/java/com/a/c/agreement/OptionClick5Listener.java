package com.a.c.agreement;

import android.view.View;

class OptionClick5Listener implements View.OnClickListener {
  final PrivacyAgreementView owner;

  OptionClick5Listener(PrivacyAgreementView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    this.owner.openLink(this.owner.getContext(), 5);
  }
}
