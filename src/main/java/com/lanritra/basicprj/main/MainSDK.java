/*
 * All state is static and depends on call order: init stores the activity and game callback, reads
 * PID and CHECK_LOGIN and creates the channel; login refuses to run before init; pay and the float
 * view read the user stored after the deep login. The channel is created lazily by whichever
 * method first needs it, including Application hooks. Every channel action gets a null
 * ActionCallBack, so results come back only through channelCallBack.
 */
package com.lanritra.basicprj.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.dranolix.gamesdk.constants.OUniConstants;
import com.dranolix.gamesdk.manager.OUniSDKManager;
import com.dranolix.gamesdk.model.params.OUniScreenType;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.json.JSONObject;
import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.lanritra.basicprj.common.CsdkConstants;
import com.lanritra.basicprj.common.CsdkSwitches;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.control.DeepRequest;
import com.lanritra.basicprj.control.SimpleLoginCtol;
import com.lanritra.basicprj.inf.CsdkViewInf;
import com.lanritra.basicprj.utils.FileUtil;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GameConfig;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.storage.UserSession;
import com.norlatro.layout.task.LoginTaskRunner;

/**
 * The CSDK's facade for the game. It loads the channel adapter by class name and drives it with
 * its own CallBackAll: the channel's login goes on to the deep login, whose result reaches the
 * LoginCallBack given to login(); init, logout and pay results reach the game's CallBackAll.
 */
public class MainSDK {
    /**
     * The fully qualified name loaded by reflection; the channel module must provide a class with
     * exactly this name, or the first channel() call throws.
     */
    private static final String CHANNEL_CLASS = "com.lanritra.libs_channel.ChannelSDK";

    private static CsdkViewInf channel;
    /**
     * The activity last given to init or login; the deep login and logout's float-view close use
     * it.
     */
    private static Activity activity;
    /**
     * Set only by init, so login also uses it to tell whether init has run.
     */
    private static CallBackAll gameCallBack;
    /**
     * Each login call replaces it, so a channel login result always reaches the latest caller.
     */
    private static LoginCallBack loginCallBack;

    /**
     * Given to the adapter in init; each report reads the static fields when it arrives, so it
     * goes to whichever callbacks are current at that moment.
     */
    private static final CallBackAll channelCallBack = new CallBackAll() {
        @Override
        public void authSuccess() {
            gameCallBack.authSuccess();
        }

        @Override
        public void authFail(int code, String msg) {
            gameCallBack.authFail(code, msg);
        }

        @Override
        public void loginSuccess(CsdkLoginBean loginBean) {
            // The time is sent in whole seconds as a decimal string; for example, 12345678 ms
            // becomes "12345". The deep login's result goes to the stored LoginCallBack.
            new SimpleLoginCtol(activity, loginCallBack)
                    .login(loginBean.getOpenId(), loginBean.getToken(), System.currentTimeMillis() / 1000 + "");
        }

        @Override
        public void loginFail(int code, String msg) {
            // A channel login failure skips the deep login and goes to the game's LoginCallBack,
            // not to gameCallBack.
            loginCallBack.loginFailed(code, msg);
        }

        @Override
        public void logoutSuccess() {
            // The user is cleared first and the floating session ends next, so both are gone by
            // the time the game hears of the logout.
            UserHelper.setUserInfo(null);
            closeFloatView(activity);
            gameCallBack.logoutSuccess();
        }

        @Override
        public void paySuccess(String msg) {
            gameCallBack.paySuccess(msg);
        }

        @Override
        public void payFail(int code, String msg) {
            gameCallBack.payFail(code, msg);
        }
    };

    /**
     * Creates the channel lazily and without synchronisation through its no-argument constructor;
     * any reflection failure is rethrown unchecked with the class name, so callers never get null.
     */
    private static CsdkViewInf channel() {
        if (channel == null) {
            try {
                channel = (CsdkViewInf) Class.forName(CHANNEL_CLASS).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("channel " + CHANNEL_CLASS + " not loaded", e);
            }
        }
        return channel;
    }

    public static void init(Activity act, CallBackAll callBack) {
        activity = act;
        gameCallBack = callBack;
        // Both values are read before csdkInit, so the adapter already sees them; with no config
        // file PID is "" and checkLogin is false.
        CsdkConstants.PID = FileUtil.getStrConfigFromAssets(act, "PID");
        CsdkSwitches.checkLogin = "1".equals(FileUtil.getStrConfigFromAssets(act, "CHECK_LOGIN"));
        channel().csdkInit(act, channelCallBack);
    }

    /** Before init the channel has no callback to answer through: the login fails here. */
    public static void login(Activity act, LoginCallBack callBack) {
        if (gameCallBack == null) {
            callBack.loginFailed(-1, "not initialised");
            return;
        }
        // Stored before the channel is asked, because its report can arrive at any later time and
        // is read from these fields.
        activity = act;
        loginCallBack = callBack;
        channel().csdkLogin(act, null);
    }

    /** The result comes through the channel's logout: CallBackAll.logoutSuccess. */
    public static void logout(Activity act) {
        channel().csdkLogout(act, null);
    }

    /** The role goes to the channel, and becomes the floating menu's session role. */
    public static void upRoleMsg(Activity act, RoleInfoBean roleInfoBean) {
        channel().csdkUpRoleMsg(act, roleInfoBean, null);
        UserSession.setRoleInfo(new RoleInfo(roleInfoBean.getServer_id(), roleInfoBean.getServer_name(),
                roleInfoBean.getRole_id(), roleInfoBean.getRole_name()));
    }

    /** Creates the order on the deep server for the logged-in user, then pays it through the channel. */
    public static void pay(final Activity act, final PayOrderInfoBean order) {
        // Before any deep login the user is null, and the token sent is "".
        UserInfoBean user = UserHelper.getUserInfo();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", user == null ? "" : user.getToken());
        // The amount is sent as a decimal string; for example, 6 becomes "6".
        params.addBodyParameter("amount", order.getAmount() + "");
        params.addBodyParameter("productName", order.getProductName());
        DeepRequest.post(OUniConstants.DEEP_CREATE_ORDER_URL, params, new ActionCallBack() {
            @Override
            public void onActionResult(int result, Object obj) {
                if (result == 1) {
                    // On success obj is DeepRequest's data object, and the channel pays under the
                    // server's orderid.
                    DeepCreateResponse response = new DeepCreateResponse(((JSONObject) obj).getString("orderid"));
                    channel().csdkPay(act, order, response, null);
                } else {
                    // A failed order never reaches the channel; the game gets code 0 and
                    // DeepRequest's message.
                    gameCallBack.payFail(0, (String) obj);
                }
            }
        });
    }

    public static void exit(Activity act) {
        channel().csdkExit(act, null);
    }

    /**
     * The floating view is the norlatro part's: it takes the game's settings from the OUni config
     * (ScreenType 1 is landscape) and the channel info, its session logs in on the maker's server
     * with this login's token (a token login), and the floating ball then shows (FloatLifecycleManager).
     */
    public static void showFloatView(Activity act) {
        OUniSDKManager config = OUniSDKManager.getInstance();
        // Any screen type other than SCREEN_LAND becomes portrait.
        GameConfig.screenType = config.getScreenType() == OUniScreenType.SCREEN_LAND ? ScreenType.SCREEN_LAND : ScreenType.SCREEN_PORT;
        GameConfig.isFullScreen = config.getFullScreen();
        GameConfig.platId = config.getPid();
        GameConfig.originalGamePid = config.getGameId();
        GameConfig.introduction = config.getIntroduction();
        UserInfoBean user = UserHelper.getUserInfo();
        // Reads the stored deep-login user, so this has to come after a successful login; the
        // username fills two arguments, and the last one is always "csdk".
        new LoginTaskRunner().tokenLogin(act, user.getToken(), "", user.getUsername(), user.getUsername(), "csdk");
    }

    /** The session ends with this login; the floating ball goes (FloatLifecycleManager). */
    public static void closeFloatView(Activity act) {
        // Ignores act and ends the session through MixSDK.
        MixSDK.logoutAccount();
    }

    /** WeChat's app id for the entry activities; WeChat's answers that they hand on go to the channel. */
    public static String getWXAppId() {
        // Like every forwarder below, this creates the channel if needed, so it also works before
        // init.
        return channel().getWXAppId();
    }

    public static void authWechatResult(String code, String state, int type) {
        channel().authWechatResult(code, state, type);
    }

    public static void loginWechatResult(String code, String state, int type) {
        channel().loginWechatResult(code, state, type);
    }

    public static void payResultFromWechat(int resultCode) {
        channel().payResultFromWechat(resultCode);
    }

    public static void wechatShareResult(int errorCode) {
        channel().wechatShareResult(errorCode);
    }

    public static void appAttachBaseContext(Application app, Context base) {
        // Application hooks run before any Activity, so the channel is often first created here.
        channel().csdkOnAppAttachBaseContext(app, base);
    }

    public static void appOnCreate(Application app) {
        channel().csdkAppOnCreate(app);
    }

    public static void appConfigurationChanged(Application app, Configuration config) {
        channel().csdkOnAppConfigurationChanged(app, config);
    }

    public static void onStart(Activity act) {
        channel().csdkOnStart(act);
    }

    public static void onRestart(Activity act) {
        channel().csdkOnRestart(act);
    }

    public static void onResume(Activity act) {
        channel().csdkOnResume(act);
    }

    public static void onPause(Activity act) {
        channel().csdkOnPause(act);
    }

    public static void onStop(Activity act) {
        channel().csdkOnStop(act);
    }

    public static void onDestroy(Activity act) {
        channel().csdkOnDestroy(act);
    }

    public static void onNewIntent(Activity act, Intent intent) {
        channel().csdkOnNewIntent(act, intent);
    }

    public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        channel().csdkOnActivityResult(act, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        channel().csdkOnRequestPermissionsResult(act, requestCode, permissions, grantResults);
    }
}
