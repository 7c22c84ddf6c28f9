/*
 * Confirm-button handler: it calls dismissIfShowing, whose checks decide whether the dialog is
 * actually closed.
 */
package com.valvatec.agreement.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AgreementDialog dialog;

    DismissClickListener(AgreementDialog agreementDialog) {
        this.dialog = agreementDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismissIfShowing();
    }
}
