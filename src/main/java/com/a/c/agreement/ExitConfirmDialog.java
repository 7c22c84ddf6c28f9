/*
 * A title-less, full-screen AlertDialog that hosts one exit-confirmation view. The constructor
 * records the activity and builds a view chosen from SdkApi.getUiType(). onCreate runs later, when
 * the dialog is first shown: it centres that view at a scaled size, adjusts the window, and wires
 * the view's two buttons to this dialog's reject and open-agreement listeners. dismissIfShowing
 * closes the dialog only while its owner activity is alive.
 */
package com.a.c.agreement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.sdk.bridge.ResultDispatcher;
import com.a.a.b.gateway.SdkApi;
import com.app.splash.util.ScreenScale;

public class ExitConfirmDialog extends AlertDialog {
  private AgreementBase contentView;
  Activity activity;
  /**
   * Field initializers run before the constructor body, so both listeners already hold this dialog
   * by the time initView runs.
   */
  private View.OnClickListener rejectListener = new RejectClickListener(this);
  /**
   * Stays null until onCreate runs.
   */
  ResultDispatcher sdk;
  private View.OnClickListener openAgreementListener = new OpenAgreementClickListener(this);

  public ExitConfirmDialog(Activity ownerActivity) {
    super(ownerActivity);
    this.setOwnerActivity(ownerActivity);
    this.initView(ownerActivity);
  }

  private int getDialogHeight() {
    return ScreenScale.scaleByOrientation(this.activity, 500, 500);
  }

  private void initView(Activity ownerActivity) {
    this.activity = ownerActivity;
    this.contentView = this.createContentView(ownerActivity);
  }

  private int getDialogWidth() {
    return ScreenScale.getScaledHeight(this.activity);
  }

  private AgreementBase createContentView(Activity context) {
    String uiType = SdkApi.getUiType();

    // Map the configured UI style to a layout variant.
    int styleIndex = -1;
    // The hash picks a candidate case and equals confirms it. Index 0 or 1 leads to
    // StandardExitConfirmView and 2 to GameExitConfirmView; with no match the index stays -1 and
    // falls through to ExitConfirmView.
    switch (uiType.hashCode()) {
      case -438730708:
        if (uiType.equals("")) {
          styleIndex = 2;
        }
        break;
      case 111274497:
        if (uiType.equals("")) {
          styleIndex = 1;
        }
        break;
      case 111275180:
        if (uiType.equals("")) {
          styleIndex = 0;
        }
        break;
    }

    switch(styleIndex) {
      case 0:
      case 1:
        this.contentView = new StandardExitConfirmView(context);
        break;
      case 2:
        this.contentView = new GameExitConfirmView(context);
        break;
      default:
        this.contentView = new ExitConfirmView(context);
    }
    return this.contentView;
  }


  /**
   * Calls dismiss only when the dialog is up and its owner activity is present and not finishing.
   */
  final void dismissIfShowing() {
    if (this.isShowing()) {
      Activity act = this.getOwnerActivity();
      if (act != null && !act.isFinishing()) {
        this.dismiss();
      }
    }
  }


  @Override
  @SuppressLint({"WrongConstant"})
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is set, so this comes ahead of the
    // setContentView call below.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    RelativeLayout mainLayout = new RelativeLayout(this.activity);
    // contentView was built in the constructor, so it already exists when onCreate places it.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.getDialogWidth(), this.getDialogHeight());
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    mainLayout.addView(this.contentView, lp);
    this.setContentView(mainLayout);
    Window window = this.getWindow();
    if (window != null) {
      WindowManager.LayoutParams windowParams = window.getAttributes();
      windowParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      }

      window.setAttributes(windowParams);
    }

    // The navigation bar is hidden only above API 29.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
      this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    this.sdk = ResultDispatcher.getInstance();
    this.contentView.setCancelListener(this.rejectListener);
    this.contentView.setAgreeListener(this.openAgreementListener);
  }
}
