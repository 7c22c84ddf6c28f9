/*
 * Receives module results from BCoreModuleManager and routes them. Results for the host go through
 * a check hook, then to the host's SDKListener, then to the manager's inner callback, and last to
 * SdkCore's ad and risk tracking. It reads the listener live from the shared SdkCore, so the
 * listener must have been set by init before results arrive.
 */
package com.sdk.bridge2;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.util.HashMap;
import java.util.Map;

class ModuleCallback implements OnModuleListener {

    final SdkCore core;

    ModuleCallback(SdkCore core) {
        this.core = core;
    }

    @Override
    public void onModule(String moduleName, String funcName, String ret) {
        if (core.listener != null) {
            BCoreLog.i("callback SDKListener: " + moduleName + ", " + funcName);
            BCoreLog.v("result: " + ret);
            // The check hook runs before the refund branch, so refund-order results are also seen
            // by the check hook.
            BCoreModuleManager.getInstance().onCheckCallback("check", moduleName, funcName, ret);
            //处理问题订单;
            if(moduleName.equals("platform") && funcName.equals("getGoogleRefundOrder")){
                // A platform getGoogleRefundOrder result is re-sent as platform.googleRefundOrder,
                // with the raw string under "googleRefundOrderResult". It then returns, so the
                // host listener, the inner callback and the tracking never see this result.
                Map<String, Object> tmpMap = new HashMap<String, Object>();
                tmpMap.put("googleRefundOrderResult", ret);
                SdkApi.invoke("platform", "googleRefundOrder", tmpMap);
                return;
            }
            core.listener.onResult(moduleName, funcName, ret);
            // Passes the static outerEnabled flag, which starts false. The inner-only path passes
            // innerEnabled instead.
            BCoreModuleManager.getInstance().onInnModuleCallback(SdkCore.outerEnabled, moduleName, funcName, ret);
            core.dispatchCallback(moduleName, funcName, ret);
        } else {
            BCoreLog.e("SDKListener is null, callback invalid");
        }
    }


    @Override
    public void onModuleInner(String moduleName, String funcName, String ret) {
        // Inner results skip the host listener and tracking, and they are delivered even when no
        // listener has been set.
        BCoreModuleManager.getInstance().onInnModuleCallback(SdkCore.innerEnabled, moduleName, funcName, ret);
    }

}
