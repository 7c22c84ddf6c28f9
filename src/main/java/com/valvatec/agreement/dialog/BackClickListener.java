/*
 * Back-button handler: moves the layout's WebView one page back in its history, and does nothing
 * if the WebView is missing or has no earlier page.
 */
package com.valvatec.agreement.dialog;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AgreementWebLayout webLayout;

    BackClickListener(AgreementWebLayout agreementWebLayout) {
        this.webLayout = agreementWebLayout;
    }

    @Override 
    public void onClick(View view) {
        if (this.webLayout.webView != null && this.webLayout.webView.canGoBack()) {
            this.webLayout.webView.goBack();
        }
    }
}
