package com.app.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sdk.bridge2.SdkCore;
import com.sdk.bridge.PlatformModule;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives access to SdkCore, PlatformModule and the bcore utilities.
 */
public class SdkHelper {
    private static SdkHelper instance;

    /**
     * Created lazily on the first call, without locking, unlike the holder-based singletons in
     * this package.
     */
    public static SdkHelper getInstance(){
        if(instance==null){
            instance=new SdkHelper();
        }
        return instance;
    }

    /**
     * 获取配置值。
     */
    public String getConfigValue(String key,String def){
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("key",key);
        // Calls the "getValue" function of the "config" module with a single "key" entry.
        // StringUtil turns the result into a String; a missing or empty value gives def.
        Object obj=BCoreModuleManager.getInstance().invoke("config","getValue",params);
        String value=StringUtil.toString(obj);
        return TextUtils.isEmpty(value)?def:value;
    }

    /**
     * 初始化。
     *
     * @param context
     */
    public void init(Context context) {
        SdkCore.getInstance().attachContext(context);
    }

    /**
     * 设置打印日志模式。
     *
     * @param openLog
     */
    public void setLogEnabled(boolean openLog) {
        BCoreLog.setOpenLog(openLog);
    }
    /**
     * 获取 Activity。
     */
    public Activity getActivity(){
        return PlatformModule.getInstance().getActivity();
    }

    /**
     * 释放处理。
     * @param context
     */
    public void release(Context context) {
        SdkCore.getInstance().appOnCreate(context);
    }

    /**
     * 获取设备数据
     */
    public String getDeviceData() {
        return AppUtils.getDeviceData();
    }

    /**
     * 获取渠道号
     */
    public String getChannelId() {
        // The channel id is read using the same Activity that getActivity returns.
        return AppUtils.getChannelId(PlatformModule.getInstance().getActivity());
    }

    /**
     * 获取Context
     */
    public Context getContext() {
        // Returns the same Activity as getActivity, typed as Context.
        return PlatformModule.getInstance().getActivity();
    }
}
