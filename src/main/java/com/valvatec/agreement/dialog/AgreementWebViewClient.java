package com.valvatec.agreement.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the agreement WebView and refreshes the back and forward button
 * images after each page finishes loading.
 */
class AgreementWebViewClient extends WebViewClient {
    final AgreementWebLayout webLayout;

    AgreementWebViewClient(AgreementWebLayout agreementWebLayout) {
        this.webLayout = agreementWebLayout;
    }


    /**
     * Checks whether the WebView can move back and forward in its history, and sets each button's
     * image through setButtonImage.
     */
    @Override 
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (this.webLayout.webView.canGoBack()) {
            this.webLayout.setButtonImage(this.webLayout.backButton, "");
        } else {
            this.webLayout.setButtonImage(this.webLayout.backButton, "");
        }
        if (this.webLayout.webView.canGoForward()) {
            this.webLayout.setButtonImage(this.webLayout.forwardButton, "");
        } else {
            this.webLayout.setButtonImage(this.webLayout.forwardButton, "");
        }
    }

    @Override 
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Every link is loaded into the same WebView; returning true tells the WebView this
        // callback has handled the navigation.
        webView.loadUrl(url);
        return true;
    }
}
