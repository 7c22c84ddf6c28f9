/*
 * On a tap, asks the owning agreement view to open agreement link code 4 with the view's context.
 */
package com.a.c.agreement;

import android.view.View;

class StandardSdkLinkListener implements View.OnClickListener {
    final StandardAgreementView owner;

    StandardSdkLinkListener(StandardAgreementView privacyView) {
        this.owner = privacyView;
    }

    @Override
    public void onClick(View view) {
        owner.openAgreementLink(owner.getContext(), 4);
    }
}
