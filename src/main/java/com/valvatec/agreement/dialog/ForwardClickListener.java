/*
 * Forward-button handler: moves the layout's WebView one page forward in its history, and does
 * nothing if the WebView is missing or has no later page.
 */
package com.valvatec.agreement.dialog;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final AgreementWebLayout webLayout;

    ForwardClickListener(AgreementWebLayout agreementWebLayout) {
        this.webLayout = agreementWebLayout;
    }

    @Override 
    public void onClick(View view) {
        if (this.webLayout.webView != null && this.webLayout.webView.canGoForward()) {
            this.webLayout.webView.goForward();
        }
    }
}
