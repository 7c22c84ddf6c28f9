/*
 * Exposes a game-facing API that forwards each call either to SdkApi, naming a module such as
 * "platform", "advert" or "config" plus an action and a parameter map, or to ActivityLifecycle for
 * activity and game lifecycle events. Calls that expect an answer first store their listener in
 * the shared CallbackDispatcher, then invoke SdkApi. The two login methods register the init,
 * logout and optional extend listeners, then start SdkApi with the dispatcher's framework
 * callback. Role events share one parameter builder, and some accessors answer locally from fixed
 * values, the device or the default locale.
 */
package com.sdk.bridge2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.bridge.PlatformHandler;
import com.sdk.bridge.PlatformModule;
import com.app.splash.CallbackDispatcher;
import com.app.splash.LogoUtils;
import com.a.c.data.SdkUserInfo;
import com.sdk.splash.listener.GuestUpgradeListener;
import com.app.splash.listener.IntStringIntListener;
import com.app.splash.listener.IntStringListener;
import com.app.splash.listener.SplashExtListener;
import com.sdk.splash.listener.SplashListener;
import com.app.splash.listener.StringIntIntListener;
import com.app.splash.listener.StringIntListener;
import com.app.splash.listener.StringIntStringListener;
import com.app.splash.listener.TripleStringListener;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SdkBridge {
    /**
     * Created on the first getInstance call and reused for every call after that.
     */
    private static SdkBridge instance;


    public static SdkBridge getInstance() {
        if (instance == null) {
            instance = new SdkBridge();
        }
        return instance;
    }

    //=== 通用功能 ===
    public void setDebugEnabled(boolean enable) {
        SdkApi.setLogOpen(enable);
    }

    /**
     * Asks the config module for the key's value. A null or empty answer falls back to the
     * caller's default: if the module returns "" for a key with default "1", the result is "1".
     */
    public String getConfigValue(String key, String defaultValue) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        String result = SdkApi.invokeString("config", "getValue", params);
        return TextUtils.isEmpty(result) ? defaultValue : result;
    }

    public void setCustomParams(Map<String, String> params) {
    }

    //=== 数据埋点功能 ===
    public void setStatsEnabled(boolean enable) {
        // Only false has an effect, forbidding the "stats" module; passing true does nothing here,
        // so it does not undo an earlier forbid.
        if (!enable) {
            SdkApi.forbidModule("stats");
        }
    }

    /**
     * Goes through the same platform "report" action as reportEvent, not through the stats module.
     * Caller params are merged after event_id, so a param named event_id replaces the event name:
     * eventName "a" with {event_id: "b"} sends "b".
     */
    public void reportStatsEvent(String eventName, Map<String, String> params) {
        Map<String, String> extras = new HashMap<>();
        extras.put("event_id", eventName);
        if (params != null && !params.isEmpty()) {
            extras.putAll(params);
        }
        SdkApi.invoke("platform", "report", extras);
    }

    //=== 广告功能 ===
    public void setAdvertEnabled(boolean enable) {
        // As with stats, only false acts, by forbidding the "advert" module.
        if (!enable) {
            SdkApi.forbidModule("advert");
        }
    }

    /**
     * Builds the same event_id map as reportStatsEvent but sends it to the advert module's "track"
     * action.
     */
    public void trackEvent(String eventName, Map<String, String> params) {
        Map<String, String> extras = new HashMap<>();
        extras.put("event_id", eventName);
        if (params != null && !params.isEmpty()) {
            extras.putAll(params);
        }
        SdkApi.invoke("advert", "track", extras);
    }

    //=== 框架生命周期 ===

    /**
     * 旧版关闭闪屏接口。
     */
    public void closeSplashLogo(Activity activity, SplashListener callback) {
        // Stores the callback, tells the framework to close its own logo by passing
        // closeLogo=true, then shows the bundled "sdk_logo.png" on the given activity.
        Log.d("result", "老的闪屏接口，关闭新framework闪屏");
        CallbackDispatcher.getInstance().setShowLogoCallBack(callback);
        Map<String, String> data = new HashMap<>();
        data.put("closeLogo", "true");
        PlatformHandler.getInstance().closeLogo(data);
        LogoUtils.showLogo(activity, "sdk_logo.png");
    }

    /**
     * Same steps as closeSplashLogo, but shows a logo file chosen by the caller instead of the
     * bundled one.
     */
    public void closeSplashLogoWithFile(Activity activity, String logoFile, SplashListener callback) {
        CallbackDispatcher.getInstance().setShowLogoCallBack(callback);
        Log.d("result", "老的闪屏接口，关闭新framework闪屏");
        Map<String, String> data = new HashMap<>();
        data.put("closeLogo", "true");
        PlatformHandler.getInstance().closeLogo(data);
        LogoUtils.showLogo(activity, logoFile);
    }

    public void onNewIntent(Intent intent) {
        ActivityLifecycle.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ActivityLifecycle.onConfigurationChanged(newConfig);
    }

    public void onActivityStart() {
        ActivityLifecycle.onStart();
    }

    public void onCreateActivity(Bundle bundle) {
        ActivityLifecycle.onSaveInstanceState(bundle);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, SdkUserInfo userInfo) {
        // Only the request code, result code and intent reach ActivityLifecycle.
        ActivityLifecycle.onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityStop() {
        ActivityLifecycle.onStop();
    }

    public void onActivityPause() {
        ActivityLifecycle.onPause();
    }

    public void onActivityDestroy() {
        ActivityLifecycle.onDestroy();
    }

    //=== 登录功能 ===
    public void loginWithCallbacks(Activity activity, int versionCode, IntStringIntListener onExitCallback, StringIntIntListener onLogoutCallback) {
        // The exit listener is registered as the platform-init callback and the logout listener as
        // the logout callback, both before SdkApi.init, so they are stored before init can report
        // back. versionCode is not passed on.
        CallbackDispatcher.getInstance().setPlatformInitCallBack(onExitCallback);
        CallbackDispatcher.getInstance().setLogoutCallBack(onLogoutCallback);
        SdkApi.init(activity, CallbackDispatcher.getInstance().getFrameworkCallBack());
    }

    public void loginWithExtraCallback(Activity activity, int versionCode, IntStringIntListener onExitCallback, StringIntIntListener onLogoutCallback, TripleStringListener onExtraCallback) {
        // Same as loginWithCallbacks, plus an extend callback that is registered before init.
        CallbackDispatcher.getInstance().setPlatformInitCallBack(onExitCallback);
        CallbackDispatcher.getInstance().setExtendCallBack(onExtraCallback);
        CallbackDispatcher.getInstance().setLogoutCallBack(onLogoutCallback);
        SdkApi.init(activity, CallbackDispatcher.getInstance().getFrameworkCallBack());
    }

    public Boolean hasGuest() {
        return SdkApi.invokeBool("platform", "hasGuest", null);
    }

    public void login(StringIntListener callback) {
        // The listener is stored first so the dispatcher holds it when the platform's login result
        // comes back through the framework callback.
        CallbackDispatcher.getInstance().setLoginCallBack(callback);
        SdkApi.invoke("platform", "login", null);
    }

    public void openLoginPage() {
        SdkApi.invoke("platform", "openLoginPage", null);
    }

    public void guestUpgrade(GuestUpgradeListener listener) {
        // Registers the upgrade listener before asking the platform to upgrade the guest account.
        CallbackDispatcher.getInstance().setUpGradeGuestCallBack(listener);
        SdkApi.invoke("platform", "guestUpgrade", null);
    }

    public void logout(SdkUserInfo userInfo) {
        SdkApi.invoke("platform", "logout", null);
    }

    public boolean hasUserCenter() {
        return SdkApi.invokeBool("platform", "hasUserCenter", null);
    }

    public void openUserCenter(SdkUserInfo userInfo) {
        SdkApi.invoke("platform", "openUserCenter", null);
    }

    public void openHomePage(SdkUserInfo userInfo) {
        SdkApi.invoke("platform", "openHomePage", null);
    }

    public void exit(SplashExtListener listener, SdkUserInfo userInfo) {
        // The exit listener is stored before the platform exit action starts.
        CallbackDispatcher.getInstance().setExitCallBack(listener);
        SdkApi.invoke("platform", "exit", null);
    }

    public boolean hasForum() {
        return SdkApi.invokeBool("platform", "hasForum", null);
    }

    public void openForum(SdkUserInfo userInfo) {
        SdkApi.invoke("platform", "openForum", null);
    }

    public boolean hasCustomerService() {
        return SdkApi.invokeBool("platform", "hasCustomerService", null);
    }

    public void openCustomerService(SdkUserInfo userInfo) {
        SdkApi.invoke("platform", "openCustomerService", null);
    }

    //=== 支付功能 ===
    public void payWithFloatPrice(float price, String productId, String productName, String productDesc, String unitName, String serverId, String roleId, String roleName, int count, IntStringListener onPayCallback, SdkUserInfo userInfo) {

        CallbackDispatcher.getInstance().setPayCallBack(onPayCallback);
        Map<String, Object> params = new HashMap<>();
        // The float becomes a string through concatenation, so 6f is sent as "6.0" and 0.5f as
        // "0.5", while payWithIntPrice sends 6 as "6".
        params.put("price", price + "");
        params.put("productId", productId);
        params.put("productName", productName);
        params.put("productDesc", productDesc);
        params.put("pointRate", unitName);
        params.put("pointName", serverId);
        params.put("orderTitle", roleId);
        params.put("payExtra", roleName);
        // userInfo must not be null. Its extras, when set, are merged last and override any fixed key with
        // the same name.
        if (userInfo.getExtras() != null) {
            params.putAll(userInfo.getExtras());
        }
        SdkApi.invoke("platform", "pay", params);
    }


    /**
     * Builds the same parameter map as payWithFloatPrice; only the price text differs. userInfo
     * must not be null, and its extras override fixed keys of the same name.
     */
    public void payWithIntPrice(int price, String productId, String productName, String productDesc, String unitName, String serverId, String roleId, String roleName, int count, IntStringListener onPayCallback, SdkUserInfo userInfo) {
        CallbackDispatcher.getInstance().setPayCallBack(onPayCallback);
        Map<String, Object> params = new HashMap<>();
        params.put("price", price + "");
        params.put("productId", productId);
        params.put("productName", productName);
        params.put("productDesc", productDesc);
        params.put("pointRate", unitName);
        params.put("pointName", serverId);
        params.put("orderTitle", roleId);
        params.put("payExtra", roleName);
        if (userInfo.getExtras() != null) {
            params.putAll(userInfo.getExtras());
        }
        SdkApi.invoke("platform", "pay", params);
    }


    public void setTipsEnabled(boolean enable) {
    }

    public void setFloatWindowEnabled(boolean enable) {
    }

    /**
     * Same map and destination as reportStatsEvent: event_id first, then caller params, which can
     * override it.
     */
    public void reportEvent(String eventName, Map<String, String> params) {
        Map<String, String> extras = new HashMap<>();
        extras.put("event_id", eventName);
        if (params != null && !params.isEmpty()) {
            extras.putAll(params);
        }
        SdkApi.invoke("platform", "report", extras);
    }

    public void openFloatWindow(int x, int y, SdkUserInfo userInfo) {
        SdkApi.invoke("platform", "openFloatWindow", null);
    }

    public void closeFloatWindow() {
        SdkApi.invoke("platform", "closeFloatWindow", null);
    }

    public boolean hasFloatWindow() {
        return SdkApi.invokeBool("platform", "hasFloatWindow", null);
    }


    /**
     * A null userInfo yields an empty map rather than null, so enterGame, createRole and levelUp
     * always pass a map to SdkApi.
     */
    private Map<String, Object> buildRoleParams(SdkUserInfo userInfo) {
        Map<String, Object> params = new HashMap<>();
        if (userInfo == null) {
            return params;
        }
        // Role id and role name go under role_id and role_name.
        params.put("role_id", userInfo.getRoleId());
        params.put("role_name", userInfo.getRoleName());
        params.put("level", userInfo.getSessionToken());
        params.put("server_id", userInfo.getAppId());
        params.put("server_name", userInfo.getServerId());
        // Extras, when set, go in last, so they override any of the keys set above.
        if (userInfo.getExtras() != null) {
            params.putAll(userInfo.getExtras());
        }
        return params;
    }

    public void enterGame(SdkUserInfo roleInfo) {
        SdkApi.invoke("platform", "enterGame", buildRoleParams(roleInfo));
    }

    public void createRole(SdkUserInfo roleInfo) {
        SdkApi.invoke("platform", "createRole", buildRoleParams(roleInfo));
    }

    public void levelUp(SdkUserInfo roleInfo) {
        SdkApi.invoke("platform", "levelUp", buildRoleParams(roleInfo));
    }

    public void pauseGame(SdkUserInfo data) {
        // Game pause and resume map directly onto the activity lifecycle's onPause and onResume.
        ActivityLifecycle.onPause();
    }

    public void resumeGame(SdkUserInfo data) {
        ActivityLifecycle.onResume();
    }

    public void onGameEvent(String event, SdkUserInfo roleInfo) {
        // A null event is logged and ignored, so the equals checks below never run on null.
        if (event == null) {
            BCoreLog.d("eventName==null");
            return;
        }
        // Matching is exact and case-sensitive: "EnterGame" falls through to the last branch and
        // is only logged.
        if (event.equals("enterGame")) {
            enterGame(roleInfo);
        } else if (event.equals("createRole")) {
            createRole(roleInfo);
        } else if (event.equals("pauseGame")) {
            pauseGame(roleInfo);
        } else if (event.equals("exitGame")) {
            exitGame(roleInfo);
        } else if (event.equals("resumeGame")) {
            resumeGame(roleInfo);
        } else if (event.equals("levelUp")) {
            levelUp(roleInfo);
        } else if (event.equals("startGame")) {
            startGame(roleInfo);
        } else if (event.equals("stopGame")) {
            stopGame(roleInfo);
        } else {
            BCoreLog.d("onGameEvent : eventName 找不到对应的值");
        }
    }

    public void exitGame(SdkUserInfo data) {
    }

    public void stopGame(SdkUserInfo data) {
        // Game stop and start map onto the activity lifecycle's onStop and onStart.
        ActivityLifecycle.onStop();
    }

    public void startGame(SdkUserInfo data) {
        ActivityLifecycle.onStart();
    }

    public void otherFunction(String funcName, String funcParams, StringIntStringListener callback) {
        // The listener is stored before the invoke. The function name and its parameter string are
        // passed to the platform unparsed, under otherFuncName and otherFuncParams.
        CallbackDispatcher.getInstance().setOtherFunctionCallBack(callback);
        Map<String, String> params = new HashMap<>();
        params.put("otherFuncName", funcName);
        params.put("otherFuncParams", funcParams);
        SdkApi.invoke("platform", "otherFunction", params);
    }

    public int getVersionCode() {
        // A fixed value returned locally, not read from SdkApi.
        return 115;
    }

    public String getSdkVersionName() {
        // Also a fixed value, not queried from the platform.
        return "3.3.3";
    }

    public String getDeviceUuid() {
        BCoreLog.i("getDeviceUUID");
        // Without an activity registered in PlatformModule, no device id can be read, so the fixed
        // "0_0_0" is returned instead.
        Activity activity = PlatformModule.getInstance().getActivity();
        if (activity == null) {
            return "0_0_0";
        }
        return DeviceUtil.getDeviceId(activity);
    }

    public String getCollectingData() {
        return AppUtils.getCollectingData();
    }

    public String getCollectingInfo() {
        // Returns the same value as getCollectingData.
        return AppUtils.getCollectingData();
    }

    public String getLanguage3() {
        // Three-letter code of the default locale's language, such as "eng" for English; Locale
        // throws MissingResourceException when no such code exists.
        return Locale.getDefault().getISO3Language();
    }

    public String getCountry2() {
        // Two-letter country of the default locale, such as "US", or an empty string when the
        // locale has no country.
        return Locale.getDefault().getCountry();
    }
}
