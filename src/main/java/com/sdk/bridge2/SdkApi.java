/*
 * Public static entry points for the host. Each one logs and then delegates to the shared SdkCore
 * or to BCoreModuleManager. init or initWithConfig must run before results can reach the host:
 * until then, module callbacks are dropped because no listener is stored. The typed invoke
 * variants all call SdkCore.invoke and coerce its Object result. A null result, which is also what
 * a missing bcore manager produces, becomes 0, false, 0f or "", so it cannot be told apart from a
 * real zero or empty value.
 */
package com.sdk.bridge2;

import android.app.Activity;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

/**
 * Sdk调用的静态接口类
 */
public class SdkApi {

    /**
     * 修改当前Activity
     */
    public static final void setActivity(Activity activity) {
        // Unlike the lifecycle entry points, this goes to the manager without SdkCore's
        // class-availability check.
        SdkCore.getInstance().resetActivity(activity);
    }

    /**
     * SDK初始化
     * @param act    初始化的Activity
     * @param sdkListener  外部回调监听
     */
    public static final void init(final Activity act, final SDKListener sdkListener){
        BCoreLog.ip("call init");
        BCoreLog.v(act+", "+sdkListener);
        // Passes a null config; initWithConfig is the variant that forwards one. A null listener
        // throws inside init.
        SdkCore.getInstance().init(act, null, sdkListener);
    }

    /**
     * SDK初始化,带默认参数初始化
     * @param act    初始化的Activity
     * @param sdkListener  外部回调监听
     */
    public static final void initWithConfig(final Activity act, Map<String, String> sdkConfig, final SDKListener sdkListener){
        BCoreLog.ip("call init");
        BCoreLog.v(act+", "+sdkListener);
        // The config map is passed on to BCoreModuleManager.init unchanged. A null activity is
        // logged and ignored there, and the listener is not stored.
        SdkCore.getInstance().init(act, sdkConfig, sdkListener);
    }

    /**
     * 禁用指定模块
     */
    public static final void forbidModule(String moduleName){
        BCoreLog.ip("call forbidModule: "+moduleName);
        // Applies at once in the manager. This method keeps no local record of forbidden modules.
        BCoreModuleManager.getInstance().setModuleForbid(moduleName);

    }

    /**
     * 通用接口调用，没有回调
     */
    public static final void invoke(String moduleName, String functionName, Map<String, ?> params){
        BCoreLog.ip("call invoke: "+moduleName+", "+functionName);
        // Logs the parameters before they are copied, so a null map is logged in whatever form
        // StringUtil gives it.
        BCoreLog.v(StringUtil.toString(params));
        // The return value of invoke is dropped; use an invokeXxx variant to read it.
        SdkCore.getInstance().invoke(moduleName, functionName, params);
    }


    /**
     * 设置是否打印日志
     */
    public static final void setLogOpen(final boolean openLog){
        BCoreLog.ip("call openLog："+openLog);
        // SdkApplication turns logging on during attachBaseContext and onCreate, so a call here
        // changes the setting from that point on.
        BCoreLog.setOpenLog(openLog);
    }


    /**
     * 外部调用带返回值的函数(int)
     * @return 返回int类型
     */
    public static final int invokeInt(String moduleName, String functionName, Map<String, ?> params){
        BCoreLog.ip("call invokeInt: "+moduleName+", "+functionName);
        BCoreLog.v(StringUtil.toString(params));
        Object ret = SdkCore.getInstance().invoke(moduleName, functionName, params);

        BCoreLog.i("callback: "+moduleName+", "+functionName);
        BCoreLog.v("result: "+ ret);

        // Coercion order: null gives 0; an Integer is unboxed; anything else is parsed from its
        // toString. For example, a Long 5 becomes "5" and then 5, while "4.2" or "3000000000" fail
        // to parse and give 0.
        if(ret==null){
            return 0;
        }else if(ret instanceof Integer){
            return (Integer) ret;
        }else{
            try {
                return Integer.parseInt(ret.toString());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * 外部调用带返回值的函数(boolean)
     * @return 返回boolean类型
     */
    public static final boolean invokeBool(String moduleName, String functionName, Map<String, ?> params){
        BCoreLog.ip("call invokeBool: "+moduleName+", "+functionName);
        BCoreLog.v(StringUtil.toString(params));
        Object ret = SdkCore.getInstance().invoke(moduleName, functionName, params);

        BCoreLog.i("callback: "+moduleName+", "+functionName);
        BCoreLog.v("result: "+ ret);

        // Boolean.parseBoolean ignores case and never throws. "TRUE" gives true; "yes", "1" or ""
        // give false.
        if(ret==null){
            return false;
        }else if(ret instanceof Boolean){
            return (Boolean) ret;
        }else{
            try {
                return Boolean.parseBoolean(ret.toString());
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 外部调用带返回值的函数(float)
     * @return 返回float类型
     */
    public static final float invokeFloat(String moduleName, String functionName, Map<String, ?> params){
        BCoreLog.ip("call invokeFloat: "+moduleName+", "+functionName);
        BCoreLog.v(StringUtil.toString(params));
        Object ret = SdkCore.getInstance().invoke(moduleName, functionName, params);

        BCoreLog.i("callback: "+moduleName+", "+functionName);
        BCoreLog.v("result: "+ ret);

        if(ret==null){
            return 0f;
        }else if(ret instanceof Float){
            return (Float) ret;
        }else{
            try {
                // A Double 1.5 is not a Float, so it is parsed from "1.5" and gives 1.5f. Text
                // that does not parse gives 0f.
                return Float.parseFloat(ret.toString());
            } catch (Exception e) {
                return 0f;
            }
        }
    }

    /**
     * 外部调用带返回值的函数(String)
     * @return 返回String类型
     */
    public static final String invokeString(String moduleName, String functionName, Map<String, ?> params){
        BCoreLog.ip("call invokeString: "+moduleName+", "+functionName);
        BCoreLog.v(StringUtil.toString(params));
        Object ret = SdkCore.getInstance().invoke(moduleName, functionName, params);

        BCoreLog.i("callback: "+moduleName+", "+functionName);
        BCoreLog.v("result: "+ ret);

        // A non-String result falls back to its toString. For example, an Integer 7 gives "7".
        if(ret==null){
            return "";
        }else if(ret instanceof String){
            return (String) ret;
        }else{
            try {
                return ret.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * 外部调用带返回值的函数(Object)
     * @return 返回Object类型
     */
    public static final Object invokeObject(String moduleName, String functionName, Map<String, ?> params){
        BCoreLog.ip("call invokeObject: "+moduleName+", "+functionName);
        BCoreLog.v(StringUtil.toString(params));
        // Returns the raw result without coercion; it is null when the manager class is missing or
        // the names are empty.
        Object ret = SdkCore.getInstance().invoke(moduleName, functionName, params);

        BCoreLog.i("callback: "+moduleName+", "+functionName);
        BCoreLog.v("result: "+ ret);
        return ret;
    }

}
