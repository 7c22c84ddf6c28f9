/*
 * Turns init, login, logout, pay, exit, order, guest-upgrade and extra-function results into JSON
 * strings of code, msg and optional data, and posts them through PlatformModule.postModuleCallback
 * under a fixed function name. Along the way it records funnel statistics, sends failures to
 * MonitorReporter, and updates GameDataManager and the float window. One shared instance comes
 * from getInstance, and every public result method returns true.
 */
package com.sdk.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.a.a.b.gateway.GameDataManager;
import com.sdk.core.bridge.gateway.order.consume.OrderConsumeManager;
import com.a.a.b.a.c.logo.MonitorReporter;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.view.ButtonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ResultDispatcher {
    ResultDispatcher() {
    }

    /**
     * Returns the instance held by ResultDispatcherHolder, so all callers share one dispatcher.
     */
    public static final ResultDispatcher getInstance() {
        return ResultDispatcherHolder.instance;
    }

    /**
     * Returns a JSON string with code, msg and, when non-null, data. Null data fails both
     * instanceof checks and takes the org.json path. A JSONException there makes the method return
     * null, and onExtraResult then falls back to a callback without data.
     */
    private String buildJsonResult(int code, String msg, Object data) {
        // Framework JSON values are serialized by the framework, anything else goes through org.json
        if (data instanceof JSONObject || data instanceof JSONArray) {
            JSONObject result=new JSONObject();
            result.put("code",code);
            result.put("msg",msg);
            if (data != null) {
                result.put("data",data);
            }

            return result.toJSONString();
        }

        org.json.JSONObject result=new org.json.JSONObject();
        try {
            result.put("code",code);
            result.put("msg",msg);
            if (data != null) {
                result.put("data",data);
            }

            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reports a funnel step with GameDataManager's stats data and an extra text built from the
     * code and message, e.g. errorCode -2 and errorMsg "timeout" give "ret=-2, msg=timeout".
     */
    private void reportFunnel(String funnelID, String funnelTitle, int errorCode, String errorMsg) {
        String extra = "ret=" + errorCode + ", msg=" + errorMsg;
        Map<String, String> statsData = GameDataManager.getInstance().getStatsData();
        StatsInternal.getInstance().report(funnelID, funnelTitle, extra, statsData);
    }

    /**
     * Posts {code, msg} with no data field under funcName; the init, logout, pay, exit and
     * guestUpgrade results all go through here.
     */
    final void sendModuleCallback(String funcName, int code, String msg) {
        BCoreLog.v("moduleCallback: " + funcName + ", " + code + ", " + msg);
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        PlatformModule.getInstance().postModuleCallback(funcName, result.toJSONString());
    }

    /**
     * Posts the order id as data under "payOrderId" with code 1, and calls
     * OrderConsumeManager.pay() only after that callback is posted.
     */
    public boolean onOrderIdResult(String orderId) {
        BCoreLog.d("orderIdResult");
        BCoreLog.v("orderId=" + orderId);
        JSONObject result = new JSONObject();
        result.put("code", 1);
        result.put("msg", "get orderId success");
        result.put("data", orderId);
        PlatformModule.getInstance().postModuleCallback("payOrderId", result.toJSONString());

        OrderConsumeManager.getInstance().pay();
        return true;
    }

    public boolean onInitResult(String msg, int ret) {
        BCoreLog.d("initResult");
        BCoreLog.v("ret=" + ret + ", result=" + msg);
        // Only ret 1 counts as success and reports both the local and the SuperSDK success
        // funnels. Ret -1 is only logged, and any other value reports both failure funnels. In
        // every case the init callback carries the raw ret.
        if (ret == 1) {
            BCoreLog.d("init success");
            reportFunnel("InitCallBack", "初始化回调成功", ret, msg);
            StatsInternal.getInstance().reportSuperSDKFunnel("InitCallBack", "2", "初始化回调成功", GameDataManager.getInstance().getBaseStatsData());
        } else if (-1 == ret) {
            BCoreLog.d("拒绝隐私协议 init failed");
        } else {
            BCoreLog.d("init failed");
            reportFunnel("Error:InitCallBack", "初始化回调失败", ret, msg);
            StatsInternal.getInstance().reportSuperSDKFunnel("Error:InitCallBack", "2", "初始化回调失败", GameDataManager.getInstance().getBaseStatsData());
        }

        sendModuleCallback("init", ret, msg);
        return true;
    }

    public boolean onLogoutResult(String result, int ret, int type) {
        BCoreLog.d("logoutResult");
        BCoreLog.v("ret=" + ret + ", type" + type + ", result=" + result);

        // The stats timer is stopped on every logout result, whatever ret is.
        StatsInternal.getInstance().stopTimerReport();

        // On success the session data is reset, and the float window is closed when hasFloatWindow
        // returns true, both before the callback is posted.
        if (1 == ret) {
            GameDataManager.getInstance().reset();

            if (PlatformHandler.getInstance().hasFloatWindow(null)) {
                PlatformHandler.getInstance().closeFloatWindow(null);
            }
        }

        sendModuleCallback("logout", ret, result);

        // Foreign builds stop after the callback. Only domestic builds with type 109 and ret 1
        // start a new login, and it begins after the logout callback has been posted.
        if (BCoreUrls.getInstance().isForeign()) {
            return true;
        }

        if (109 == type && 1 == ret) {
            //开始登陆
            PlatformHandler.getInstance().login(null);
        }
        return true;
    }

    /**
     * Posts under "orderListCheck" with data placed in msg and url in data, e.g. ret 1, data "ok"
     * and url u give {code:1, msg:"ok", data:u}.
     */
    public boolean onOrderListResult(String data, int ret, String url) {
        BCoreLog.d("orderListCheckResult");
        BCoreLog.v("orderListCheckResult ret=" + ret);

        JSONObject result= new JSONObject();
        result.put("code",ret);
        result.put("msg",data);
        result.put("data",url);

        PlatformModule.getInstance().postModuleCallback("orderListCheck", result.toJSONString());
        return true;
    }

    /**
     * With null data this is just onFuncResult. Otherwise data is serialized by buildJsonResult,
     * and if that yields null or an empty string the callback is still sent, without data, rather
     * than dropped.
     */
    public boolean onExtraResult(String funcName, int ret, String msg, Object data) {
        BCoreLog.d("extraResult");
        BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + msg + ", data=" + data);

        if (data == null) {
            return onFuncResult(funcName, ret, msg);
        }

        String result = buildJsonResult(ret, msg, data);
        if (TextUtils.isEmpty(result)) {
            onFuncResult(funcName, ret, msg);
        } else {
            PlatformModule.getInstance().postModuleCallback(funcName, result);
        }
        return true;
    }

    public boolean onLoginResult(String result, int ret) {
        BCoreLog.d("loginResult");
        BCoreLog.v("ret=" + ret + ", result=" + result);

        // Only ret 1 is success. On success the login data is parsed into GameDataManager, the
        // success funnels are reported, and the float window opens when hasFloatWindow returns
        // true.
        boolean success = 1 == ret;
        if (success) {
            //处理游戏需要的数据
            GameDataManager.getInstance().parseLoginData(result);
            reportFunnel("LoginCallBack", "登录回调成功", ret, result);
            StatsInternal.getInstance().reportSuperSDKFunnel("LoginCallBack", "1", "登录回调成功", GameDataManager.getInstance().getBaseStatsData());
            if (PlatformHandler.getInstance().hasFloatWindow(null)) {
                PlatformHandler.getInstance().openFloatWindow(null);
            }

        } else {
            StatsInternal.getInstance().reportSuperSDKFunnel("Error:LoginCallBack", "1", "登录回调失败", GameDataManager.getInstance().getBaseStatsData());
            reportFunnel("Error:LoginCallBack", "登录回调失败", ret, result);

            // Failures also go to MonitorReporter. Ret -10105 is filed with reason user, type
            // client and code 100010; any other ret with reason developer, type server and code
            // 100008. The raw ret is kept as exc_third_code, e.g. -3 becomes "-3".
            Map<String,Object> map;
            if (-10105 == ret) {
                //用户取消登录
                map = new HashMap<>();
                map.put("main_profession","login");
                map.put("exc_reason","user");
                map.put("exc_code","100010");
                map.put("exc_third_code",String.valueOf(ret));
                map.put("exc_type","client");
                map.put("exc_title","登录接口返回失败");
                map.put("exc_desc","登录取消");
                map.put("exc_detail","失败详情：用户主动取消登录："+result);
                map.put("exc_note","用户主动取消登录");
            } else {
                map = new HashMap<>();
                map.put("main_profession","login");
                map.put("exc_reason","developer");
                map.put("exc_code","100008");
                map.put("exc_third_code",String.valueOf(ret));
                map.put("exc_type","server");
                map.put("exc_title","登录接口返回失败");
                map.put("exc_desc","登录接口返回失败，code="+ret);
                map.put("exc_detail","失败详情："+result);
                map.put("exc_note","调用渠道登录接口或者二次验证返回失败");
            }
            MonitorReporter.reportError(map);
        }

        //回调结果
        JSONObject loginResult = new JSONObject();
        loginResult.put("code", ret);
        // On success, data holds the result parsed by JsonUtils and msg is fixed; on failure the
        // raw result string becomes msg and no data field is sent.
        if (success) {
            loginResult.put("data", JsonUtils.parseObject(result));
            loginResult.put("msg", "login success");
        } else {
            loginResult.put("msg", result);
        }

        PlatformModule.getInstance().postModuleCallback("login", loginResult.toJSONString());
        return true;
    }

    /**
     * Posts a plain {code, msg} under the caller's function name. onExtraResult also uses it
     * whenever it has no data to send.
     */
    public boolean onFuncResult(String funcName, int ret, String msg) {
        BCoreLog.d("extraResult");
        BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + msg);

        JSONObject result = new JSONObject();
        result.put("code", ret);
        result.put("msg", msg);
        PlatformModule.getInstance().postModuleCallback(funcName, result.toJSONString());
        return true;
    }

    /**
     * Posts under "orderFinishCheck" with data as msg and no data field.
     */
    public boolean onOrderCheckResult(String data, int ret) {
        BCoreLog.d("orderCheckResult");
        BCoreLog.v("orderCheckResult ret=" + ret);

        JSONObject result= new JSONObject();
        result.put("code",ret);
        result.put("msg",data);

        PlatformModule.getInstance().postModuleCallback("orderFinishCheck", result.toJSONString());
        return true;
    }

    public boolean onPayResult(String msg, int ret) {
        BCoreLog.d("payResult");
        BCoreLog.v("ret=" + ret + ", result=" + msg);

        // Success reports only the local funnel, with no SuperSDK funnel as init and login have.
        // Each failure reports the failure funnel and a MonitorReporter entry: -10206 with reason
        // user, type client and code 200029, any other ret with reason developer, type server and
        // code 200028.
        if (1 == ret) {
            reportFunnel("PayCallBack", "支付回调成功", ret, msg);
        } else {
            Map<String,Object> map;
            reportFunnel("Error:PayCallBack", "支付回调失败", ret, msg);
            if (-10206 == ret) {
                //用户取消支付
                map = new HashMap<>();
                map.put("main_profession","pay");
                map.put("exc_reason","user");
                map.put("exc_code","200029");
                map.put("exc_third_code",String.valueOf(ret));
                map.put("exc_type","client");
                map.put("exc_title","支付失败");
                map.put("exc_desc","支付取消");
                map.put("exc_detail","失败详情：用户主动取消支付："+msg);
                map.put("exc_note","用户主动取消支付");
            } else {
                map = new HashMap<>();
                map.put("main_profession","pay");
                map.put("exc_reason","developer");
                map.put("exc_code","200028");
                map.put("exc_third_code",String.valueOf(ret));
                map.put("exc_type","server");
                map.put("exc_title","支付接口返回失败");
                map.put("exc_desc","支付接口回调失败，code="+ret);
                map.put("exc_detail","失败详情："+msg);
                map.put("exc_note","SuperSDK支付回调失败");
            }
            MonitorReporter.reportError(map);
        }

        // The pay callback carries the raw ret and msg, whether the result is success or failure.
        sendModuleCallback("pay", ret, msg);
        return true;
    }

    public boolean onExitResult(String msg, int ret) {
        BCoreLog.d("exitResult");
        BCoreLog.v("ret=" + ret + ", result=" + msg);

        // Foreign builds map ret 103 to code 1 and 104 to -141, pass any other ret through
        // unchanged, and never show the dialog or call exitGame.
        if (BCoreUrls.getInstance().isForeign()) {
            if (103 == ret) {
                sendModuleCallback("exit", 1, msg);
            } else if (104 == ret) {
                sendModuleCallback("exit", -141, msg);
            } else {
                sendModuleCallback("exit", ret, msg);
            }
            return true;
        }

        // In domestic builds, 105 posts nothing here and leaves the outcome to ExitConfirmListener
        // or ExitCancelListener. 103 calls exitGame before posting code 1. Anything else posts
        // -141 with the ret put before msg, e.g. ret 7 and msg "busy" give "7, busy".
        if (105 == ret) {
            // Ask the player to confirm before exiting
            Activity activity = PlatformModule.getInstance().getActivity();
            ButtonDialog.show(activity, "退出", "确定要退出游戏吗？", new ExitConfirmListener(this), new ExitCancelListener(this));
        } else if (103 == ret) {
            PlatformHandler.getInstance().exitGame();

            sendModuleCallback("exit", 1, msg);
        } else {
            sendModuleCallback("exit", -141, String.valueOf(ret) + ", " +msg);
        }
        return true;
    }

    /**
     * Passes the guest-upgrade result straight through as {code, msg} under "guestUpgrade".
     */
    public boolean onUpGradeGuestResult(String result, int ret) {
        BCoreLog.d("upGradeGuestResult");
        BCoreLog.v("ret=" + ret + ", result=" + result);

        sendModuleCallback("guestUpgrade", ret, result);
        return true;
    }
}
