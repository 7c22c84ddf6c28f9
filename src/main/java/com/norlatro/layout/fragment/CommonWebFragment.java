/*
 * Shows a web page with JavaScript on; the title goes in the bar, and the null text keeps the text
 * view hidden.
 */
package com.norlatro.layout.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page: "title" and "url".
 */
public class CommonWebFragment extends BasePageFragment {

    @Override
    public void initFragment() {
        showPage(getArguments().getString("title"), null);
        WebView web = (WebView) view("mixsdk_web_view");
        web.setVisibility(View.VISIBLE);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link clicks load inside this view; the arguments must not be
        // null.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getArguments().getString("url"));
    }
}
