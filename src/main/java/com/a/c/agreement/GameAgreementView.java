/*
 * Builds the agreement dialog shown before play: a header, a text box whose five bracketed
 * document titles are clickable spans, and a cancel/agree button bar. The constructor sets the
 * text and then calls setupLayout, which stores the context and assembles the children. Inside
 * that step, setLinkText attaches one LinkSpan per title, each with a listener that calls back
 * into openLink with a type from 1 to 5. openLink reads that type's URL from SharedPrefs and opens
 * it with a VIEW intent through a chooser, or shows a toast when no app can handle it. Callers
 * wire the buttons through setCancelListener and setAgreeListener.
 */
package com.a.c.agreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.a.c.toast.ToastLogoHelper;
import com.app.splash.util.DrawableFactory;
import com.app.splash.util.ScreenScale;
import com.app.splash.util.SharedPrefs;
import com.a.c.b.widget.DualButtonBar;

public class GameAgreementView extends AgreementBase {

	/**
	 * 上下文对象
	 */
    private Context context;
	/**
	 * 协议内容主体文本
	 */
    private String agreementText;
    
	/**
	 * 游戏隐私按钮区域
	 */
    private DualButtonBar buttons;
    
    private int spareIntA;
    private int spareIntB;
    
	/**
	 * These are the link type codes that openLink switches on. Because they are constant
	 * variables, they are legal case labels. The listener classes pass the same numbers as
	 * literals, so changing a value here breaks that mapping.
	 */
	private final int servicesLinkType = 1;
    private final int privacyLinkType = 2;
    private final int childLinkType = 3;
    private final int sdkLinkType = 4;
    private final int personalLinkType = 5;

    public GameAgreementView(Context ctx) {
        super(ctx);
        // The text must be set before setupLayout runs, because createAgreementText reads it to
        // build the spans.
        this.agreementText = "根据《常见类型移动互联网应用程序必要个人信息范围规定》，本APP属于网络游戏类，主要功能为“提供网络游戏产品和服务”，必须个人信息为注册用户移动电话号码。感谢您信任并使用本游戏，在您使用本游戏前请您务必仔细阅读、充分理解并同意《用户服务协议》《用户隐私条款》《儿童隐私保护指引》《第三方信息共享清单》《个人信息收集清单》。\n" +
                "如您拒绝，将无法进入游戏。";
        setupLayout(ctx);
    }
	
    private void applyOutline() {
        // Outline clipping exists only from API 21 (Lollipop). On older versions this step is
        // skipped and the children are not clipped to an outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
            setOutlineProvider(new RoundOutlineProvider(this));
        }
    }
    
    // ====================================[开始构建View]====================================================
    private void setupLayout(Context ctx) {
        // Stored first because createHeader and the button layout call dpToPxHeight and
        // dpToPxSize, which read this field.
        this.context = ctx;

        RelativeLayout headerView = createHeader(ctx);
        buttons = new DualButtonBar(ctx);
        buttons.setButtonsVisible(true, true);
        buttons.setLeftText("");
        buttons.setRightText("");
        buttons.setLeftTextColor(-10329502);
        buttons.setBackgroundColor(Color.TRANSPARENT);
        buttons.setLeftBackground(DrawableFactory.createSelectorDrawable(
        		DrawableFactory.loadSupersdkIconDrawable(ctx, "yz_cancel"),
        		DrawableFactory.loadSupersdkIconDrawable(ctx, "yz_cancel_select")));
        buttons.setRightBackground(DrawableFactory.createSelectorDrawable(
        		DrawableFactory.loadSupersdkIconDrawable(ctx,"yz_agree"),
        		DrawableFactory.loadSupersdkIconDrawable(ctx, "yz_agree_select")));
        // The bar is 560 by 80 scaled units, centered and pinned to the bottom with a 40-unit
        // margin; the width follows screen width and the height follows screen height.
        RelativeLayout.LayoutParams buttonsLp = new RelativeLayout.LayoutParams(
        		dpToPxSize(560),
        		dpToPxHeight(80));
        buttonsLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonsLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonsLp.bottomMargin = dpToPxHeight(40);
        TextView agreeView =createAgreementText(ctx);
        // Children are added in this order, so later ones draw over earlier ones: the header, then
        // the text box, then the buttons.
        addView(headerView);
        addView(agreeView);
        addView(buttons, buttonsLp);
        applyOutline();
        setBackground(DrawableFactory.loadSupersdkIconDrawable(ctx, ""));
    }

    // ====================================[打开链接相关]====================================================

    void openLink(Context context, int linkType) {

        // Each known type reads its URL from SharedPrefs under its own key. Any other type falls
        // through to default and keeps the initial value of privateLink.
        String privateLink = "";
        switch (linkType) {
            case servicesLinkType: {
                String key = "servicesPAUrl";
                privateLink = SharedPrefs.getString(context, key);
                break;
            }
            case privacyLinkType: {
                String key = "privacyPAUrl";
                privateLink = SharedPrefs.getString(context, key);
                break;
            }
            case childLinkType: {
                String key = "childPAUrl";
                privateLink = SharedPrefs.getString(context, key);
                break;
            }
            case sdkLinkType: {
            	String key = "sdkPAUrl";
            	privateLink = SharedPrefs.getString(context, key);
            	break;
            }
            case personalLinkType: {
            	String key = "personalPAUrl";
            	privateLink = SharedPrefs.getString(context, key);
            	break;
            }
            default:

        }
        
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(privateLink);
        intent.setData(content_url);
        // resolveActivity returns null when no installed activity handles the VIEW intent.
        // Checking first avoids the ActivityNotFoundException that startActivity would otherwise
        // throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Wrapping the intent in a chooser makes the system ask which app to use instead of
            // going straight to a saved default.
            context.startActivity(Intent.createChooser(intent, ""));
        } else {
        	ToastLogoHelper.show(context,"未检测到可用浏览器，无法查看隐私协议内容",0);
            // This is the only path in openLink that touches the button bar; it calls
            // setButtonsClickable(true, false).
            buttons.setButtonsClickable(true, false);
        }
    }

    /**
     * The lint suppression covers attaching a touch listener to a view without a performClick
     * override. The listener is given this view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void attachTouchListener(TextView mTextView) {
        mTextView.setOnTouchListener(new GameAgreementLinkTouchListener(this));
    }

    
    // ====================================[构建游戏协议内容]====================================================
	/**
	 * 创建游戏协议内容文本框
	 */
    private TextView createAgreementText(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(14);
        view.setTextColor(-657931);
        setLinkText(view,agreementText);

        // The box starts 110 scaled units from the top, inside the 130-unit header band; its
        // height is passed through ScreenScale.scaleByOrientation with 300 and 370.
        RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenScale.scaleByOrientation(context,300,370));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = dpToPxHeight(110);
        params.leftMargin = dpToPxSize(40);
        params.rightMargin = dpToPxSize(30);
        view.setLayoutParams(params);

        // This runs after setLinkText, so these scaled 20-unit paddings replace the 2-pixel
        // padding that setLinkText applies.
        view.setPadding(dpToPxSize(20), dpToPxHeight(20), dpToPxSize(20), dpToPxHeight(20));
        view.setLineSpacing(3, 1);
        return view;
    }
    
    /**
     * 创建协议标题
     */
    private RelativeLayout createHeader(Context context) {
        // The header band is 130 scaled units tall and pinned to the top; the title inside sits 40
        // units down and is centered.
        RelativeLayout.LayoutParams RP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPxHeight(130));
        RP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout layout = new RelativeLayout(context);

        TextView title = new TextView(context);
        title.setText("");
        title.setTextSize(16);



        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        title.setTextColor(0xFFFFA145);
        titleLp.topMargin = dpToPxHeight(40);
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(title, titleLp);
        
        layout.setLayoutParams(RP);
        return layout;
    }
    
    
    // ====================================[构建协议页面对外提供的方法]====================================================
    /**
     * 设置点击“取消”按钮的监听器
     */
    @Override
    public void setCancelListener(View.OnClickListener listener) {
        // Goes to the bar's left button, which setupLayout gave the yz_cancel drawables.
        buttons.setLeftClickListener(listener);
    }

    /**
     * 设置点击“同意”按钮的监听器
     */
    @Override
    public void setAgreeListener(View.OnClickListener listener) {
        // Goes to the bar's right button, which setupLayout gave the yz_agree drawables.
        buttons.setRightClickListener(listener);
    }
    
    
    /// ====================================[处理屏幕自适应]====================================================

    protected int dpToPxSize(int dp) {
        // Uses ScreenScale.scaleByWidth for widths and horizontal margins, while dpToPxHeight uses
        // screen height for heights and vertical margins.
        return ScreenScale.scaleByWidth(context, dp);
    }

    protected int dpToPxHeight(int dp) {
        return ScreenScale.scaleHeight(context, dp);
    }
    
    protected int dpToPxWidth(int dp) {
        // Calls ScreenScale.scaleWidth, which is a different helper from the scaleByWidth used in
        // dpToPxSize.
        return ScreenScale.scaleWidth(context, dp);
    }


    //====================================[构建超链接控件]====================================================
    public void setLinkText(TextView view, String agreement) {
        SpannableString spannable = new SpannableString(agreement);
        // Span offsets are end-exclusive and back to back. The range 113–121 covers the 8
        // characters of 《用户服务协议》 including its book-title marks, and 121–129 covers the next
        // 8-character title. The last three ranges span 10, 11 and 10 characters. Each span gets
        // its own listener, and all of them call openLink on this view.
        spannable.setSpan(new LinkSpan(0xFFFEA50D, 0xFFFF7900, new ServicesLinkListener(this)), 113, 121, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new LinkSpan(0xFFFEA50D, 0xFFFF7900, new PrivacyLinkListener(this)), 121, 129, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new LinkSpan(0xFFFEA50D, 0xFFFF7900, new ChildLinkListener(this)), 129, 139, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new LinkSpan(0xFFFEA50D, 0xFFFF7900, new SdkLinkListener(this)), 139, 150, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new LinkSpan(0xFFFEA50D, 0xFFFF7900, new PersonalLinkListener(this)), 150, 160, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置触摸事件
        attachTouchListener(view);
        //变成链接可点击的
        view.setMovementMethod(LinkMovementMethod.getInstance());
        //显示文本内容
        view.setText(spannable);
        //去除点击后的高亮显示背景
        view.setHighlightColor(Color.TRANSPARENT);
        // createAgreementText sets its own padding after this call, so this value does not last
        // for the agreement text box.
        view.setPadding(2, 2, 2, 2);
    }

}
