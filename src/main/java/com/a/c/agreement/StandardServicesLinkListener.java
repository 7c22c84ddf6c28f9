/*
 * Click listener that makes the held agreement view open agreement link code 1 in its own context;
 * the tapped view is ignored.
 */
package com.a.c.agreement;

import android.view.View;

class StandardServicesLinkListener implements View.OnClickListener {
    final StandardAgreementView agreementView;

    StandardServicesLinkListener(StandardAgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override 
    public void onClick(View view) {
        this.agreementView.openAgreementLink(this.agreementView.getContext(), 1);
    }
}
