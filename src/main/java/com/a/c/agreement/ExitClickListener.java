package com.a.c.agreement;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final PrivacyAgreementView2 owner;

    ExitClickListener(PrivacyAgreementView2 privacyView) {
        this.owner = privacyView;
    }

    @Override
    public void onClick(View view) {
        owner.openAgreementLink(owner.getContext(), 4);
    }
}
