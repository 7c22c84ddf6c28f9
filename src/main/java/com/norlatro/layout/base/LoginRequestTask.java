/*
 * Runs a request off the UI thread and also tries to recover an expired session: a response in
 * state "10" triggers an automatic login, stores the new tokens and repeats the request, while
 * state "4" repeats it when the session already holds a different access token. Outcomes are
 * reduced to codes 1 success, 2 failure, 3 cancelled or offline, and 4 for a login that could not
 * be recovered. handleResult turns code 4 into a toast, disables auto-login and logs the account
 * out without calling the callback; the other codes reach onSuccess or onError unless the task was
 * cancelled. The callback's doInBackground may therefore run twice in one task.
 */
package com.norlatro.layout.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pudding.toast.ToastUtils;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.DeepLoginResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.http.GsonHelper;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.storage.ChannelPrefs;
import com.norlatro.layout.storage.PreferenceStore;
import com.norlatro.layout.storage.UserInfoStore;
import com.norlatro.layout.storage.UserSession;
import com.norlatro.layout.util.NetworkUtils;

public class LoginRequestTask extends AsyncTask<Void, Void, Integer>
{
    private boolean mCancelled = false;
    private Context mContext;
    private RequestCallBack mCallBack;
    /**
     * Last response from the callback or from the auto-login; later steps overwrite it, and
     * handleResult reads whatever was stored last.
     */
    private ResultWrapper mResult;

    public LoginRequestTask(Context context, RequestCallBack callBack)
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
            if (mCancelled)
            {
                return 3;
            }
            if (!NetworkUtils.isNetworkAvailable(mContext))
            {
                return 3;
            }
            if (mCallBack != null)
            {
                // The callback's result is cast straight to ResultWrapper, so it must return a
                // wrapper or null.
                mResult = (ResultWrapper) mCallBack.doInBackground();
                if (mResult == null || !(mResult instanceof ResultWrapper))
                {
                    return 2;
                }
                if (mResult.getError_code() != null)
                {
                    return 2;
                }
                // A missing state is a failure here, and a plain success needs state "0".
                if (mResult.getState() == null)
                {
                    return 2;
                }
                // state 10: log in again, then repeat the request if needed
                if (mResult.getState() != null && mResult.getState().equals("10"))
                {
                    try
                    {
                        // The automatic login runs on the worker thread; any exception from here
                        // to the end of this branch ends in code 4.
                        ResultWrapper<UserInfo> userInfoResponse = GsonHelper.requestAutoLogin(new TypeToken<ResultWrapper<UserInfo>>() {
                        }.getType());
                        // Auto-login counts only with state "0", no error code and non-null data.
                        // Anything else ends in code 4.
                        if ("0".equals(userInfoResponse.getState()) && userInfoResponse.getError_code() == null && userInfoResponse.getData() != null)
                        {
                            // With a live session, the in-memory user gets the new tokens and
                            // login time, is written to the store, and the session is replaced
                            // with a new UserInfo built from it; a null session user changes
                            // nothing.
                            if (MixSDK.isLogin())
                            {
                                // 自动登录成功，刷新userinfo;
                                UserInfoStore userInfoStore = new UserInfoStore(mContext);
                                UserInfo userInfo = UserSession.getUserInfo();
                                if (userInfo != null)
                                {
                                    userInfo.setAccessToken(userInfoResponse.getData().getAccessToken());
                                    userInfo.setRefreshToken(userInfoResponse.getData().getRefreshToken());
                                    userInfo.setLastLoginTime(System.currentTimeMillis() + "");
                                    userInfoStore.saveUserInfo(userInfo);
                                    userInfoStore.close();
                                    UserSession.setUserInfo(new UserInfo(userInfo, false));
                                }
                            }
                            else
                            {
                                // Without a session, the account named in the failed response
                                // selects the stored user to update; an empty account skips the
                                // store, and an unknown one ends in 4 after the store is closed.
                                String account = mResult.getAccount();
                                if (!TextUtils.isEmpty(account))
                                {
                                    UserInfoStore userInfoStore = new UserInfoStore(mContext);
                                    UserInfo refreshedUserInfo = userInfoStore.getUserInfoByAccount(account);
                                    if (refreshedUserInfo == null || TextUtils.isEmpty(refreshedUserInfo.getAccount()))
                                    {
                                        userInfoStore.close();
                                        return 4;
                                    }
                                    refreshedUserInfo.setAccessToken(userInfoResponse.getData().getAccessToken());
                                    refreshedUserInfo.setRefreshToken(userInfoResponse.getData().getRefreshToken());
                                    refreshedUserInfo.setLastLoginTime(System.currentTimeMillis() + "");
                                    userInfoStore.updateUserInfo(refreshedUserInfo);
                                    userInfoStore.close();
                                }
                            }
                            // The stored login address is compared with the address the failed
                            // request used; when both name the same endpoint, the auto-login
                            // response stands in for the request and no second request is made.
                            String preLoginUrl = PreferenceStore.getInstance().getString("LOGIN");
                            String curentRequestUrl = mResult.getLocalHostURL();
                            // the original request was the login itself, so its result is the login response
                            if (preLoginUrl.equals(curentRequestUrl))
                            {
                                mResult = userInfoResponse;
                                return 1;
                            }
                            // The repeated request must pass the same checks and carry state "0";
                            // a second "10" or "4" is not recovered again and gives 2.
                            mResult = (ResultWrapper) mCallBack.doInBackground(); // 不等的话，需要发起真正的请求
                            if (mResult == null || !(mResult instanceof ResultWrapper))
                            {
                                return 2;
                            }
                            if (mResult.getError_code() != null)
                            {
                                return 2;
                            }
                            if (mResult.getState() == null)
                            {
                                return 2;
                            }
                            if (mResult.getState() != null && !mResult.getState().equals("0"))
                            {
                                return 2;
                            }
                            return 1;
                        }
                        else
                        {
                            return 4;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // Errors in the auto-login, the storage steps or the repeat are treated as
                        // a lost session, not as a plain failure.
                        return 4;
                    }
                }
                // state 4: repeat the request when the session holds another access token
                else if (mResult.getState() != null && mResult.getState().equals("4"))
                {
                    // Repeats only when logged in and the response carries a non-empty access
                    // token that differs from the session's, e.g. response token "a" with session
                    // token "b" repeats, while "a" against "a" ends in 4.
                    if (MixSDK.isLogin() && !(mResult.getAccessToken() == null || TextUtils.isEmpty(mResult.getAccessToken()))
                            && !mResult.getAccessToken().equals(UserSession.getUserInfo().getAccessToken()))
                    {
                        try
                        {
                            // The repeat must end in state "0"; another "4" here gives 2, so at
                            // most one retry happens.
                            mResult = (ResultWrapper) mCallBack.doInBackground();
                            if (mResult == null || !(mResult instanceof ResultWrapper))
                            {
                                return 2;
                            }
                            if (mResult.getError_code() != null)
                            {
                                return 2;
                            }
                            if (mResult.getState() == null)
                            {
                                return 2;
                            }
                            if (mResult.getState() != null && !mResult.getState().equals("0"))
                            {
                                return 2;
                            }
                            return 1;
                        }
                        catch (RequestFailedException e)
                        {
                            // A failed repeat is a plain failure, as for the first request.
                            return 2;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // Any other exception during the repeat ends the session as code 4.
                            return 4;
                        }
                    }
                    else
                    {
                        return 4;
                    }
                }
                else if (mResult.getState() != null && !mResult.getState().equals("0"))
                {
                    // Any state other than "0" is a plain failure; "0" falls through to 1.
                    return 2;
                }
            }
        }
        catch (RequestFailedException e)
        {
            // A failure thrown by the first request gives 2 without printing the stack trace.
            return 2;
        }
        // Reached for state "0" and when there is no callback to run.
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
                if (mResult instanceof ResultWrapper)
                {
                    message = mResult.getErrcMsg();
                }
            }
            else if (result == 2)
            {
                message = "(MixSDK)加载失败,请稍后重试";
                if (mResult != null && mResult instanceof ResultWrapper)
                {
                    message = mResult.getErrcMsg();
                }
                isSuccess = 2;
            }
            else if (result == 3)
            {
                message = "(MixSDK)您的网络未连接，请先连接网络";
                isSuccess = 3;
            }
            else if (result == 4)
            {
                // Code 4 shows the server's message when the last response carried one, otherwise
                // a fixed re-login message.
                if (mResult != null && mResult instanceof ResultWrapper && !TextUtils.isEmpty(mResult.getErrcMsg()))
                {
                    ToastUtils.show(mResult.getErrcMsg());
                }
                else
                {
                    ToastUtils.show("(MixSDK)登录有效期超时， 请重新登录");
                }
                // Auto-login is switched off and the account logged out before returning, so the
                // callback never hears about code 4.
                ChannelPrefs.getInstance(mContext).saveBooleanKey(ChannelPrefs.isAutoLoginKey, false);
                MixSDK.logoutAccount();
                return;
            }
            if ((!mCancelled) && (mCallBack != null) && result != 4)
                if (isSuccess == 1)
                {
                    // A DeepLoginResponse is passed whole; any other wrapper passes only its data,
                    // with the response's own message as the success message.
                    if (mResult instanceof DeepLoginResponse)
                    {
                        mCallBack.onSuccess(message, this.mResult);
                    }
                    else
                    {
                        mCallBack.onSuccess(message, this.mResult.getData());
                    }
                }
                else
                {
                    // Errors pass the last response along, which is null for code 3 or when the
                    // first request threw.
                    mCallBack.onError(message, this.mResult);
                }
        }
        catch (Throwable e)
        {
            // A throwable while reading the response or inside a callback becomes a generic error,
            // with the response attached when one exists.
            if ((!mCancelled) && (mCallBack != null) && result != 4)
                if (mResult instanceof ResultWrapper)
                {
                    mCallBack.onError("(MixSDK)加载失败,请稍后重试", mResult);
                }
                else
                {
                    mCallBack.onError("(MixSDK)加载失败,请稍后重试", null);
                }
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
     * Sets the flag first, then cancels with interruption; the framework then routes to
     * onCancelled instead of onPostExecute, so no callback fires.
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

    /**
     * The framework's onCancelled(Result) forwards to onCancelled(), which sets the flag again, so
     * both cancel paths leave the task marked cancelled.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void handleCancelled(Integer result)
    {
        mCancelled = true;
        super.onCancelled(result);
    }
}
