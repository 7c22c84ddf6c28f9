/*
 * Singleton front for pay-function queries and setup, held in PayHolder, that forwards its calls
 * to PlatformHandler and PlatformModule.
 */
package com.a.c.bridge;

import android.app.Activity;

import com.sdk.bridge.PlatformHandler;
import com.sdk.bridge.PlatformModule;
import com.elvano.android.framework.JsonUtils;

import org.json.JSONObject;

/**
 * <p>Description: 接口代理</p>
 */
public class PayFunctionBridge {
    PayFunctionBridge() {
    }

    public static PayFunctionBridge getInstance() {
        return PayHolder.instance;
    }

    public int hasPayFunc(String json, String type) {
       // Turns the boolean from getPayFunc into 1 or 0 for callers that expect an int.
       return PlatformHandler.getInstance().getPayFunc(json, type)?1:0;
    }

    /**
     * <p>Description: 设置支付功能列表</p>
     * <p>String payFuncList 函数合集</p>
     * <p>JSONObject json 自定义的函数参数</p>
     */
    public void setPayFuncList(String payFuncList, JSONObject json) {
        // A null json stays null rather than becoming a string, and that null is what
        // JsonUtils.parseObject receives.
        String jsonArg = null;
        if (json != null) {
            jsonArg = json.toString();
        }
       PlatformHandler.getInstance().setPayFuncList(payFuncList, JsonUtils.parseObject(jsonArg));
    }

    public Activity getActivity() {
        return PlatformModule.getInstance().getActivity();
    }


}
