/*
 * Each public method is static and delegates to singletons: OUniSDKManager holds the settings and
 * main activity, ActionDispatcher runs actions, and LoginHandler and UserInfoUpdateHandler keep
 * the user and the logout callback. Actions answer through OUniActionCallBack with an int code,
 * which each method turns into the game's own callback: 1 is success, 2 is cancel for login and
 * pay, and the other codes count as failure. Pay reports to the collector both before the action
 * starts and when its result arrives.
 */
package com.dranolix.gamesdk.api;

import android.app.Activity;
import android.content.Intent;

import com.dranolix.gamesdk.callback.OUniActionCallBack;
import com.dranolix.gamesdk.callback.OUniAuthCallBack;
import com.dranolix.gamesdk.callback.OUniExitCallBack;
import com.dranolix.gamesdk.callback.OUniLoginCallBack;
import com.dranolix.gamesdk.callback.OUniLogoutCallBack;
import com.dranolix.gamesdk.callback.OUniPayCallBack;
import com.dranolix.gamesdk.handler.LoginHandler;
import com.dranolix.gamesdk.handler.UserInfoUpdateHandler;
import com.dranolix.gamesdk.manager.ActionDispatcher;
import com.dranolix.gamesdk.manager.OUniSDKManager;
import com.dranolix.gamesdk.model.params.OUniPayParams;
import com.dranolix.gamesdk.model.params.OUniRoleInfo;
import com.dranolix.gamesdk.model.params.OUniUserInfo;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.main.MainSDK;
import com.norlatro.messagecollect.CollectManager;

import java.util.HashMap;

/**
 * The OUni SDK's facade for the game. Auth, login, pay and exit run as ActionDispatcher's tasks
 * on the channel (MainSDK); role upload and the lifecycle go to the channel directly. Logins,
 * roles, orders and purchases are also told to the event collector (CollectManager).
 */
public class OUniApi {

    /** Loads the module table and the config, and starts the handlers. */
    public static void onCreate(Activity activity) {
        // Null params mean no overrides; auth later calls init again with the game's values.
        OUniSDKManager.getInstance().init(activity, null);
    }

    /**
     * Loads the config with the caller's values over it (params may be null), then
     * initialises the channel. Once that is done, the event collector starts with the game id and
     * channel, and so does its retention timer.
     */
    public static void auth(final Activity activity, HashMap<String, String> params, final OUniAuthCallBack callBack) {
        OUniSDKManager.getInstance().init(activity, params);
        // The dispatcher answers 1 for success and 0 for failure; any other code reaches neither
        // callback.
        ActionDispatcher.getInstance().startInit(activity, new OUniActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                if (code == 1) {
                    OUniSDKManager manager = OUniSDKManager.getInstance();
                    // The collector starts only after a successful init, so a failed auth never
                    // starts it or its timer.
                    CollectManager.getInstance().initColloctor(activity, manager.getGameId(), manager.getDeepChannel(), manager.getSourceId());
                    CollectManager.getInstance().onTimeCollectStart(activity);
                    callBack.onAuthSuccess();
                } else if (code == 0) {
                    callBack.onAuthFailed();
                }
            }
        });
    }

    public static void login(Activity activity, final OUniLoginCallBack callBack) {
        ActionDispatcher.getInstance().startLogin(activity, new OUniActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                if (code == 1) {
                    // data is cast to OUniUserInfo only on code 1; other codes ignore it.
                    callBack.onLoginSuccess((OUniUserInfo) data);
                } else if (code == 2) {
                    callBack.onLoginCanceled();
                } else {
                    // Every code except 1 and 2, including 0, is reported as a failure.
                    callBack.onLoginFailed();
                }
            }
        }, OUniSDKManager.getInstance().getGameName(), activity.getPackageName());
    }

    public static boolean isLogin() {
        // Logged in means LoginHandler currently holds a user object.
        return LoginHandler.getInstance().getUser() != null;
    }

    /** "" when no one is logged in. */
    public static String getUserName() {
        OUniUserInfo user = LoginHandler.getInstance().getUser();
        return user == null ? "" : user.getUserName();
    }

    /** The result reaches the callback that registerLogoutCallBack set. */
    public static void logoutAccount() {
        // Takes the activity stored in OUniSDKManager, not one from the caller.
        UserInfoUpdateHandler.getInstance().logout(OUniSDKManager.getInstance().getMainActivity());
    }

    public static void registerLogoutCallBack(OUniLogoutCallBack callBack) {
        UserInfoUpdateHandler.getInstance().setLogoutCallBack(callBack);
    }

    /** The channel pays for the role that setUserGameRole uploaded last. */
    public static void pay(Activity activity, final OUniPayParams params, final OUniPayCallBack callBack) {
        // Reported before the channel starts, so the collector counts the order even if paying is
        // cancelled or fails.
        CollectManager.getInstance().onOrderSubmit((int) params.getAmount());
        // The channel gets the amount as String.valueOf of the original value, while the collector
        // gets it cast to int.
        ActionDispatcher.getInstance().startPay(activity, new OUniActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                // Sent for every result; success is true only for code 1, so a cancel is recorded
                // as an unsuccessful purchase.
                CollectManager.getInstance().onEventPurchase(params.getOrderId(), params.getProductId(),
                        params.getProductName(), (int) params.getAmount(), null, code == 1, 0, null);
                if (code == 1) {
                    callBack.onPaySuccess();
                } else if (code == 2) {
                    callBack.onPayCancel();
                } else {
                    callBack.onPayFailed();
                }
            }
        }, params.getUserName(), params.getOrderId(), String.valueOf(params.getAmount()), params.getProductName(),
                activity.getPackageName());
    }

    /** The game hears onExit first: the channel then closes it when the player quits. */
    public static void exit(Activity activity, OUniExitCallBack callBack) {
        // onExit runs synchronously before the dispatcher gets the exit action.
        callBack.onExit();
        ActionDispatcher.getInstance().startExit(activity);
    }

    /** Every submit type (create, enter, level up, exit) uploads the role to the channel. */
    public static void setUserGameRole(Activity activity, String userName, OUniRoleInfo roleInfo) {
        MainSDK.upRoleMsg(activity, new RoleInfoBean(roleInfo.getServiceId(), roleInfo.getServiceName(),
                roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getRoleLevel()));
        // The collector gets the numeric area id and the role name; role id and level go only to
        // the channel.
        CollectManager.getInstance().submitRoleInfo(areaId(roleInfo.getServiceId()), userName, roleInfo.getRoleName());
    }

    /** The server id as the collector's area id; 0 when it is no number. */
    private static int areaId(String serviceId) {
        try {
            // e.g. "12" gives 12, while "s1" or null throw NumberFormatException and give 0.
            return Integer.parseInt(serviceId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void onStart(Activity activity) {
        // This and the lifecycle methods below forward each call unchanged to the MainSDK method
        // of the same name.
        MainSDK.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        MainSDK.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        MainSDK.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MainSDK.onPause(activity);
    }

    public static void onStop(Activity activity) {
        MainSDK.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        MainSDK.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        MainSDK.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MainSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MainSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
