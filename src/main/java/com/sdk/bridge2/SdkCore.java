/*
 * Process-wide gateway between the static API and BCoreModuleManager. The lifecycle, attach and
 * init entry points first check by reflection that the manager class exists, and they cache
 * success in moduleLoaded. invoke checks the same way but also reports a failure to the stored
 * listener. init stores the host listener and registers a ModuleCallback with the manager.
 * Host-bound results then come back here through dispatchCallback, which fires advert tracking and
 * risk reporting for successful platform results. Those reports are themselves sent through
 * SdkApi.invoke, so they re-enter invoke as ordinary module calls.
 */
package com.sdk.bridge2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;

import com.a.c.data.SdkUserInfo;
import com.a.a.b.gateway.GameDataManager;
import com.a.core.bridge.gateway.model.SessionData;

import java.util.HashMap;
import java.util.Map;

/**
 * The only instance is the one held by SdkCoreHolder. The constructor is package-private, so code
 * outside this package must use getInstance.
 */
public class SdkCore {

    // 传给onInnModuleCallback的标记
    static boolean outerEnabled;
    /**
     * Static flag passed by ModuleCallback.onModuleInner. The outward path passes outerEnabled,
     * which starts false.
     */
    static boolean innerEnabled = true;
    /**
     * Set only by init, after the null check. ModuleCallback reads it before each outward result,
     * so any result that arrives while it is null is logged and dropped.
     */
    SDKListener listener;
    /**
     * Built once per SdkCore and given to the manager in init. It holds this instance so it can
     * reach listener and dispatchCallback.
     */
    private OnModuleListener moduleListener = new ModuleCallback(this);
    /**
     * Last checkPAStatus code that fired an ad event. trackAd only gets this far when the code is
     * 1. So the first success changes it from 0 to 1 and fires ad_checkpa_open, and every later
     * success compares 1 with 1 and is skipped: the event fires at most once per instance.
     */
    private int checkPaStatusCode = 0;
    /**
     * Once true it is never reset. While false, every call repeats the Class.forName lookup and
     * logs the failure again.
     */
    private boolean moduleLoaded = false;
    /////////////////Init///////////////////////////////////////////

    SdkCore() {
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily, and the
     * JVM's class-initialisation locking makes that creation happen once.
     */
    public static SdkCore getInstance() {
        return SdkCoreHolder.instance;
    }
    /////////////////////base-on-lifccycle///////////////////////
    /* 对应Activity *.onStart()  */
    public void onStart() {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onStart();
    }

    /**
     * Called from SdkApplication.onCreate with the application context.
     */
    public void appOnCreate(Context context) {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().appOnCreate(context);
    }
    /* 对应Activity *.onActivityResult(int requestCode, int resultCode, Intent data). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /* 对应Activity *.onRequestPermissionsResult. permission callback  */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /* 接口调用 */
    public Object invoke(String moduleName, String method, Map<String, ?> params) {
        // Runs before the name checks, so a missing manager class sends the -5 result to the
        // listener even when the module or function name is empty.
        if(!ensureModuleLoaded(moduleName, method)){
            return null;
        }
        if(TextUtils.isEmpty(moduleName)){
            BCoreLog.e("invoke moduleName is empty, please check!");
            return null;
        }
        if (TextUtils.isEmpty(method)) {
            BCoreLog.e("invoke funcName is empty, please check!");
            return null;
        }
        // Copies into a fresh HashMap<String, Object>, so the manager always receives a non-null
        // map it can change without touching the caller's map. Null or empty params give an empty
        // map.
        Map<String, Object> tmpMap = new HashMap<>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                tmpMap.put(entry.getKey(), entry.getValue());
            }
        }
        // The result is whatever the manager returns. The typed SdkApi wrappers coerce it.
        return BCoreModuleManager.getInstance().invoke(moduleName, method, tmpMap);
    }

    /** 对应Activity的 *.onNewIntent    */
    public void onNewIntent(Intent intent) {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onNewIntent(intent);
    }

    /** 对应Activity的 *.onConfigurationChanged    */
    public void onConfigurationChanged(Configuration newConfig) {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onConfigurationChanged(newConfig);
    }

    /** 对应Activity的 *.onSaveInstanceState   */
    public void onSaveInstanceState(Bundle outState) {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onSaveInstanceState(outState);
    }


    /** 对应Activity的 *.onResume()方法  */
    public void onResume() {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onResume();
    }

    /** 对应Activity的 *.onPause()方法  */
    public void onPause() {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onPause();
    }

    /** 对应Activity的 *.onStop()方法  */
    public void onStop() {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onStop();
    }

    /** 对应Activity的 *.onRestart()方法  */
    public void onRestart() {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onRestart();
    }

    /** 对应Activity的 *.onDestroy()方法  */
    public void onDestroy() {
        if(!checkModuleAvailable()){
            return;
        }
        BCoreModuleManager.getInstance().onDestroy();
    }
    /** 修改当前Activity  */
    public void resetActivity(Activity act) {
        // This calls the manager directly and does not run checkModuleAvailable first.
        BCoreModuleManager.getInstance().resetActivity(act);
    }
    /** SDK初始化 */
    public void init(final Activity act,final Map<String, String> sdkConfig,final SDKListener listener){
        // Order of checks: first the class, then the listener (null throws), then the activity
        // (null is logged and returns). A null activity therefore leaves any listener stored
        // earlier unchanged.
        if(!checkModuleAvailable()){
            return;
        }
        if(listener==null){
            throw new NullPointerException("SDKListener is null");
        }
        if(act==null){
            BCoreLog.e("activity is null, please check!");
            return;
        }
        // Stored before the manager is initialised, so any callback the manager delivers during
        // its own init already finds a listener.
        this.listener = listener;
        BCoreModuleManager.getInstance().init(act, sdkConfig, moduleListener);
    }

    /**
     * attach
     */
    public void attachContext(Context context){
        if(!checkModuleAvailable()){
            return;
        }
        // The manager receives null as its first argument, with the context as the second.
        BCoreModuleManager.getInstance().attachBaseContext(null, context);
    }

    /**
     * Finds the manager class by name. Callers return silently when this gives false; only the
     * error log records the failure.
     */
    private boolean checkModuleAvailable() {
        if(moduleLoaded){
            return true;
        }
        try {
            Class.forName("com.elvano.bcore.base.BCoreModuleManager");
            moduleLoaded = true;
        } catch (ClassNotFoundException e) {
            BCoreLog.e("BCoreModuleManager ClassNotFoundException, unable to continue! please check whether to import bcore.jar");
            moduleLoaded = false;
        }
        return moduleLoaded;
    }

    ////////////////////////////////////////////////////////////////
    private boolean ensureModuleLoaded(String moduleName, String method) {
        // Same lookup as checkModuleAvailable, but on failure it also sends {"code":-5,"msg":...}
        // to the listener under the requested module and method names. A success here sets
        // moduleLoaded, which also ends the checks in checkModuleAvailable.
        if(moduleLoaded){
            return true;
        }
        try {
            Class.forName("com.elvano.bcore.base.BCoreModuleManager");
            moduleLoaded = true;
        } catch (ClassNotFoundException e) {
            moduleLoaded = false;
            BCoreLog.e("BCoreModuleManager ClassNotFoundException, unable to continue!");
            if(listener != null) {
                JSONObject callback = new JSONObject();
                callback.put("code", -5);
                callback.put("msg", "BCoreModuleManager ClassNotFoundException, please check for BaseCore.jar !");
                BCoreLog.d("callback SDKListener: "+moduleName+", "+method);
                BCoreLog.v("result: " + callback.toJSONString());
                listener.onResult(moduleName, method, callback.toJSONString());
            } else {
                BCoreLog.e("SDKListener is null, callback invalid");
            }
        }
        return moduleLoaded;
    }

    // 回调后内部的广告和风控上报
    void dispatchCallback(String moduleName, String funcName, String ret) {
        // Called by ModuleCallback only after the host listener has received the result. Ad
        // tracking runs before risk reporting.
        trackAd(moduleName, funcName, ret);
        trackRisk(moduleName, funcName, ret);
    }

    /**
     * base64解码
     */
    private String decodeBase64(String res){
        // Decodes with Base64.DEFAULT, then builds a String using the platform default charset.
        return new String(Base64.decode(res, Base64.DEFAULT));
    }

    //风控 事件跟踪;
    private void trackRisk(String moduleName, String funcName, String ret){
        try{
            // Proceeds only when the module is "platform" and the module cache is either null or
            // contains "risk". For example, platform with a cache of {advert} skips the report,
            // and platform with a null cache goes on.
            Map moduleCache = BCoreModuleManager.getInstance().getModuleCache();
            //如果不是渠道模块,或者mModuleCache 没有"risk"渠道的话,super 不处理 风控;
            //mModuleCache = null 或者 mModuleCache 有 "risk" key 可以进入 风控
            if(!"platform".equals(moduleName) || ( moduleCache!=null && !moduleCache.containsKey("risk")) ){
                BCoreLog.d("supersdRiskTrask()... mModuleCache = "+moduleCache);
                BCoreLog.d("supersdRiskTrask()... 非渠道模块(moduleName="+moduleName+") or 没有配置风控,supersdk内部不调用风控事件");
                return;
            }
            // Only login results are reported. Any other function ends here without doing
            // anything.
            if(!TextUtils.isEmpty(funcName) && funcName.equals("login") ){
                String ip = "";
                //ip 处理逻辑;
                try {
                    // The parse chain is: ret as JSON, where code must be 1; then the "data"
                    // string as JSON; then its osdk_ticket Base64-decoded; then the decoded text
                    // as JSON; then its "ip". A failure at any step lands in the catch and skips
                    // the report.
                    JSONObject json = JsonUtils.parseObject(ret);

                    BCoreLog.d("supersdRiskTrask()... ,json parsed");
                    int code = json.getIntValue("code");
                    if(1 != code){
                        BCoreLog.d("supersdRiskTrask()... is not success,funcName = "+funcName+" ,code = "+code);
                        return ;
                    }
                    //base64 解码,token 再转换 json
                    String token = decodeBase64(JsonUtils.parseObject(json.getString("data")).getString("osdk_ticket"));
                    BCoreLog.d("supersdRiskTrask()... token decoded");
                    JSONObject jsonToken = JsonUtils.parseObject(token);
                    BCoreLog.d("supersdRiskTrask()... tokenJson parsed");

                    ip = jsonToken.getString("ip");
                    BCoreLog.d("supersdRiskTrask()... ip = "+ip);
                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d("supersdRiskTrask()...  is catch Exception,funcName = "+funcName);
                    return ;
                }
                // With no session nothing is reported, even after the ip has been extracted.
                SessionData gameData = GameDataManager.getInstance().getSession();

                BCoreLog.d("supersdRiskTrask()... ready use risk,funcName = "+funcName);
                if ( gameData != null ){
                    BCoreLog.d("supersdRiskTrask()... gameData is not null,funcName = "+funcName);
                    Map riskInfo = new HashMap();
                    riskInfo.put("account",gameData.getExtraData());
                    riskInfo.put("token_ip",ip);
                    // Sent as the string "1" or "0" rather than a boolean.
                    riskInfo.put("is_foreign",BCoreUrls.getInstance().isForeign()?"1":"0");
                    SdkApi.invoke("risk", "reportRisk",riskInfo);
                }
            }
        }catch (Exception e){
            BCoreLog.d("supersdRiskTrask()... 风控模块上报异常");
        }
    }

    private void trackAd(String moduleName, String funcName, String ret) {
        // Ad tracking needs all of these: not foreign, module "platform", and a module cache that
        // is null or contains "advert".
        Map moduleCache = BCoreModuleManager.getInstance().getModuleCache();
        //supersdk 国内 并且 有广告渠道; 否则不上报信息
        if(!BCoreUrls.getInstance().isForeign() && "platform".equals(moduleName) && (moduleCache==null || moduleCache.containsKey("advert"))) {
            //检查 回调是否成功了,只有成功了才会上传信息
            int code;
            try{
                // Only a parsed code of 1 goes on; any other code, or a parse failure, ends
                // tracking for this result.
                JSONObject callbackJson = JsonUtils.parseObject(ret);
                code = callbackJson.getIntValue("code");
                //回调是成功的,才能做上报处理;
                if(1 != code){
                    BCoreLog.d("回调状态失败,supersdk内部不调用广告事件,funcName = "+funcName+" ,code = "+code);
                    return ;
                }
            }catch (Exception e){
                e.printStackTrace();
                BCoreLog.d("回调状态解析异常,supersdk内部不调用广告事件,funcName = "+funcName);
                return ;
            }
            //用户信息;
            SdkUserInfo gameData = GameDataManager.getInstance().getSession().toRoleInfo();
            BCoreLog.d("supersdk内部调用广告事件,funcName = "+funcName+" ,gameData = "+gameData);
            if(gameData != null ){
                BCoreLog.d("supersdk内部调用广告事件,funcName = "+funcName+" ,gameData = "+gameData.getValues().toString());
            }
            // init fires ad_open even when gameData is null; login and exit need a non-null
            // gameData.
            if(!TextUtils.isEmpty(funcName) && funcName.equals("init")){
                Map invokeInfo = new HashMap();

                invokeInfo.put("event_id","ad_open");
                invokeInfo.put("extendKey","ad_open");
                invokeInfo.put("supersdkAdKey","supersdk");
                SdkApi.invoke("advert", "track", invokeInfo);
            }else if(!TextUtils.isEmpty(funcName) && funcName.equals("checkPAStatus") && checkPaStatusCode != code){
                BCoreLog.d("supersdk内部调用广告事件,checkPAStatusCode = "+checkPaStatusCode+" ,code = "+code);
                // Recording the code here stops the same success code from firing ad_checkpa_open
                // again.
                checkPaStatusCode = code;
                Map invokeInfo = new HashMap();

                invokeInfo.put("event_id","ad_checkpa_open");
                invokeInfo.put("extendKey","ad_checkpa_open");
                invokeInfo.put("supersdkAdKey","supersdkCheckPA");
                SdkApi.invoke("advert", "track", invokeInfo);
            }else if(!TextUtils.isEmpty(funcName) && funcName.equals("login") && null != gameData){
                // The login payload maps the role-info getters into the event fields as written
                // below.
                Map invokeInfo = new HashMap();

                invokeInfo.put("event_id","ad_login");
                invokeInfo.put("osdk_user_id",gameData.getRoleId());
                invokeInfo.put("serverId",gameData.getAppId());
                // level falls back to "0" when getSessionToken returns null or an empty string.
                invokeInfo.put("level",(TextUtils.isEmpty(gameData.getSessionToken()))?"0":gameData.getSessionToken());
                invokeInfo.put("roleId",gameData.getRoleName());
                invokeInfo.put("roleType","-1"); //不传
                // roleCareer is "-1" unless the values map exists and has a professionid key; if
                // so, getValue returns that entry with "-1" as its default.
                invokeInfo.put("roleCareer",(null != gameData.getValues() && gameData.getValues().containsKey("professionid"))?gameData.getValue("professionid", "-1"):"-1");
                invokeInfo.put("roleName",gameData.getUserId());
                invokeInfo.put("extendKey","ad_login");
                invokeInfo.put("supersdkAdKey","supersdk");
                SdkApi.invoke("advert", "track", invokeInfo);
            }else if(!TextUtils.isEmpty(funcName) && funcName.equals("exit") && null != gameData){
                // The exit payload matches the login payload except for event_id and extendKey.
                Map invokeInfo = new HashMap();

                invokeInfo.put("event_id","ad_exit");
                invokeInfo.put("osdk_user_id",gameData.getRoleId());
                invokeInfo.put("serverId",gameData.getAppId());
                invokeInfo.put("level",(TextUtils.isEmpty(gameData.getSessionToken()))?"0":gameData.getSessionToken());
                invokeInfo.put("roleId",gameData.getRoleName());
                invokeInfo.put("roleType","-1"); //不传
                invokeInfo.put("roleCareer",(null != gameData.getValues() && gameData.getValues().containsKey("professionid"))?gameData.getValue("professionid", "-1"):"-1");
                invokeInfo.put("roleName",gameData.getUserId());
                invokeInfo.put("extendKey","ad_exit");
                invokeInfo.put("supersdkAdKey","supersdk");
                SdkApi.invoke("advert", "track", invokeInfo);
            }
        }else{
            // Logs the cache to show which of the conditions above failed.
            BCoreLog.d("mModuleCache = "+moduleCache);
            BCoreLog.d("游戏 or 非渠道模块(moduleName="+moduleName+") or 没有配置广告,supersdk内部不调用广告事件");
            return ;
        }
    }

}
