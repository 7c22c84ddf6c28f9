/*
 * Click handler for the child-privacy range: it asks the owning StandardAgreementView to open link
 * type 3, passing that view's context.
 */
package com.a.c.agreement;

import android.view.View;

class StandardChildLinkListener implements View.OnClickListener {
    final StandardAgreementView agreementView;

    StandardChildLinkListener(StandardAgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override 
    public void onClick(View view) {
        this.agreementView.openAgreementLink(this.agreementView.getContext(), 3);
    }
}
