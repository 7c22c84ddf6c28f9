package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.content.Intent;

import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.util.HashMap;
import java.util.Map;

import share.ShareSdk;

/**
 * The "h5sdk" module: openH5View lays the web dialog (DialogView) over the game's activity. The
 * host registers here what the page hands on (its common and pay protocols) and hears the dialog
 * close; it answers the page through view.commonProtocolCallback / view.getOrderIdSuccess.
 */
public class H5SDK extends BCoreModule {

    public interface ProtocolCallBack {
        void commonProtocol(String message);
    }

    public interface PayCallBack {
        void paymentBlock(String message);
    }

    public interface CloseListener {
        void close();
    }

    public ProtocolCallBack h5SDKProtocolCallBack;
    public PayCallBack h5SDKPayCallBack;
    public CloseListener closeListener;
    /** The open dialog; null when none. */
    public DialogView view;
    /** When the last dialog was opened; 0 once it closed. */
    public long clickTime = 0;

    private static final H5SDK instance = new H5SDK();

    public static H5SDK getInstance() {
        return instance;
    }

    @Override
    public String getModuleName() {
        return "h5sdk";
    }

    @Override
    public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
        super.init(activity, params, listener);
        Config.isShareSDKInit = ShareSdk.init(activity);
    }

    /**
     * Opens the page at params' "url" with the player's values (ticket, gameId, opId, vipGrade,
     * serverId, serverName, roleId, roleName, level, closeNotch, extend, cache_policy). A call
     * within a second of the last open is a double tap and ignored, unless that dialog closed.
     */
    public void openH5View(Map<String, Object> params) {
        long now = System.currentTimeMillis();
        if (now - clickTime < 1000) {
            H5SDKLog.d("openH5View|ignored, opened just now");
            return;
        }
        clickTime = now;
        final Map<String, String> values = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        final Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view = new DialogView(values, values.get("url"), activity);
                view.show();
            }
        });
    }

    public void setProtocolCallBack(ProtocolCallBack callBack) {
        h5SDKProtocolCallBack = callBack;
        Config.isProtocolCallBackAvail = callBack != null;
    }

    public void setPayCallBack(PayCallBack callBack) {
        h5SDKPayCallBack = callBack;
        Config.isPayCallBackAvail = callBack != null;
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
        Config.isCloseListenerAvail = listener != null;
    }

    @Override
    public void onPause() {
        if (view != null) {
            view.onPause();
        }
    }

    @Override
    public void onResume() {
        if (view != null) {
            view.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (view != null) {
            view.onActivityResult(requestCode, resultCode, data);
        }
    }
}
