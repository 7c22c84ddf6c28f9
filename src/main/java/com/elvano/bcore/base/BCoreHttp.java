/*
 * Sends GET or POST requests through an HTTP utility, either asynchronously through a listener or
 * synchronously with a returned string, and always hands back a JSON string. Every path first
 * builds one RequestParams from the headers and parameters, adding a signature when a sign_key
 * entry is present. The first URL is the one requested, and any others become retry URLs. Success,
 * failure and empty responses are each turned into JSON, with failures and empty bodies carrying a
 * negative status or 508. Each finished request is passed with its start and end times to a
 * monitoring report.
 */
package com.elvano.bcore.base;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.ReportUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BCoreHttp {

	/**
	 * Shared by all instances and raised to at least 5000 by each constructor, so a smaller value
	 * set before construction never takes effect and the raised value stays for later instances.
	 */
	public static int mTimeout = 5000;

	public static final String SIGN = "sign";
	/**
	 * A parameter under this key is never sent itself; generateParams replaces it with a sign
	 * entry, and its value is appended to the string that signParams hashes.
	 */
	public static final String SIGN_KEY = "sign_key";

	public enum BCoreHttpMethod {
		GET, POST;

		/**
		 * Any constant other than GET maps to POST.
		 */
		public HttpMethod toHttpMethod() {
			return this == GET ? HttpMethod.GET : HttpMethod.POST;
		}
	}

	/** Answers a request once, with the response JSON or an error JSON carrying "status". */
	public interface BCoreHttpListener {
		void onResult(String json);
	}

	private HttpUtils mHttpUtils;
	/**
	 * Holds only the most recent asynchronous request; a later send overwrites it, so cancelHttp
	 * can cancel just the last one.
	 */
	private HttpHandler<JSONObject> mHandler;

	/**
	 * Written by the asynchronous callbacks, so with overlapping requests on one instance they
	 * hold whichever request wrote them last; sendSync uses its own local times instead.
	 */
	public long beginTime = 0;
	public long endTime = 0;

	public BCoreHttp() {
		if (mTimeout < 5000) {
			mTimeout = 5000;
		}
		mHttpUtils = new HttpUtils(mTimeout);
	}

	public void cancelHttp() {
		BCoreLog.d("request cancel");
		if (mHandler != null) {
			mHandler.cancel();
			// Cleared after cancelling so a repeated call does nothing.
			mHandler = null;
		}
	}

	public void send(BCoreHttpMethod method, String url,
			Map<String, String> params, BCoreHttpListener listener) {
		send(method, url, null, params, listener);
	}

	public void send(BCoreHttpMethod method, String url,
			Map<String, String> headers, Map<String, String> params,
			BCoreHttpListener listener) {
		send(method, new String[] { url }, headers, params, listener);
	}

	public void send(BCoreHttpMethod method, String[] urls,
			Map<String, String> params, BCoreHttpListener listener) {
		send(method, urls, null, params, listener);
	}

	/**
	 * 
	 * @param method
	 * @param urls
	 * @param headers
	 *            can be null or empty
	 * @param params
	 *            can be null or empty
	 * @param listener
	 */
	public void send(final BCoreHttpMethod method, final String[] urls,
			Map<String, String> headers, Map<String, String> params,
			final BCoreHttpListener listener) {
		// Returns before the response arrives; the listener is called once, from onSuccess or
		// onFailure, always with a JSON string.
		BCoreLog.d("request start");
		final RequestParams allParams = generateParams(method, urls, headers,
				params);
		// Only the first URL is requested directly; a null or empty array, or a null first entry,
		// leaves url null.
		final String url = (urls == null || urls.length == 0 || urls[0] == null) ? null
				: urls[0];
		BCoreLog.v(url + allParams);
		// One retry per URL beyond the first, so three URLs give two retries, matching the retry
		// URLs added by generateParams.
		mHttpUtils.configRetryTimes(urls == null ? 0 : urls.length - 1);
		HttpMethod httpMethod = method == BCoreHttpMethod.GET ? HttpMethod.GET
				: HttpMethod.POST;
		mHandler = mHttpUtils.send(httpMethod, url, allParams,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onStart() {
						super.onStart();
						BCoreLog.d("=========onStart 1=========");
						// Start time for the monitor report sent when the request completes.
						beginTime = System.currentTimeMillis();
					}

					@Override
					public void onSuccess(JSONObject data) {
						BCoreLog.d("request success");
						BCoreLog.v(getRequestUrl());
						// Records the callback's request URL in the shared BCoreUrls instance, as
						// the failure path also does.
						BCoreUrls.getInstance().setLastUrl(getRequestUrl());
						// A null body becomes status -3, so the listener always receives an object
						// with a status field.
						if (data == null) {
							BCoreLog.d("response error");
							data = new JSONObject();
							data.put("status", -3);
							data.put("msg", "send success, but response is empty");
						}
						if (listener != null) {
							BCoreLog.d("request callback");
							BCoreLog.v("" + String.valueOf(listener));
							BCoreLog.v(data.toJSONString());
							listener.onResult(data.toJSONString());
						}
						BCoreLog.d("request end");
						endTime = System.currentTimeMillis();
						// The code reported on this path is always 200, even when the body was
						// replaced by the -3 object.
						ReportUtils.reportMonitor(getRequestUrl(),
								allParams.getBodyParams(),
								allParams.getHeaders(), data, 200, beginTime,
								endTime);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						int errorCode = error.getExceptionCode();
						BCoreLog.w("" + errorCode);
						BCoreLog.w("request error");
						BCoreLog.w(getRequestUrl());
						BCoreLog.w(msg);
						BCoreLog.v(Log.getStackTraceString(error));
						BCoreUrls.getInstance().setLastUrl(getRequestUrl());

						// -2 marks a generic failure; 508 is chosen when the exception code is 508
						// or the message mentions Too Many Requests, so code 0 with the message
						// "Too Many Requests" still gives 508.
						int statusCode = -2;
						if (errorCode == 508 || msg.contains("Too Many Requests")) {
							statusCode = 508;
						}

						JSONObject errInfo = new JSONObject();
						errInfo.put("status", statusCode);
						// The message carries the requested URL and the params' string form for
						// diagnosis.
						errInfo.put("msg", msg + ", " + url + allParams);

						if (listener != null) {
							BCoreLog.d("request callback");
							BCoreLog.v(errInfo.toString());
							listener.onResult(errInfo.toJSONString());
						}
						BCoreLog.d("request end");
						endTime = System.currentTimeMillis();
						// Unlike the listener, the report gets the raw exception code rather than
						// the mapped -2 or 508.
						ReportUtils.reportMonitor(getRequestUrl(),
								allParams.getBodyParams(),
								allParams.getHeaders(), errInfo,
								error.getExceptionCode(), beginTime, endTime);
					}
				});

	}

	public String sendSync(BCoreHttpMethod method, String url,
			Map<String, String> params) {
		return sendSync(method, url, null, params);
	}

	public String sendSync(BCoreHttpMethod method, String url,
			Map<String, String> headers, Map<String, String> params) {
		return sendSync(method, new String[] { url }, headers, params);
	}

	public String sendSync(BCoreHttpMethod method, String[] urls,
			Map<String, String> params) {
		return sendSync(method, urls, null, params);
	}

	/**
	 * Blocks the calling thread until the request ends and never returns null: a thrown
	 * HttpException is logged and leaves data null, which then becomes the same -3 object as an
	 * empty body.
	 */
	public String sendSync(BCoreHttpMethod method, String[] urls,
			Map<String, String> headers, Map<String, String> params) {
		BCoreLog.d("request start");
		final RequestParams allParams = generateParams(method, urls, headers,
				params);
		String url = (urls == null || urls.length == 0 || urls[0] == null) ? null
				: urls[0];
		BCoreLog.v(url + allParams);
		mHttpUtils.configRetryTimes(urls == null ? 0 : urls.length - 1);
		JSONObject data = null;
		long beginTime = System.currentTimeMillis();
		try {
			data = mHttpUtils.sendSync(method.toHttpMethod(), url, allParams,
					JSONObject.class);
		} catch (HttpException e) {
			BCoreLog.d("request error");
			BCoreLog.v(Log.getStackTraceString(e));
		}
		if (data == null) {
			BCoreLog.d("response error");
			data = new JSONObject();
			data.put("status", -3);
			data.put("msg", "sendSync response is empty");
		}
		// The reported code is the body's status field, not an HTTP code; when status cannot be
		// read as an int, 0 is reported.
		int code = 0;
		try {
			code = data.getIntValue("status");
		} catch (Exception e) {
			code = 0;
			e.printStackTrace();
		}
		long endTime = System.currentTimeMillis();
		ReportUtils.reportMonitor(url, allParams.getBodyParams(),
				allParams.getHeaders(), data, code, beginTime, endTime);
		BCoreLog.d("request callback");
		BCoreLog.v(data.toString());
		BCoreLog.d("request end");
		return data.toJSONString();
	}

	/**
	 * Builds the params for both send paths; retry URLs are added only when more than one URL is
	 * given, and that list includes the first URL as well.
	 */
	private RequestParams generateParams(BCoreHttpMethod method,
			String[] urls, Map<String, String> headers,
			Map<String, String> params) {
		RequestParams allParams = new RequestParams();
		if (urls != null && urls.length > 1) {
			for (String url : urls) {
				allParams.addRetryUrl(url);
			}
		}

		if (headers != null && !headers.isEmpty()) {
			for (String key : headers.keySet())
				allParams.addHeader(key, headers.get(key));
		}

		if (params != null) {
			// An empty map returns early, so no signature is added for it.
			if (params.isEmpty()) {
				return allParams;
			}
			// GET puts params in the query string and POST puts them in the body; in both places
			// the sign_key entry is swapped for sign, so the key itself is never sent.
			if (method.equals(BCoreHttpMethod.GET)) {
				for (String key : params.keySet()) {
					if (SIGN_KEY.equals(key)) {
						allParams.addQueryStringParameter(SIGN,
								signParams(params));
					} else
						allParams.addQueryStringParameter(key, params.get(key));
				}
			} else if (method.equals(BCoreHttpMethod.POST)) {
				for (String key : params.keySet()) {
					if (SIGN_KEY.equals(key)) {
						allParams.addBodyParameter(SIGN, signParams(params));
					} else
						allParams.addBodyParameter(key, params.get(key));
				}
			}

		}
		return allParams;
	}

	/**
	 * Sorts all entries by lower-cased key, skips sign_key, joins the rest as key=value with &,
	 * and hashes that string followed by the sign_key value; for {b=2, A=1, sign_key=k} the hashed
	 * input is "A=1&b=2k". Values are joined exactly as given, without encoding.
	 */
	private String signParams(Map<String, String> params) {

		List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(
				params.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
			public int compare(Map.Entry<String, String> o1,
					Map.Entry<String, String> o2) {
				return (o1.getKey().toLowerCase()
						.compareTo(o2.getKey().toLowerCase()));
			}
		});

		String all = "";
		for (int i = 0; i < list.size(); i++) {
			if (SIGN_KEY.equals(list.get(i).getKey())) {
				continue;
			}
			if (TextUtils.isEmpty(all)) {
				all += String.format("%s=%s", list.get(i).getKey(), list.get(i)
						.getValue());
			} else {
				all += String.format("&%s=%s", list.get(i).getKey(), list.get(i)
						.getValue());
			}
		}

		// When sign_key is the only entry, the joined string is empty and an empty signature is
		// returned instead of a hash.
		if (!TextUtils.isEmpty(all))
			return EncryptUtils.MD5(all + params.get(SIGN_KEY));
		return all;
	}

}
