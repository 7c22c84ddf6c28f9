/*
 * Turns an HTTP response body into a JSONObject for the caller's JsonCallback.
 */
package com.app.splash;

import com.elvano.bcore.base.BCoreHttp;

import org.json.JSONException;
import org.json.JSONObject;

class JsonListener implements BCoreHttp.BCoreHttpListener {
    final HttpClient owner;
    final JsonCallback callback;

    JsonListener(HttpClient owner,JsonCallback callback){
        this.owner=owner;
        this.callback=callback;
    }

    @Override
    public void onResult(String str) {
        JSONObject result;
        try{
            // A body that fails to parse gives an empty JSONObject, so the callback never receives
            // null from this path.
            result=new JSONObject(str);

        } catch (JSONException e) {
            e.printStackTrace();
            result=new JSONObject();
        }
        callback.callBack(result);
    }
}
