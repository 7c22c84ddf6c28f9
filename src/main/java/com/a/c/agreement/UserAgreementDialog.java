/*
 * Shows the privacy and user agreement as a full-screen, borderless alert dialog. The constructor
 * records the activity and picks one of three AgreementBase layouts with a matching height from
 * the configured UI type. onCreate then centres that view, sets the window flags, logs a start
 * funnel event and attaches the cancel and agree listeners, which reach back through the activity
 * field and dismissIfShowing.
 */
package com.a.c.agreement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.sdk.bridge.ResultDispatcher;
import com.a.a.b.gateway.GameDataManager;
import com.a.a.b.gateway.SdkApi;
import com.app.splash.util.ScreenScale;
import com.elvano.bcore.module.stat.StatsInternal;

public class UserAgreementDialog extends AlertDialog {

  private ResultDispatcher sdk;
  /**
   * Layout height for the content view, chosen with the layout in createContentView and read in
   * onCreate.
   */
  private int dialogHeight;
  private AgreementBase contentView;
  Activity activity;
  private View.OnClickListener openExitConfirmListener = new OpenExitConfirmClickListener(this);
  private View.OnClickListener acceptListener = new AcceptClickListener(this);

  public UserAgreementDialog(Activity ownerActivity) {
    super(ownerActivity);
    this.setOwnerActivity(ownerActivity);
    this.initView(ownerActivity);
  }

  private int getDialogWidth() {
    return ScreenScale.getScaledHeight(this.activity);
  }

  private void initView(Activity ownerActivity) {
    this.activity = ownerActivity;
    this.contentView = this.createContentView(ownerActivity);
  }

  /**
   * Dismisses only while the dialog is showing and its owner activity exists and is not finishing,
   * so click handlers can call it without checking first.
   */
  final void dismissIfShowing() {
    if (this.isShowing()) {
      Activity act = this.getOwnerActivity();
      if (act != null && !act.isFinishing()) {
        this.dismiss();
      }
    }
  }

  private AgreementBase createContentView(Activity context) {
    String loadStyle;

    loadStyle = SdkApi.getUiType();

    // Map the configured UI style to a layout variant.
    int styleIndex = -1;
    // Switching on hashCode narrows the candidates and equals confirms the match; a hash hit whose
    // string differs leaves styleIndex at -1.
    switch (loadStyle.hashCode()) {
      case -438730708:
        if (loadStyle.equals("")) {
          styleIndex = 2;
        }
        break;
      case 111274497:
        if (loadStyle.equals("")) {
          styleIndex = 1;
        }
        break;
      case 111275180:
        if (loadStyle.equals("")) {
          styleIndex = 0;
        }
        break;
    }

    // Indexes 0 and 1 share the standard layout; any unmatched type, including -1, falls to the
    // privacy layout. scaleByOrientation gets 550 and 600 for the game layout and 550 and 700 for
    // the default.
    switch (styleIndex) {
      case 0:
      case 1:
        this.contentView = new StandardAgreementView(context);
        this.dialogHeight = ScreenScale.getScaledWidth(this.activity);
        break;
      case 2:
        this.contentView = new GameAgreementView(context);
        this.dialogHeight = ScreenScale.scaleByOrientation(this.activity, 550, 600);
        break;
      default:
        this.contentView = new PrivacyAgreementView(context);
        this.dialogHeight = ScreenScale.scaleByOrientation(this.activity, 550, 700);
    }
    return this.contentView;
  }

  @Override
  @SuppressLint({"WrongConstant"})
  protected void onCreate(Bundle savedInstanceState) {
    // This must come before super.onCreate, because AlertDialog's onCreate sets the window
    // content.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    RelativeLayout mainLayout = new RelativeLayout(this.activity);
    // Width comes from getDialogWidth, which returns ScreenScale's scaled height; height comes
    // from dialogHeight, which the constructor has already set through createContentView.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.getDialogWidth(), this.dialogHeight);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    mainLayout.addView(this.contentView, lp);
    this.setContentView(mainLayout);
    if (this.getWindow() != null) {
      // The transparent background and match-parent window let the centred layout float over the
      // screen. The fullscreen and short-edge cutout flags extend the window past the status bar
      // and into the cutout.
      this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
      Window window = this.getWindow();
      if (window != null) {
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        window.setAttributes(windowParams);
      }

      // Navigation is hidden only above Android Q, that is on API 30 and later.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      }
    }

    StatsInternal.getInstance().reportSuperSDKFunnel("privacy-start", "2", "到达隐私政策和用户协议页面", GameDataManager.getInstance().getBaseStatsData());
    this.sdk = ResultDispatcher.getInstance();
    this.contentView.setCancelListener(this.openExitConfirmListener);
    this.contentView.setAgreeListener(this.acceptListener);
  }
}
