/*
 * Builds the dialog's content as a vertical stack: a 50dp top bar, a thin divider and a WebView.
 * The bar has back and forward buttons on the left, reload and confirm buttons on the right, and a
 * centred title. The back, forward and reload listeners are attached here. The owner sets the
 * confirm listener later through setConfirmListener. loadUrl starts a page load and installs an
 * AgreementWebViewClient. That client, like the click listeners, reads the package-private webView
 * and button fields.
 */
package com.valvatec.agreement.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.core.base.gateway.util.display.DensityUtil;
import com.app.splash.util.DrawableFactory;
import com.elvano.android.framework.util.OtherUtils;

public class AgreementWebLayout extends LinearLayout {
    private static final String logTag = "WebLayout";
    private Activity activity;
    /**
     * These three fields are package-private so that the listeners and the web view client in this
     * package can reach them.
     */
    WebView webView;
    ImageView backButton;
    ImageView forwardButton;
    private ImageView reloadButton;
    private TextView titleView;
    private ImageView confirmButton;

    /**
     * These listeners are created during field initialisation, before the constructor body runs,
     * so they already exist when createTopBar attaches them.
     */
    private View.OnClickListener backListener = new BackClickListener(this);
    private View.OnClickListener forwardListener = new ForwardClickListener(this);
    private View.OnClickListener reloadListener = new ReloadClickListener(this);

    public AgreementWebLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        // If building throws, for example while creating the WebView, the error is only logged and
        // the layout stays partly built. Any view not yet created stays null, which is why
        // loadUrl, setConfirmListener and setButtonImage check for null.
        try {
            // The bar's height is 50dp, converted to pixels for the screen's density.
            final RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(this.activity, 50));
            this.webView = this.createWebView(activity);
            // The WebView is added last with MATCH_PARENT height, so the vertical LinearLayout
            // gives it the space left below the bar and the divider.
            final RelativeLayout.LayoutParams webViewParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.setOrientation(VERTICAL);
            this.addView(this.createTopBar(), headerParam);
            this.addView(this.createDivider(this.activity));
            this.addView(this.webView, webViewParam);
        } catch (Exception e) {
            Log.e(logTag, "WebLayout: webview error");
        }
    }

    private View createDivider(Activity activity) {
        final View divider = new View(activity);
        divider.setBackgroundColor(0xFFFF680F);
        // Here the unqualified LayoutParams is LinearLayout.LayoutParams, which matches the parent
        // this divider is added to; its height is 0.5dp.
        LayoutParams headerParam = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 0.5f));
        divider.setLayoutParams(headerParam);
        return divider;
    }

    private RelativeLayout createTopBar() {
        final RelativeLayout topBar = new RelativeLayout(activity);
        final TextView titleView = this.createTitleView(activity);
        this.backButton = this.createBackButton(activity);
        this.backButton.setOnClickListener(this.backListener);
        this.forwardButton = this.createForwardButton(activity);
        this.forwardButton.setOnClickListener(this.forwardListener);
        this.reloadButton = this.createReloadButton(activity);
        this.reloadButton.setOnClickListener(this.reloadListener);
        this.confirmButton = this.createConfirmButton(activity);
        final RelativeLayout leftGroup = this.createButtonGroup(this.backButton, this.forwardButton,
                RelativeLayout.ALIGN_PARENT_LEFT);
        topBar.addView(leftGroup);
        final RelativeLayout rightGroup = this.createButtonGroup(this.reloadButton, this.confirmButton,
                RelativeLayout.ALIGN_PARENT_RIGHT);
        topBar.addView(rightGroup);
        // The title is added after both button groups, so it is drawn above them; because it fills
        // the whole bar, its text is centred across the full width.
        topBar.addView(titleView);
        topBar.setBackgroundColor(0xFFFFFFFF);
        return topBar;
    }

    /**
     * Wraps two buttons in a 100dp-wide container placed against the parent side given by align,
     * with 15dp margins on each side. The first button is pinned to the container's left edge and
     * the second to its right edge. Two 45dp buttons in 100dp leave a 10dp gap between them.
     */
    private RelativeLayout createButtonGroup( 
            View button1, 
            View button2, 
            int align) {
        final RelativeLayout container = new RelativeLayout(activity);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(activity, 100), LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(align);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.leftMargin = DensityUtil.dpToPx(activity, 15);
        layoutParams.rightMargin = DensityUtil.dpToPx(activity, 15);
        container.setLayoutParams(layoutParams);
        container.addView(button1);
        container.addView(button2);
        return container;
    }

    /**
     * The null check covers a button that was never created because the constructor failed.
     */
    final void setButtonImage(ImageView imageView, String imageName) {
        if (imageView != null) {
            imageView.setImageDrawable(DrawableFactory.loadSupersdkIconDrawable(activity, imageName));
        }
    }

    private WebView createWebView(Context context) {
        final WebView webView = new WebView(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.BELOW, 1);
        webView.setLayoutParams(param);
        WebSettings webSetting = webView.getSettings();
        // replaceAll replaces every occurrence of "Linux" in the system user agent with "Android".
        webSetting.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
        webSetting.setJavaScriptEnabled(true);
        // With a wide viewport, the WebView follows the page's viewport meta tag instead of using
        // the device width.
        webSetting.setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        return webView;
    }

    private ImageView createBackButton(Activity activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(DrawableFactory.loadSupersdkIconDrawable(activity, ""));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(activity, 45), DensityUtil.dpToPx(activity, 20));
        // Within its button group, this rule puts the back button against the left edge; the
        // forward button is pinned to the right edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }


    private ImageView createForwardButton(Activity activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(DrawableFactory.loadSupersdkIconDrawable(activity, ""));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(activity, 45), DensityUtil.dpToPx(activity, 20));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private ImageView createReloadButton(Activity activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(DrawableFactory.loadSupersdkIconDrawable(activity, ""));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(activity, 45), DensityUtil.dpToPx(activity, 20));
        // Reload sits at the left of the right-hand group and confirm at its right.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private ImageView createConfirmButton(Activity activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(DrawableFactory.loadSupersdkIconDrawable(activity, ""));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(activity, 45), DensityUtil.dpToPx(activity, 20));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Stores the new view in titleView as well as returning it, so setTitle changes this instance.
     * The text stays empty until setTitle is called.
     */
    public TextView createTitleView(Context context) {
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        this.titleView.setTextColor(0xFFFF680F);
        this.titleView.setText("");
        this.titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.titleView.setLayoutParams(layoutParams);
        return this.titleView;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener(listener);
        }
    }

    public void loadUrl(String url) {
        if (this.webView != null) {
            this.webView.loadUrl(url);
            // A new client is installed on every call; it handles the load started on the line
            // above because the WebView reports page events later, through callbacks.
            this.webView.setWebViewClient(new AgreementWebViewClient(this));
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

}
