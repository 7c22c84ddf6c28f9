/*
 * Builds a rounded exit-confirmation card: a title bar styled by the UI type, a fixed message, and
 * a two-button bar at the bottom with cancel on the left and agree on the right. init runs once
 * from the constructor and stores the context first, since the scaling helpers read it. On API 21
 * and above the card is clipped to RoundOutlineProvider's rounded outline.
 */
package com.a.c.agreement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.gateway.SdkApi;
import com.app.splash.util.DrawableFactory;
import com.app.splash.util.ScreenScale;
import com.a.c.b.widget.DualButtonBar;

public class StandardExitConfirmView extends AgreementBase {
  private String messageText = "您确定要拒绝本游戏用户协议及隐私政策指引吗？ 拒绝后将直接退出游戏客户端。";
  private DualButtonBar buttonBar;
  private int contentMargin;
  private int titleHeight;
  private Context context;

  public StandardExitConfirmView(Context context) {
    super(context);
    this.init(context);
  }

  /**
   * Below API 21 no clip is set, and the corners stay square.
   */
  private void setupOutline() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.setClipToOutline(true);
      ViewOutlineProvider viewOutlineProvider = new RoundOutlineProvider(this);
      this.setOutlineProvider(viewOutlineProvider);
    }
  }

  private void init(Context context) {
    this.context = context;
    RelativeLayout titleLayout = this.createTitleLayout(context);
    this.buttonBar = new DualButtonBar(context);
    this.buttonBar.setButtonsVisible(true, true);
    this.buttonBar.setLeftText("");
    this.buttonBar.setRightText("");
    // The bar is 560 by 80 design units, centred and pinned to the bottom; with that rule, the
    // bottom margin sets its 30-unit gap from the card's edge.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.scaleWidth(560), this.scaleHeight(80));
    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp.topMargin = this.scaleHeight(30);
    lp.bottomMargin = this.scaleHeight(30);
    TextView messageView = this.createMessageView(context);
    this.addView(titleLayout);
    this.addView(messageView);
    this.addView(this.buttonBar, lp);
    this.setupOutline();
    // -657931 is 0xFFF5F5F5, the same opaque light grey the other agreement cards use.
    this.setBackgroundColor(-657931);
  }

  private TextView createMessageView(Context context) {
    TextView messageTextView = new TextView(context);
    messageTextView.setTextSize(14.0F);
    // -13421773 is 0xFF333333, the same text colour the other cards use.
    messageTextView.setTextColor(-13421773);
    messageTextView.setText(this.messageText);
    messageTextView.setPadding(2, 2, 2, 2);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // A top margin of 160 puts the message 30 units below a 130-high title, or 40 units below a
    // 120-high one.
    lp.topMargin = this.scaleHeight(160);
    lp.leftMargin = this.scaleWidth(40);
    lp.rightMargin = this.scaleWidth(35);
    messageTextView.setLayoutParams(lp);
    messageTextView.setLineSpacing(3.0F, 1.0F);
    return messageTextView;
  }

  /**
   * One UI type gets dark text on the left with an icon in a 120-high bar. Every other type gets
   * white text (-1 is 0xFFFFFFFF) centred 18 units from the top of a 130-high bar on the pa_top
   * background.
   */
  private RelativeLayout createTitleLayout(Context context) {
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.scaleHeight(130));
    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    RelativeLayout titleLayout = new RelativeLayout(context);
    TextView titleTextView = new TextView(context);
    titleTextView.setText("");
    titleTextView.setTextSize(16.0F);
    RelativeLayout.LayoutParams lplp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    String bgImageId;
    if ("".equals(SdkApi.getUiType())) {
      titleTextView.setTextColor(-13421773);
      lplp.addRule(RelativeLayout.CENTER_VERTICAL);
      lplp.leftMargin = this.scaleWidth(40);
      lp.height = this.scaleHeight(120);
      titleTextView.setCompoundDrawablePadding(this.scaleWidth(5));
      Drawable left = DrawableFactory.loadSupersdkIconDrawable(context, "cy_pa_title_left");
      titleTextView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
      bgImageId = "";
    } else {
      titleTextView.setTextColor(-1);
      lplp.topMargin = this.scaleHeight(18);
      lplp.addRule(RelativeLayout.CENTER_HORIZONTAL);
      bgImageId = "pa_top";
    }

    Drawable background = DrawableFactory.loadSupersdkIconDrawable(context, bgImageId);
    titleLayout.setBackground(background);

    titleLayout.addView(titleTextView, lplp);
    titleLayout.setLayoutParams(lp);
    return titleLayout;
  }

  /**
   * Both scale helpers read this.context, so they give results only after init has set it.
   */
  protected int scaleHeight(int height) {
    return ScreenScale.scaleHeight(this.context, height);
  }

  protected int scaleWidth(int width) {
    return ScreenScale.scaleWidth(this.context, width);
  }

  /**
   * These setters need buttonBar, which exists once the constructor returns.
   */
  @Override
  public void setAgreeListener(View.OnClickListener listener) {
    this.buttonBar.setRightClickListener(listener);
  }

  @Override
  public void setCancelListener(View.OnClickListener listener) {
    this.buttonBar.setLeftClickListener(listener);
  }
}
