/*
 * Owns at most one ball view, which is added over the given activity and removed by hide. A tap
 * goes through openMenu, which ignores repeat taps via the opening flag and uses cached float info
 * or fetches it first. It then starts Float$TransPluginActivity with the menu list. The flag is
 * cleared on a failed request, on a new show and by the menu screen's create and resume hooks.
 */
package com.norlatro.layout.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.base.LoginRequestTask;
import com.norlatro.layout.base.RequestFailedException;
import com.norlatro.layout.bean.response.FloatInfoResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.http.GsonHelper;
import com.norlatro.layout.storage.UserSession;
import com.norlatro.layout.util.ScreenUtil;
import com.norlatro.layout.widget.FloatBallView;
import com.pudding.toast.ToastUtils;

/**
 * The floating ball: shown over an activity, it opens the menu screen with the session's float
 * info, which it first asks the maker's server for when the session has none. A tap while a menu
 * is opening does nothing.
 */
public class FloatLifecycleManager {
    private static final FloatLifecycleManager instance = new FloatLifecycleManager();
    /**
     * Null when hidden; hide always clears it.
     */
    private FloatBallView ball;
    /**
     * True from a tap until the menu screen reports in or the request fails; while it is true,
     * further taps are ignored.
     */
    private boolean opening;

    public static FloatLifecycleManager getInstance() {
        return instance;
    }

    /** Shows the ball over the activity, at the left edge a third of the way down. */
    public void show(final Activity activity) {
        // Removes any earlier ball first, so repeated calls never stack views.
        hide();
        opening = false;
        ball = new FloatBallView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu(activity);
            }
        });
        // Not focusable, so keys and input still go to the game's window beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        // A third of the screen height, e.g. a screen 2400 px tall puts the ball at y = 800.
        params.y = ScreenUtil.getScreenHeight(activity) / 3;
        // The panel needs this window token, so the decor view must already be attached; before
        // that the token is null.
        params.token = activity.getWindow().getDecorView().getWindowToken();
        ball.setParams(params);
        windowManager(activity).addView(ball, params);
    }

    public void hide() {
        // getParent is null for a ball that was never added, so removeView runs only for an
        // attached one.
        if (ball != null && ball.getParent() != null) {
            windowManager(ball.getContext()).removeView(ball);
        }
        ball = null;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** An SDK screen was created: a menu being opened is up. */
    public void onActivityCreate() {
        opening = false;
    }

    /** The menu screen is in front. */
    public void onResumed() {
        opening = false;
    }

    private void openMenu(final Activity activity) {
        if (opening) {
            return;
        }
        opening = true;
        // Cached info skips the request; logout clears it, so the next tap fetches it afresh.
        if (UserSession.getFloatInfo() != null) {
            startMenu(activity);
            return;
        }
        new LoginRequestTask(activity, new RequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public Object doInBackground() throws RequestFailedException {
                return GsonHelper.postForSession(GsonHelper.FLOAT_INFO, new TypeToken<ResultWrapper<FloatInfoResponse>>() {
                }.getType());
            }

            @Override
            public void onSuccess(String msg, Object data) {
                UserSession.setFloatInfo((FloatInfoResponse) data);
                // Stored first because startMenu reads the list back from the session.
                startMenu(activity);
            }

            @Override
            public void onError(String msg, Object data) {
                // Cleared so the user can tap again; on success the flag stays set until the menu
                // screen calls onActivityCreate or onResumed.
                opening = false;
                ToastUtils.show(msg);
            }
        }).execute();
    }

    private void startMenu(Activity activity) {
        Intent intent = new Intent(activity, Float$TransPluginActivity.class);
        // Passes the list itself as an extra, so the menu screen gets the entries in the server's
        // order.
        intent.putExtra("menu_item_lists", UserSession.getFloatInfo().getFloatBallAnother());
        activity.startActivity(intent);
    }
}
