/*
 * Callback that receives the JSON result of an HTTP request.
 */
package com.app.splash;

import org.json.JSONObject;

/**
 * 请求回调接口.
 */
public interface JsonCallback{

    void callBack(JSONObject response);

}
