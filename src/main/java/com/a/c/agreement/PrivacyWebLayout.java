/*
 * Builds a fixed-size view that shows the privacy policy page in a WebView. The constructor builds
 * a horizontal LinearLayout that holds a white, padded RelativeLayout, which in turn holds the
 * WebView; both layouts are kept in public fields. The page address is picked from the game id in
 * the stats data and the platform's login SDK id, then loaded at once, and a PrivacyWebViewClient
 * keeps link navigation inside the same WebView.
 */
package com.a.c.agreement;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Map;

import com.sdk.bridge.PlatformHandler;
import com.a.a.b.gateway.GameDataManager;
import com.sdk.core.base.gateway.util.display.DensityUtil;
import com.elvano.android.framework.util.OtherUtils;
import com.elvano.bcore.base.BCoreLog;

public class PrivacyWebLayout extends RelativeLayout {
  public RelativeLayout webContainer;
  public LinearLayout contentLayout;

  public PrivacyWebLayout(Context context) {
    super(context);
    this.initLayout(context);
  }

  private void initLayout(Context context) {
    LinearLayout rootView = this.createRootLayout(context);
    this.addView(rootView);
  }

  private LinearLayout createRootLayout(Context context) {
    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 30.0F), DensityUtil.dpToPx(context, 30.0F));
    linearParams.gravity = Gravity.CENTER_VERTICAL;
    // The web container is built first and becomes the only child of the horizontal layout, which
    // is returned as this view's root.
    this.webContainer = this.createWebContainer(context);
    this.contentLayout = this.createScrollLayout(context);
    this.contentLayout.addView(this.webContainer);
    return this.contentLayout;
  }

  private LinearLayout createScrollLayout(Context context) {
    LinearLayout parentLayout = new LinearLayout(context);
    parentLayout.setOrientation(LinearLayout.HORIZONTAL);
    // Full width and 211 dp tall with a 30 dp left margin, matching the container's 211 dp height.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 211.0F));
    lp.leftMargin = DensityUtil.dpToPx(context, 30.0F);
    parentLayout.setLayoutParams(lp);
    return parentLayout;
  }

  private WebView createWebView(Context context) {
    WebView webView = new WebView(context);
    RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    webParams.addRule(RelativeLayout.BELOW, 1);
    webView.setLayoutParams(webParams);
    WebSettings wSet = webView.getSettings();
    // The user agent comes from OtherUtils with every occurrence of Linux replaced by Android;
    // JavaScript and the wide viewport are enabled for the loaded page.
    wSet.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
    wSet.setJavaScriptEnabled(true);
    wSet.setUseWideViewPort(true);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    return webView;
  }

  private RelativeLayout createWebContainer(Context context) {
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 270.0F), DensityUtil.dpToPx(context, 211.0F));
    RelativeLayout container = new RelativeLayout(context);
    container.setBackgroundColor(-1);
    container.setLayoutParams(containerParams);
    // 2 x 8 gives 16 dp of padding on each side inside the 270 by 211 dp white box.
    int padding = DensityUtil.dpToPx(context, 2.0F * 8.0F);
    container.setPadding(padding, padding, padding, padding);
    WebView pagView = this.createWebView(context);
    Map<String, String> baseStatsData = GameDataManager.getInstance().getStatsData();
    String gid = baseStatsData.get("game_id");
    String sdkId = PlatformHandler.getInstance().getLoginSdkId();
    String url;
    // Game id 376 gets a fixed cid; otherwise the cid is the game id plus _1 when the login SDK id
    // passes the check below, or _0 when it does not, so game id 12 gives 12_1 or 12_0.
    if ("376".equals(gid)) {
      url = "https://m.studio.example/about/privacy.html?noheader=100&cid=m_bs_privacy";
    } else if (!"".equals(sdkId) && !"".equals(sdkId)) {
      url = "https://m.studio.example/about/privacy.html?noheader=1&cid=" + gid + "_1";
    } else {
      url = "https://m.studio.example/about/privacy.html?noheader=1&cid=" + gid + "_0";
    }

    BCoreLog.d("PRIVACY=" + url);
    pagView.loadUrl(url);
    pagView.setWebViewClient(new PrivacyWebViewClient(this));
    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 270.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    container.addView(pagView);
    return container;
  }
}
