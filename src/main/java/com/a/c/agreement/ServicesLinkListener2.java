package com.a.c.agreement;

import android.view.View;

class ServicesLinkListener2 implements View.OnClickListener {
    final StandardAgreementView agreementView;

    ServicesLinkListener2(StandardAgreementView privacyAgreementView2) {
        this.agreementView = privacyAgreementView2;
    }

    @Override 
    public void onClick(View view) {
        this.agreementView.openAgreementLink(this.agreementView.getContext(), 1);
    }
}
