package com.a.c.agreement;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {

    final StandardAgreementView owner;

    AgreeClickListener(StandardAgreementView privacyView) {
        this.owner = privacyView;
    }

    @Override
    public void onClick(View view) {
        owner.openAgreementLink(owner.getContext(), 5);
    }
}
