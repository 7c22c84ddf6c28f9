/*
 * Receives a raw HTTP response string and passes the caller's JsonCallback a parsed JSONObject.
 */
package com.app.splash;

import com.elvano.bcore.base.BCoreHttp;

import org.json.JSONException;
import org.json.JSONObject;

class JsonArrayListener implements BCoreHttp.BCoreHttpListener {
    final HttpClient owner;
    final JsonCallback callback;

    JsonArrayListener(HttpClient owner,JsonCallback callback){
        this.owner=owner;
        this.callback=callback;
    }

    @Override
    public void onResult(String str) {
        JSONObject result;
        try{
            // A body that fails to parse gives an empty JSONObject rather than null.
            result=new JSONObject(str);

        } catch (JSONException e) {
            e.printStackTrace();
            result=new JSONObject();
        }
        callback.callBack(result);
    }
}
