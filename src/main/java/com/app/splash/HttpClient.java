package com.app.splash;

import com.elvano.bcore.base.BCoreHttp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http 网络请求客户端
 */
public class HttpClient {
    /**
     * Holds only the most recent asynchronous request, because each async send replaces it.
     */
    private BCoreHttp mBcoreHttp;

    /**
     * 取消网络连接
     */
    public void cancelHttp() {
        // Cancels only the last async request sent. Earlier requests and sendSync calls are not
        // reached. Does nothing before the first async send.
        if (mBcoreHttp!=null){
            mBcoreHttp.cancelHttp();
        }
    }

    /**
     * 发送网络请求
     *
     * @param method         请求方式
     * @param url            请求的 URL
     * @param params         请求的参数
     * @param callBack       请求的回调接口
     */
    public void send(RequestMethod method, String url, Map<String, String> params, JsonCallback callBack) {
        // Sends the request with a null header map.
        send(method, url, null, params, callBack);
    }

    /**
     * 发送网络请求
     *
     * @param method         请求方式
     * @param url            请求的 URL
     * @param header         请求的头
     * @param params         请求的参数
     * @param callBack       请求的回调接口
     */
    public void send(RequestMethod method, String url, Map<String, String> header, Map<String, String> params, JsonCallback callBack) {
        // A null method means POST. Every method other than GET, such as PUT or DELETE, is also
        // sent as POST.
        BCoreHttp.BCoreHttpMethod httpMethod = BCoreHttp.BCoreHttpMethod.POST;
        if (method != null) {
            httpMethod = (method.equals(RequestMethod.GET) ? BCoreHttp.BCoreHttpMethod.GET : BCoreHttp.BCoreHttpMethod.POST);
        }
        mBcoreHttp=new BCoreHttp();
        // BCoreHttp calls the callback through the listener, so this method returns without
        // waiting for the response.
        mBcoreHttp.send(httpMethod, url, header, params,
                new JsonListener(this, callBack));
    }

    /**
     * 发送网络请求
     *
     * @param method         请求方式
     * @param url            请求的 URL 地址数组
     * @param params         请求的参数
     * @param callBack       请求的回调接口
     */
    public void send(RequestMethod method, String[] url, Map<String, String> params, JsonCallback callBack) {
        send(method, url, null, params, callBack);
    }

    /**
     * 发送网络请求
     *
     * @param method         请求方式
     * @param url            请求的 URL 地址数组
     * @param header         请求的头
     * @param params         请求的参数
     * @param callBack       请求的回调接口
     */
    public void send(RequestMethod method, String[] url, Map<String, String> header, Map<String, String> params, JsonCallback callBack) {
        BCoreHttp.BCoreHttpMethod httpMethod = BCoreHttp.BCoreHttpMethod.POST;
        if (method != null) {
            httpMethod = (method.equals(RequestMethod.GET) ? BCoreHttp.BCoreHttpMethod.GET : BCoreHttp.BCoreHttpMethod.POST);
        }
        mBcoreHttp=new BCoreHttp();
        // Works like the single-URL send, but BCoreHttp gets the whole URL array and the listener
        // is JsonArrayListener.
        mBcoreHttp.send(httpMethod, url, header, params,
                new JsonArrayListener(this, callBack));
    }
    /**
     * 同步发送网络请求，注意，请勿在 UI 线程调用这个接口
     *
     * @param method         请求方式
     * @param url            请求的 URL
     * @param params         请求的参数
     *
     * @return json 对象
     */
    public JSONObject sendSync(RequestMethod method, String url, Map<String, String> params) {
        return sendSync(method, url, null, params);
    }
    /**
     * 同步发送网络请求，注意，请勿在 UI 线程调用这个接口
     *
     * @param method         请求方式
     * @param url            请求的 URL
     * @param params         请求的参数
     *
     * @return json 对象
     */
    public JSONObject sendSync(RequestMethod method, String url, Map<String, String> header, Map<String, String> params) {
        // A single URL is wrapped in a one-element array, so every sync overload ends in the array
        // version.
        return sendSync(method, new String[]{url}, header, params);
    }
    /**
     * 同步发送网络请求，注意，请勿在 UI 线程调用这个接口
     *
     * @param method   请求方式
     * @param urls      请求的 URL 数组
     * @param params 请求的参数
     *
     * @return json 对象
     */
    public JSONObject sendSync(RequestMethod method, String[] urls, Map<String, String> params) {
        return sendSync(method, urls, null, params);
    }

    /**
     * 同步发送网络请求，注意，请勿在 UI 线程调用这个接口
     *
     * @param method   请求方式
     * @param urls      请求的 URL 数组
     * @param header    请求的头
     * @param params 请求的参数
     *
     * @return json 对象
     */
    public JSONObject sendSync(RequestMethod method, String[] urls, Map<String, String> header, Map<String, String> params) {
        BCoreHttp.BCoreHttpMethod httpMethod = BCoreHttp.BCoreHttpMethod.POST;
        if (method != null) {
            httpMethod = (method.equals(RequestMethod.GET) ? BCoreHttp.BCoreHttpMethod.GET : BCoreHttp.BCoreHttpMethod.POST);
        }
        // Uses its own BCoreHttp that is not stored, so cancelHttp cannot stop it. This call
        // blocks the calling thread.
        String json=new BCoreHttp().sendSync(httpMethod, urls, header, params);
        JSONObject result=null;
        try {
            // A body that fails to parse gives an empty JSONObject instead of an exception.
            result=new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            result=new JSONObject();
        }
        return  result;

    }
}
