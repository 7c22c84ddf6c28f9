/*
 * Loads the picture URL into the page's web view under a fixed hint; JavaScript stays off because
 * this page never turns it on.
 */
package com.norlatro.layout.fragment.servicecenter;

import android.view.View;
import android.webkit.WebView;

import com.norlatro.layout.fragment.BasePageFragment;

/**
 * 客服二维码: the QR code's picture ("qr_code_url"), to scan.
 */
public class ContactServiceQrCodeFragment extends BasePageFragment {

    @Override
    public void initFragment() {
        showPage("客服二维码", "扫描二维码联系客服");
        WebView web = (WebView) view("mixsdk_web_view");
        web.setVisibility(View.VISIBLE);
        web.loadUrl(getArguments().getString("qr_code_url"));
    }
}
