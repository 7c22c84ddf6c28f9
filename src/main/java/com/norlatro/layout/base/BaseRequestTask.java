/*
 * Runs one request off the UI thread and reduces its outcome to a result code: 1 for success, 2
 * for a failed or rejected response, 3 when the task is already cancelled or the network is down.
 * The callback supplies the request through its doInBackground, and handleResult maps the code
 * back onto the callback's onSuccess or onError on the UI thread. Subclasses only supply the state
 * value a response must carry to count as a success. The mCancelled flag is read on both threads
 * and suppresses the final callback once set.
 */
package com.norlatro.layout.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.NetworkUtils;

public abstract class BaseRequestTask extends AsyncTask<Void, Void, Integer>
{
    private boolean mCancelled = false;
    private Context mContext;
    private RequestCallBack mCallBack;
    /**
     * Raw object returned by the callback, kept so handleResult can read its message and hand it
     * to onSuccess.
     */
    private Object mData;

    public BaseRequestTask(Context context, RequestCallBack callBack)
    {
        mCallBack = callBack;
        mContext = context;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if (mCallBack != null)
        {
            mCallBack.onPreExecute();
        }
    }

    @Override
    protected Integer doInBackground(Void... params)
    {
        return doRequest(params);
    }

    protected Integer doRequest(Void... params)
    {
        try
        {
            // Code 3 from a cancelled task is never shown, because handleResult skips the callback
            // while mCancelled is set.
            if (mCancelled)
            {
                return 3;
            }
            if (!NetworkUtils.isNetworkAvailable(mContext))
            {
                return 3;
            }
            // Without a callback nothing is requested and the method falls through to 1.
            if (mCallBack != null)
            {
                mData = mCallBack.doInBackground();
                // A null or non-wrapper result, or one carrying an error code, is a failure even
                // though no exception was thrown.
                if (mData == null)
                {
                    return 2;
                }
                if (!(mData instanceof ResultWrapper))
                {
                    return 2;
                }
                if (mData instanceof ResultWrapper && ((ResultWrapper)mData).getError_code() != null)
                {
                    return 2;
                }
                // A null state passes; otherwise it must equal the subclass's required value, e.g.
                // state "5" against a required "0" gives 2.
                if (mData instanceof ResultWrapper && ((ResultWrapper)mData).getState() != null && !((ResultWrapper)mData).getState().equals(getRequiredState()))
                {
                    return 2;
                }
            }
        }
        catch (RequestFailedException e)
        {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCancelled(Integer result)
    {
        handleCancelled(result);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        handleResult(result);
    }

    protected void handleResult(Integer result)
    {
        super.onPostExecute(result);
        try
        {
            String message = "";
            int isSuccess = 0;
            if (result == 1)
            {
                isSuccess = 1;
                if (mData instanceof ResultWrapper)
                {
                    message = ((ResultWrapper) mData).getErrcMsg();
                }
            }
            else if (result == 2)
            {
                // Default text, replaced by the response's own message when a wrapper came back,
                // so only a null or wrong-type result keeps it.
                message = "(MixSDK)加载失败,请稍后重试";
                if (mData != null && mData instanceof ResultWrapper)
                {
                    message = ((ResultWrapper) mData).getErrcMsg();
                }
                isSuccess = 2;
            }
            else if (result == 3)
            {
                message = "(MixSDK)您的网络未连接，请先连接网络";
                isSuccess = 3;
            }
            // Cancelled tasks get no callback at all; on failure the message is passed with no
            // data.
            if ((!mCancelled) && (mCallBack != null))
                if (isSuccess == 1)
                {
                    mCallBack.onSuccess("", this.mData);
                }
                else
                {
                    mCallBack.onError(message, null);
                }
        }
        catch (Throwable e)
        {
            // Any throwable while reading the response or inside a callback becomes a generic
            // error for a task that is still live.
            if ((!mCancelled) && (mCallBack != null))
                mCallBack.onError("(MixSDK)加载失败,请稍后重试", null);
        }
    }

    public boolean getCancelled()
    {
        return mCancelled;
    }

    public void setCancelled(boolean cancelled)
    {
        mCancelled = cancelled;
    }

    /**
     * Sets the flag first, then cancels with interruption; the framework then calls onCancelled
     * instead of onPostExecute.
     */
    public void onCancel()
    {
        mCancelled = true;
        cancel(true);
    }

    @Override
    protected void onCancelled()
    {
        mCancelled = true;
        super.onCancelled();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void handleCancelled(Integer result)
    {
        // The framework's onCancelled(Result) forwards to onCancelled(), so the flag is set on
        // both cancel paths.
        mCancelled = true;
        super.onCancelled(result);
    }

    /**
     * Value a non-null response state must equal for the request to count as a success.
     */
    public abstract String getRequiredState();
}
