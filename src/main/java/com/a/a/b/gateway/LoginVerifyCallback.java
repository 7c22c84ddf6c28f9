/*
 * Handles the response of the login verification request started by SdkApi.verifyLogin. It reads
 * status and msg from the JSON body, hides the progress bar that verifyLogin showed when
 * showProgress is set, and reports every failure to monitoring. It then passes the outcome to the
 * caller's FinishCallback. Status 508 also posts QueueDialogTask to the UI thread, which opens a
 * countdown dialog.
 */
package com.a.a.b.gateway;

import android.util.Log;

import com.sdk.bridge.PlatformModule;
import com.sdk.core.bridge.gateway.callback.FinishCallback;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.utils.ProgressBarUtil;
import com.elvano.bcore.utils.ReportUtils;

import org.json.JSONObject;

class LoginVerifyCallback implements BCoreHttp.BCoreHttpListener {

    /**
     * Carries the same flag verifyLogin used when showing the progress bar, so the bar is hidden
     * only when it was actually shown.
     */
    final boolean showProgress;
    final FinishCallback callback;

    LoginVerifyCallback(boolean showProgress, FinishCallback callback) {
        this.showProgress = showProgress;
        this.callback = callback;

    }

    @Override
    public void onResult(String result) {
        BCoreLog.d("loginVerify: http回调 " + result);
        int status;
        String msg;
        try {
            JSONObject jsonRoot = new JSONObject(result);

            BCoreLog.d("loginVerify: 开始解析static msg");
            status = jsonRoot.getInt("status");
            msg = jsonRoot.getString("msg");

        } catch (Exception e) {
            msg = Log.getStackTraceString(e);
            BCoreLog.d("loginVerify: 登录验证失败");
            // A missing status or msg field also ends up here, because getInt and getString throw.
            // The value -123 marks a failure that is already reported, and the else-if chain below
            // relies on it to avoid a second report.
            status = -123;
            ReportUtils.reportMonitor("LoginVerifyFailed", "登录验证失败", -123, msg);
            SdkApi.reportLoginException(String.valueOf(-123), BCoreUrls.getInstance().getLoginVerifyUrls()[0], "二次验证数据解析失败：resp = " + result + "，error = " + msg);
        }
        if (showProgress) {
            ProgressBarUtil.hideProgressBar(PlatformModule.getInstance().getActivity());
        }
        // Only status 1 counts as success; every other value, including -123 and 508, reaches the
        // callback as a failure carrying msg.
        if (status == 1) {
            BCoreLog.d("loginVerify: 登录验证成功");
        } else if (status == 508) {
            PlatformModule.getInstance().getActivity().runOnUiThread(new QueueDialogTask(this));
            ReportUtils.reportMonitor("LoginVerifyFailed", "登录验证失败", status, msg);
            SdkApi.reportLoginException(String.valueOf(status), BCoreUrls.getInstance().getLoginVerifyUrls()[0], "登录验证触发排队：resp = " + result);
        } else if (status != -123) {
            ReportUtils.reportMonitor("LoginVerifyFailed", "登录验证失败", status, msg);
            SdkApi.reportLoginException(String.valueOf(status), BCoreUrls.getInstance().getLoginVerifyUrls()[0], "登录验证失败：resp = " + result + "，token = " + SdkApi.getToken());
        }
        if (callback != null) {
            BCoreLog.d("loginVerify: 开始调用httpcallback");
            // on success the raw response is passed on, otherwise the error message
            callback.onFinish(status, status == 1 ? result : msg);
        }
        BCoreLog.d("loginVerify: 关闭progressBar");
    }
}
