/*
 * Provides two steps of logging in a saved account. One is an agreement dialog that reports the
 * user's choice through ActionCallBack. The other is a token login that sends the tokens, names
 * and login type as the form through LoginManager.loginWith, with no password.
 */
package com.norlatro.layout.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.manager.LoginManager;

/**
 * The login steps of a saved account: the user agreement pop-up and the login with its tokens.
 */
public class LoginTaskRunner {

    /** 用户协议弹窗: agreeing answers code 1, refusing code 0. */
    public void showUserProtocolPopUp(Activity activity, String userName, final ActionCallBack callBack) {
        // The dialog cannot be cancelled, so back or a touch outside does not dismiss it. The only
        // ways out are the two buttons, and each reports its code once.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议")
                .setMessage(userName + "，请阅读并同意用户协议与隐私政策后继续登录")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onActionResult(1, null);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onActionResult(0, null);
                    }
                })
                .show();
    }

    /** token登录 */
    public void tokenLogin(Activity activity, String accessToken, String refreshToken, String userName, String account, String loginType) {
        // A null password makes LoginManager keep any password already stored for this account.
        // The pairs are sent in the order written here.
        LoginManager.getInstance().loginWith(activity, null, "accessToken", accessToken, "refreshToken", refreshToken,
                "userName", userName, "account", account, "loginType", loginType);
    }
}
