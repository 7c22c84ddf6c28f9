/*
 * Runs the same request-and-report cycle as RequestTask, except that success requires the
 * ResultWrapper's state to equal the value a subclass returns from getExpectedState. The callbacks
 * also differ: onSuccess receives the whole wrapper rather than its data, onError always receives
 * null, and a failure inside finish is reported through onResponse with code 2.
 */
package com.dranolix.gamesdk.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.dranolix.gamesdk.api.OUniException;
import com.dranolix.gamesdk.callback.OUniRequestCallBack;
import com.dranolix.gamesdk.model.bean.ResultWrapper;
import com.dranolix.gamesdk.utils.CheckUtil;

public abstract class StateRequestTask extends AsyncTask {
    private Object result;
    private boolean cancelled = false;
    private OUniRequestCallBack callBack;
    private Context mContext;

    public StateRequestTask(Context context, OUniRequestCallBack callBack) {
        this.callBack = callBack;
        this.mContext = context;
    }

    /**
     * Called on the background thread during request and compared with equals. Returning null
     * therefore fails every non-null state.
     */
    public abstract String getExpectedState();

    /**
     * A status outside 1 to 3 leaves success at 0 and still leads to onError with an empty
     * message.
     */
    protected void finish(Integer status) {
        super.onPostExecute(status);

        try {
            String errmsg = "";
            int success = 0;

            if (status == 1) {
                if (result instanceof ResultWrapper) {
                    errmsg = ((ResultWrapper) result).getErrcMsg();
                }
                success = 1;
            } else if (status == 2) {
                errmsg = "(GameSDK)加载失败,请稍后重试";

                if (null != result) {
                    if (result instanceof ResultWrapper) {
                        errmsg = ((ResultWrapper) result).getErrcMsg();
                    }
                }
                success = 2;
            } else if (status == 3) {
                errmsg = "(GameSDK)您的网络未连接，请先连接网络";
                success = 3;
            }
            if (!cancelled && (null != this.callBack)) {
                if (success == 1) {
                    callBack.onSuccess(errmsg, result);
                } else {
                    callBack.onError(errmsg, null);
                }
            }
        } catch (Throwable e) {
            // The exception is logged and not rethrown, and this path reports through onResponse
            // rather than onError.
            Log.e("TAG", "onPostExecute err:" + e.getMessage());
            if (!cancelled && (null != this.callBack)) {
                callBack.onResponse(2, "(GameSDK)加载失败,请稍后重试", null);
            }
        }
    }

    /**
     * 处理任务取消时的情况.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void markCancelled(Integer status) {
        this.cancelled = true;
        super.onCancelled(status);
    }

    /**
     * As in RequestTask, cancelled or offline gives 3, and a null result, a non-wrapper result or
     * an error code gives 2. A null state is accepted: with expected "1", a state of "1" or null
     * gives 1, and "0" gives 2.
     */
    protected Integer request(Void... params) {
        try {
            if (this.cancelled) {
                return 3;
            }
            if (!CheckUtil.checkNetworkConnection(mContext)) {
                return 3;
            }
            if (this.callBack != null) {
                // 调用callBack的doInBackground
                result = callBack.doInBackground();

                // 检查返回数据的正确性
                if (result == null) {
                    return 2;
                }

                if (!(result instanceof ResultWrapper)) {
                    return 2;
                }
                if ((result instanceof ResultWrapper) && ((ResultWrapper) result).getError_code() != null) {
                    return 2;
                }
                if ((result instanceof ResultWrapper) && ((ResultWrapper) result).getState() != null) {
                    if (!((ResultWrapper) result).getState().equals(getExpectedState())) {
                        return 2;
                    }
                }
            }
            return 1;
        } catch (OUniException e) {
            // Only OUniException is caught; its stack trace is printed and it maps to 2.
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * Status 1:success， 2：error，3 nowifi
     */
    @Override
    protected Object doInBackground(Object[] arg0) {
        // request() uses no arguments: a plain execute() passes an Object[], which is no Void[].
        return request();
    }

    /**
     * The flag is set before cancel(true), so request and finish stop reporting even if AsyncTask
     * has not yet delivered the cancellation.
     */
    public void onCancel() {
        this.cancelled = true;
        this.cancel(true);
    }

    @Override
    protected void onCancelled() {
        this.cancelled = true;
        super.onCancelled();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    /**
     * 在这里处理任务取消时的事件.
     */
    protected void onCancelled(Object result) {
        // After a cancellation, AsyncTask calls this instead of onPostExecute, so finish is
        // skipped.
        markCancelled((Integer) result);
    }

    @Override
    protected void onPostExecute(Object result) {
        finish((Integer) result);
    }

    /**
     * 任务开始时的处理方法
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callBack != null) {
            callBack.onPreExecute();
        }
    }
}
