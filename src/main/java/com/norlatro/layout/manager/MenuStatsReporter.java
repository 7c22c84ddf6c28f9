/*
 * Sends floating-ball menu use as fire-and-forget stats. report tags a code with the kind "menu".
 * send, which other classes in this package can also call with their own kind, posts kind and code
 * for the current session on a background task.
 */
package com.norlatro.layout.manager;

import android.content.Context;

import com.norlatro.layout.base.BaseRequestTask;
import com.norlatro.layout.base.RequestFailedException;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.http.GsonHelper;
import com.pudding.log.Logger;

/**
 * 悬浮球统计: which menu page was opened (codes "1" to "7"), sent to the maker's server.
 */
public class MenuStatsReporter {
    private static final MenuStatsReporter instance = new MenuStatsReporter();

    public static MenuStatsReporter getInstance() {
        return instance;
    }

    public void report(Context context, String code) {
        send(context, "menu", code);
    }

    /** Sends a stat for the session; nothing waits for it, and a failure is only logged. */
    static void send(Context context, final String kind, final String code) {
        new BaseRequestTask(context, new RequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public Object doInBackground() throws RequestFailedException {
                // The answer is parsed only as a bare ResultWrapper, since onSuccess never reads
                // it.
                return GsonHelper.postForSession(GsonHelper.STATS, ResultWrapper.class, "kind", kind, "code", code);
            }

            @Override
            public void onSuccess(String msg, Object data) {
            }

            @Override
            public void onError(String msg, Object data) {
                Logger.w("stat " + kind + " " + code + ": " + msg);
            }
        }) {
            @Override
            public String getRequiredState() {
                // The anonymous subclass exists only to return this required state in place of
                // BaseRequestTask's own.
                return "0";
            }
        }.execute();
    }
}
