/*
 * Host callback that receives each module result as a string, keyed by module name and function
 * name.
 */
package com.sdk.bridge2;

/**
 * 外层监听接口，回调参数都采用String类型
 * 回调时返回方法（<code>SdkApi</code>的函数名），回调参数以及对应的结果
 */
public interface SDKListener {
    void onResult(String moduleName, String funcName, String ret);
}
