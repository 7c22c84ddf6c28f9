/*
 * Keeps links opened from the privacy page inside the same WebView by loading each requested URL
 * there before returning the default result.
 */
package com.a.c.agreement;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
  final PrivacyWebLayout owner;

  PrivacyWebViewClient(PrivacyWebLayout owner) {
    this.owner = owner;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return super.shouldOverrideUrlLoading(view, url);
  }
}
