/*
 * Turns raw results from the platform layer into calls on the CallbackDispatcher that created it.
 * Results from any module other than platform go to onExtend untouched. Platform results have
 * their JSON parsed for code and msg and are then routed by function name. Unknown function names
 * also go to onExtend with the original json.
 */
package com.app.splash;

import com.sdk.bridge2.SDKListener;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;

class FrameworkCallbackAdapter implements SDKListener {
    final CallbackDispatcher dispatcher;

    FrameworkCallbackAdapter(CallbackDispatcher dispatcher){
        this.dispatcher=dispatcher;
    }

    @Override
    public void onResult(String module, String function, String json) {
        BCoreLog.i("old framework receive callback"+module+", "+function+", "+json);
        if(!"platform".equals(module)){
            dispatcher.onExtend(module,function,json);
            return;
        }
        JSONObject jsonObject=JsonUtils.parseObject(json);
        String jsonMsg="";
        // If code or msg cannot be read, the defaults -1 and an empty message remain. The catch
        // resets only the message, so a code that was read before msg failed is kept.
        int retCode=-1;
        try {
            retCode=jsonObject.getIntValue("code");
            jsonMsg=jsonObject.getString("msg");
        }catch (Exception e){
            e.printStackTrace();
            jsonMsg="";
        }
        if ("init".equals(function)){
            dispatcher.onPlatformInit(jsonMsg,retCode);
        }else if ("login".equals(function)) {
            String jsonRet=jsonMsg;
            // Only on success (code 1) does the login listener get the data field instead of msg.
            if(1 == retCode){
                jsonRet= jsonObject.getString("data");
            }
            dispatcher.onLogin(jsonRet, retCode);
        }else if("pay".equals(function)){
            dispatcher.onPay(jsonMsg,retCode);
        }else if("exit".equals(function)){
            dispatcher.onExit(jsonMsg,retCode);
        }else if("logout".equals(function)){
            dispatcher.onLogout(jsonMsg,retCode,115);
        }else if("otherFunction".equals(function)){
            JSONObject dataObject=jsonObject.getJSONObject("data");
            // Without a data object there is no function name, so the result is logged and dropped
            // without reaching any listener.
            if(dataObject==null){
                BCoreLog.e("other function return error: "+json);
                return;
            }
            String otherFuncName=dataObject.getString("otherFuncName");
            String jsonRet=jsonMsg;
            if(1 == retCode){
                jsonRet= dataObject.getString("parameters");
            }
            dispatcher.onOtherFunction(otherFuncName,jsonRet,retCode);
        }else if("payOrderId".equals(function)){
            String orderJson=jsonMsg;
            if(1 == retCode){
                orderJson=jsonObject.getString("data");
            }
            dispatcher.onPayOrderId(orderJson,retCode);
        }else if("guestUpgrade".equals(function)){
            dispatcher.onUpgradeGuest(jsonMsg,retCode);
        }else{
            BCoreLog.d("old interface, no this funcname, extend: "+function+", "+json);
            dispatcher.onExtend(module,function,json);
        }
    }
}
