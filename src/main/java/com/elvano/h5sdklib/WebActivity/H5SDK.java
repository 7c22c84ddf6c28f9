/*
 * A process-wide module that opens the web dialog and holds the callbacks and the dialog handle
 * that the rest of the web code uses. init installs default callbacks that forward protocol and
 * pay messages to the module listener; the set methods replace them and keep each matching Config
 * flag equal to whether that callback is present. openH5View copies the caller's values into text
 * and starts WebViewActivity, with clickTime guarding against a double tap.
 */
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
 * The "h5sdk" module: openH5View starts WebViewActivity, which lays the web dialog (DialogView)
 * over itself. What the page hands on (its common and pay protocols) goes to the game as this
 * module's results, unless a host registers its own callbacks; a host hears the dialog close and
 * answers the page through view.commonProtocolCallback / view.getOrderIdSuccess.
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

    /**
     * Created eagerly when the class loads; all web code shares this one object.
     */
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
        // Keeps the share library's init result in Config.
        Config.isShareSDKInit = ShareSdk.init(activity);
        // Set after super.init, so the defaults forward through the listener it stored; a host
        // that wants its own callback must set it after init, or these defaults replace it.
        setProtocolCallBack(new ProtocolCallBack() {
            @Override
            public void commonProtocol(String message) {
                mModuleListener.onModule(getModuleName(), "commonProtocol", message);
            }
        });
        setPayCallBack(new PayCallBack() {
            @Override
            public void paymentBlock(String message) {
                mModuleListener.onModule(getModuleName(), "paymentBlock", message);
            }
        });
    }

    /**
     * Opens the page at params' "url" with the player's values (ticket, gameId, opId, vipGrade,
     * serverId, serverName, roleId, roleName, level, closeNotch, extend, cache_policy). A call
     * within a second of the last open is a double tap and ignored, unless that dialog closed.
     */
    public void openH5View(Map<String, Object> params) {
        long now = System.currentTimeMillis();
        // clickTime starts at 0, so the first call always passes; e.g. a last open at 10,000 ms
        // and a call at 10,600 ms give 600 < 1000, so the call is ignored.
        if (now - clickTime < 1000) {
            H5SDKLog.d("openH5View|ignored, opened just now");
            return;
        }
        clickTime = now;
        HashMap<String, String> values = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values become text so the map can travel as an Intent extra; a null value stays null
            // rather than becoming "null".
            values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra(WebViewActivity.VALUES, values));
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
}
