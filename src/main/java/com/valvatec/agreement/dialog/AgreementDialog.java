/*
 * Shows agreement pages in a dialog that fills the window. openLink shows the dialog, reads a URL
 * stored under a key picked by the link type, and loads it into an AgreementWebLayout. That layout
 * is built in onCreate, which runs during the first show(), so openLink calls show() before using
 * webLayout. The layout's confirm button closes the dialog through dismissIfShowing.
 */
package com.valvatec.agreement.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.splash.util.ScreenScale;
import com.app.splash.util.SharedPrefs;
import com.elvano.bcore.base.BCoreLog;

public class AgreementDialog extends AlertDialog {

    /**
     * These are final fields with constant initializers, so they are constant variables and can
     * serve as case labels in openLink's switch.
     */
    private final int servicesType = 1; //用户服务协议
    private final int privacyType = 2; //用户隐私协议
    private final int childType = 3; //儿童隐私保护指引
    private final int sdkType = 4; //SDK_list
    private final int personalType = 5; //个人信息收集清单

    private Activity activity;
    private AgreementWebLayout webLayout;
    /**
     * Created when the field is initialised, holding this dialog; onCreate attaches it to the
     * layout's confirm button.
     */
    private View.OnClickListener dismissListener = new DismissClickListener(this);

    public AgreementDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Recording the owner lets dismissIfShowing check that the activity is still alive before
        // dismissing.
        this.setOwnerActivity(activity);
    }

    /**
     * Dismisses only while the dialog is showing and its owner activity exists and is not
     * finishing; otherwise the call does nothing.
     */
    final void dismissIfShowing() {
        if (this.isShowing()) {
            final Activity activity = this.getOwnerActivity();
            if (activity != null && !activity.isFinishing()) {
                this.dismiss();
            }
        }
    }

    public void openLink(int linkType) {
        // The first show() runs onCreate, which creates webLayout; without this call, the null
        // check below would skip loading on the first call.
        show();
        if (webLayout != null && activity != null ) {
            String key;
            String url = "";
            switch (linkType) {
                case servicesType:
                    key = "servicesPAUrl";
                    url = SharedPrefs.getString(activity, key);
                    break;
                case privacyType:
                    key = "privacyPAUrl";
                    url = SharedPrefs.getString(activity, key);
                    break;
                case childType:
                    key = "childPAUrl";
                    url = SharedPrefs.getString(activity, key);
                    break;
                case sdkType:
                    key = "sdkPAUrl";
                    url = SharedPrefs.getString(activity, key);
                    break;
                case personalType:
                    key = "personalPAUrl";
                    url = SharedPrefs.getString(activity, key);
                    break;
                // An unknown type leaves url at its initial value, and that value is still passed
                // to loadUrl.
                default:
                    break;
            }
                BCoreLog.d("url="+url);
                webLayout.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before super.onCreate, because AlertDialog installs its
        // content there and features cannot be requested after content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.webLayout = new AgreementWebLayout(activity);
        this.setContentView(webLayout);
        this.setCanceledOnTouchOutside(true);
        // With a transparent background and MATCH_PARENT size, the web layout fills the window
        // without the dialog's frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // In landscape on Android P and later, lay out into the display cutout and go fullscreen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                ScreenScale.getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE) {
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // If the layout constructor failed before building the top bar, there is no confirm button
        // and this call does nothing.
        webLayout.setConfirmListener(dismissListener);
    }

}
