/*
 * Drives a backend login through DeepLoginControl and turns its result into the SDK's logged-in or
 * logged-out state. login shows a loading dialog, cancels any earlier DeepLoginControl and starts
 * a new one with the device id and the app signature MD5. Every result comes back through the one
 * actionCallBack built in the constructor. On success it stores a UserInfoBean, shows the float
 * view and an optional notice, may start a token check, and reports loginSuccess. On failure it
 * clears user info, closes the float view, logs out, reports loginFailed and shows an error
 * dialog; in both cases the loading dialog is dismissed last.
 */
package com.lanritra.basicprj.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.bean.response.LoginResponse;
import com.lanritra.basicprj.dialog.DialogManager;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.common.CsdkConstants;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.common.CsdkSwitches;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.basicprj.utils.LogUtil;
import com.lanritra.basicprj.utils.Utils;
import com.pudding.phone.DeviceUtil;

public class SimpleLoginCtol {

    private LoginCallBack loginCallBack;
    private Activity activity;
    private ActionCallBack actionCallBack;

    /**
     * Holds the request in flight so the next login call can cancel it; it is replaced on every
     * login.
     */
    private DeepLoginControl deepLoginControl;

    public SimpleLoginCtol(final Activity activity, LoginCallBack loginCallBack) {
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        // Shared by every login call. Result 1 means success with a LoginResponse in obj. Any
        // other result means failure, and obj is cast to String, so a non-null obj of another type
        // would throw ClassCastException.
        this.actionCallBack = new ActionCallBack() {
            @Override
            public void onActionResult(int result, Object obj) {
                if (result == 1) {
                    LoginResponse loginResponse = (LoginResponse) obj;
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setToken(loginResponse.getToken());
                    userInfoBean.setUsername(loginResponse.getUsername());
                    // The H5 speed config is copied only when present, leaving the bean's default
                    // otherwise.
                    if (loginResponse.getH5SpeedConfig() != null) {
                        userInfoBean.setH5SpeedConfig(loginResponse.getH5SpeedConfig());
                    }
                    // User info is stored globally before loginSuccess is called, so it is already
                    // set when the callback runs.
                    UserHelper.setUserInfo(userInfoBean);
                    MainSDK.showFloatView(SimpleLoginCtol.this.activity);

                    NoticeBean noticeBean = UserHelper.getNoticeBean();

                    // The notice is shown only when showWhere is 1, and only while the activity is
                    // still alive, so no dialog is attached to a destroyed activity.
                    if (noticeBean != null && noticeBean.getShowWhere() == 1) {
                        if (SimpleLoginCtol.this.activity != null && !SimpleLoginCtol.this.activity.isDestroyed()) {
                            DialogManager.getInstance().showNotice(SimpleLoginCtol.this.activity, noticeBean, null);
                        }
                    }

                    // The token check runs asynchronously. Its failure only logs and shows a
                    // toast, and loginSuccess below is called without waiting for it.
                    if (CsdkSwitches.checkLogin) {
                        CheckLoginControl checkLoginControl = new CheckLoginControl(activity);
                        checkLoginControl.checkLogin(CsdkConstants.PID, loginResponse.getToken(), new ActionCallBack() {
                            @Override
                            public void onActionResult(int result, Object obj) {
                                if (result != 1) {
                                    LogUtil.e("登录验证失败！-->" + obj);
                                    Toast.makeText(activity, "登录验证失败！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    SimpleLoginCtol.this.loginCallBack.loginSuccess(userInfoBean);
                } else {
                    // On failure the state is reset in this order: clear user info, close the
                    // float view and log out, then report the message and show it.
                    UserHelper.setUserInfo(null);
                    MainSDK.closeFloatView(SimpleLoginCtol.this.activity);
                    MainSDK.logout(SimpleLoginCtol.this.activity);
                    SimpleLoginCtol.this.loginCallBack.loginFailed(0, (String) obj);
                    // showErrorDialog ignores a null or empty message, so a failure without text
                    // shows no dialog.
                    showErrorDialog(SimpleLoginCtol.this.activity, (String) obj);
                }
                // Runs on both paths, so the loading dialog shown by login is always dismissed.
                DialogManager.getInstance().dismissLoading();
            }
        };
    }

    public void login(String openid, String token, String logintime) {
        if (deepLoginControl != null) deepLoginControl.cancel();
        // The loading dialog is posted to the UI thread, so login may be called from any thread.
        // With a destroyed activity only an error is logged, and the request still goes ahead.
        if (activity != null && !activity.isDestroyed())
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().showLoading(activity, "登录中...");
                }
            });
        else LogUtil.e("login activity is destroyed !");
        deepLoginControl = new DeepLoginControl(activity);
        String devid = DeviceUtil.getDevID(activity);
        String sign = Utils.getAppSignatureMD5(activity, activity.getPackageName());
        // openid, token and logintime are passed on unchanged, together with the device id and
        // signature computed above.
        deepLoginControl.login(openid, token, logintime, devid, sign, actionCallBack);
    }

    /**
     * 登录失败弹出提示对话框
     */
    public void showErrorDialog(Context mContext, String message) {
        // Nothing is shown for a null or empty message. The dialog can be cancelled, and its
        // single button only dismisses it.
        if (!TextUtils.isEmpty(message)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }


}
