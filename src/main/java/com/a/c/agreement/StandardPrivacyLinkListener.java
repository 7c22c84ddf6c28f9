/*
 * Click listener that, on any tap, has the agreement view it holds open the agreement link with
 * code 2, using that view's context.
 */
package com.a.c.agreement;

import android.view.View;

class StandardPrivacyLinkListener implements View.OnClickListener {
    final StandardAgreementView agreementView;

    StandardPrivacyLinkListener(StandardAgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override 
    public void onClick(View view) {
        this.agreementView.openAgreementLink(this.agreementView.getContext(), 2);
    }
}
