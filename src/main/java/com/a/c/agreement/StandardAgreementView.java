/*
 * Builds the standard agreement card: a title bar, the agreement text with five tappable ranges,
 * and a two-button bar at the bottom, clipped to rounded corners on API 21 and above. Each range's
 * listener calls openAgreementLink with a type from 1 to 5. That method looks up the matching URL
 * in SharedPrefs and opens it through a chooser, or shows a toast when no activity can view it.
 * initView runs once from the constructor and stores the context before any scaling helper is
 * used.
 */
package com.a.c.agreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.gateway.SdkApi;
import com.a.a.b.a.c.toast.ToastLogoHelper;
import com.app.splash.util.DrawableFactory;
import com.app.splash.util.ScreenScale;
import com.app.splash.util.SharedPrefs;
import com.a.c.b.widget.DualButtonBar;

public class StandardAgreementView extends AgreementBase {
    private Context context;
    private DualButtonBar buttonBar;
    private int contentHeight;
    private int contentWidth;
    /**
     * These finals are constant variables, which lets openAgreementLink use them as case labels.
     * StandardChildLinkListener passes 3 as a literal, so these numbers must stay in step with the
     * listeners.
     */
    private final int servicesType = 1; //用户服务协议
    private final int privacyType = 2; //用户隐私协议
    private final int childType = 3; //儿童隐私保护指引
    private final int sdkType = 4; //SDK_list
    private final int personalType = 5; //个人信息收集清单
    /**
     * applyAgreementSpans marks its ranges by fixed character offsets into this exact string, so
     * any edit to the text must move those offsets too.
     */
    private String agreementText = "\u6839\u636e\u300a\u5e38\u89c1\u7c7b\u578b\u79fb\u52a8\u4e92\u8054\u7f51\u5e94\u7528\u7a0b\u5e8f\u5fc5\u8981\u4e2a\u4eba\u4fe1\u606f\u8303\u56f4\u89c4\u5b9a\u300b\uff0c\u672cAPP\u5c5e\u4e8e\u7f51\u7edc\u6e38\u620f\u7c7b\uff0c\u4e3b\u8981\u529f\u80fd\u4e3a\u201c\u63d0\u4f9b\u7f51\u7edc\u6e38\u620f\u4ea7\u54c1\u548c\u670d\u52a1\u201d\uff0c\u5fc5\u987b\u4e2a\u4eba\u4fe1\u606f\u4e3a\u6ce8\u518c\u7528\u6237\u79fb\u52a8\u7535\u8bdd\u53f7\u7801\u3002\u611f\u8c22\u60a8\u4fe1\u4efb\u5e76\u4f7f\u7528\u672c\u6e38\u620f\uff0c\u5728\u60a8\u4f7f\u7528\u672c\u6e38\u620f\u524d\u8bf7\u60a8\u52a1\u5fc5\u4ed4\u7ec6\u9605\u8bfb\u3001\u5145\u5206\u7406\u89e3\u5e76\u540c\u610f\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b\u300a\u7528\u6237\u9690\u79c1\u6761\u6b3e\u300b\u300a\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u300b\u300a\u7b2c\u4e09\u65b9\u4fe1\u606f\u5171\u4eab\u6e05\u5355\u300b\u300a\u4e2a\u4eba\u4fe1\u606f\u6536\u96c6\u6e05\u5355\u300b\u3002\n\u5982\u60a8\u62d2\u7edd\uff0c\u5c06\u65e0\u6cd5\u8fdb\u5165\u6e38\u620f\u3002";

    public StandardAgreementView(Context context) {
        super(context);
        initView(context);
    }

    private void applyOutlineClip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setClipToOutline(true);
            this.setOutlineProvider(new RoundOutlineProvider(this));
        }
    }

    private void initView(Context context) {
        this.context = context;
        final RelativeLayout titleBar = createTitleBar(context);
        buttonBar = new DualButtonBar(context);
        buttonBar.setButtonsVisible(true, true);
        buttonBar.setLeftText("");
        buttonBar.setRightText("");
        // The bar is 560 by 80 design units, converted by ScreenScale; it is centred and sits 30
        // units above the bottom edge.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpWidth(560), dpHeight(80));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = dpHeight(30);
        final TextView textView = createAgreementText(context);
        addView(titleBar);
        addView(textView);
        addView(buttonBar, params);
        applyOutlineClip();
        setBackgroundColor(0xfff5f5f5);

    }

    /**
     * Maps linkType to a SharedPrefs key, reads the URL stored under it and tries to open it; for
     * example, type 3 reads childPAUrl. A type outside 1 to 5 skips the lookup but still goes on
     * to build the intent.
     */
    void openAgreementLink(Context context, int linkType) {
        String key;
        String url = "";
        switch (linkType) {
            case servicesType:
                key = "servicesPAUrl";
                url = SharedPrefs.getString(context, key);
                break;
            case privacyType:
                key = "privacyPAUrl";
                url = SharedPrefs.getString(context, key);
                break;
            case childType:
                key = "childPAUrl";
                url = SharedPrefs.getString(context, key);
                break;
            case sdkType:
                key = "sdkPAUrl";
                url = SharedPrefs.getString(context, key);
                break;
            case personalType:
                key = "personalPAUrl";
                url = SharedPrefs.getString(context, key);
                break;
            default:
                break;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // Checking resolveActivity first avoids startActivity throwing ActivityNotFoundException
        // when nothing can view the URI.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The chooser lets the user pick among the apps that can view the link, rather than
            // going straight to a default one.
            context.startActivity(Intent.createChooser(intent, ""));
        } else {
            // A duration of 0 is Toast.LENGTH_SHORT.
            ToastLogoHelper.showToast(context, "未检测到可用浏览器，无法查看隐私协议内容",
                    0);
            // This failure path also changes the button bar's clickable flags, so the bar ends up
            // in a different state than after a successful open.
            buttonBar.setButtonsClickable(true, false);
        }
    }


    /**
     * The touch listener only updates pressed state and selection and returns false, so the
     * movement method set in applyAgreementSpans still handles the tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void enableLinkTouch(TextView view) {
        view.setOnTouchListener(new StandardAgreementLinkTouchListener(this));
    }


    /**
     * The text box has a fixed height of 260, scaled by width. Its top margin of 130 puts it level
     * with the bottom of a 130-high title bar.
     */
    private TextView createAgreementText(Context context) {
        final TextView textView = new TextView(context);
        textView.setTextSize(14);
        textView.setTextColor(0xff333333);
        applyAgreementSpans(textView, agreementText);
        final RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpSize(260));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = dpHeight(130);
        layoutParams.leftMargin = dpWidth(40);
        layoutParams.rightMargin = dpWidth(35);
        textView.setLayoutParams(layoutParams);
        textView.setLineSpacing(3, 1);
        return textView;
    }

    /**
     * One UI type gets dark text on the left, centred vertically, with an icon before it in a
     * 120-high bar. Every other type gets white text centred 18 units from the top of a 130-high
     * bar with the pa_top background.
     */
    private RelativeLayout createTitleBar(Context context) {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dpHeight(130));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout layout = new RelativeLayout(context);
        TextView textView = new TextView(context);
        textView.setText("");
        textView.setTextSize(16);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        String key;
        if ("".equals(SdkApi.getUiType())) {
            key = "";
            textView.setTextColor(0xff333333);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = dpWidth(40);
            params.height = dpHeight(120);
            textView.setCompoundDrawablePadding(dpWidth(5));
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableFactory.loadSupersdkIconDrawable(context, "cy_pa_title_left"), null, null, null);
        } else {
            key = "pa_top";
            textView.setTextColor(Color.WHITE);
            layoutParams.topMargin = dpHeight(18);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // The background drawable is loaded by the key chosen in whichever branch ran.
        layout.setBackground(DrawableFactory.loadSupersdkIconDrawable(context, key));
        layout.addView(textView, layoutParams);
        layout.setLayoutParams(params);
        return layout;
    }


    protected int dpWidth(int dpWidth) {
        return ScreenScale.scaleWidth(context, dpWidth);
    }

    /**
     * Cancel is wired to the left button and agree, below, to the right one; both rely on
     * buttonBar, which exists once the constructor returns.
     */
    @Override
    public void setCancelListener(View.OnClickListener listener) {
        buttonBar.setLeftClickListener(listener);
    }

    /**
     * Marks five back-to-back ranges of the text: 113–121, 121–129, 129–139, 139–150 and 150–160.
     * Ends are exclusive, so the first range covers the 8 characters from 113 to 120. Each
     * LinkSpan gets the same two colours and a listener that opens one link type.
     */
    public void applyAgreementSpans(TextView textView, String agreement) {
        SpannableString ss = new SpannableString(agreement);
        ss.setSpan(new LinkSpan(0xfffea50d, 0xffff7900, new StandardServicesLinkListener(this)),
                113, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new LinkSpan(0xfffea50d, 0xffff7900, new StandardPrivacyLinkListener(this)),
                121, 129, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new LinkSpan(0xfffea50d, 0xffff7900, new StandardChildLinkListener(this)),
                129, 139, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new LinkSpan(0xfffea50d, 0xffff7900, new StandardSdkLinkListener(this)),
                139, 150, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new LinkSpan(0xfffea50d, 0xffff7900, new StandardPersonalLinkListener(this)),
                150, 160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the clickable spans in the text, while the touch
        // listener adds the pressed feedback.
        enableLinkTouch(textView);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss);
        // A transparent highlight hides the selection that the touch listener places over a tapped
        // link.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setPadding(2, 2, 2, 2);
    }

    @Override
    public void setAgreeListener(View.OnClickListener listener) {
        buttonBar.setRightClickListener(listener);
    }

    protected int dpHeight(int dpHeight) {
        return ScreenScale.scaleHeight(context, dpHeight);
    }

    /**
     * Unlike dpHeight, dpSize scales by width; it sets the height of the agreement text.
     */
    protected int dpSize(int dpSize) {
        return ScreenScale.scaleByWidth(context, dpSize);
    }

}
