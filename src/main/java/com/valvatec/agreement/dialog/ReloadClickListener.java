/*
 * Reload-button handler: reloads the current page of the layout's WebView, and does nothing if the
 * WebView was never created.
 */
package com.valvatec.agreement.dialog;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final AgreementWebLayout webLayout;

    ReloadClickListener(AgreementWebLayout agreementWebLayout) {
        this.webLayout = agreementWebLayout;
    }

    @Override 
    public void onClick(View view) {
        if (this.webLayout.webView != null) {
            this.webLayout.webView.reload();
        }
    }
}
