/*
 * Click listener for an agreement link: any tap makes the owning agreement view open link code 5
 * in that view's own context.
 */
package com.a.c.agreement;

import android.view.View;

class StandardPersonalLinkListener implements View.OnClickListener {

    final StandardAgreementView owner;

    StandardPersonalLinkListener(StandardAgreementView privacyView) {
        this.owner = privacyView;
    }

    @Override
    public void onClick(View view) {
        owner.openAgreementLink(owner.getContext(), 5);
    }
}
