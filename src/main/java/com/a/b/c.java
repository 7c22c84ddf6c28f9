/*
 * Adapts the OUni game SDK to the DefaultPlatform bridge as a lazily created singleton. init
 * stores the Activity and schedules authorization; login, pay, logout and exit then call OUniApi
 * with that Activity and turn its callbacks into ResultDispatcher results. Payment runs as a
 * chain: pay asks PluginTools for an order id, OrderIdCallback fetches a signature,
 * OtherInfoCallback calls doPay, and PayCallback reports the outcome. Game events upload role data
 * through uploadRoleInfo, and Activity lifecycle events are forwarded to OUniApi after the
 * superclass handles them.
 */
package com.a.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.sdk.bridge.DefaultPlatform;
import com.a.a.b.gateway.GameDataManager;
import com.a.c.data.SdkDataStore;
import com.a.c.data.SdkUserInfo;
import com.dranolix.gamesdk.api.OUniApi;
import com.dranolix.gamesdk.model.params.OUniPayParams;
import com.dranolix.gamesdk.model.params.OUniRoleInfo;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.su.platform.utils.PluginTools;

import java.util.Map;

/**
 * OUni( 歪优) 平台接入
 */
public class c extends DefaultPlatform {
    /**
     * Key under which SdkDataStore holds this channel's config; it is also passed to
     * PluginTools.getOrderId.
     */
    private static final String TAG = "com.a.b.c";

    private static c instance;
    Map<String, String> config = SdkDataStore.getInstance().getMap(TAG);
    /**
     * partnerId is copied out of config once, when the singleton is built, so a pid set later is
     * not picked up by login verification.
     */
    String partnerId = config.get("pid");
    /**
     * Null until init runs, and the OUniApi calls below pass it, so init must come before login,
     * pay, exit and the lifecycle forwards.
     */
    Activity activity = null;

    private c() {
    }


    public static c getInstance() {
        if (instance == null) {
            instance = new c();
        }

        return instance;
    }

    @Override
    public void init(final Activity app) {
        activity = app;
        BCoreLog.d("init start");
        // onCreate runs at once, while the auth request posted next runs on the Activity's main
        // thread 1500 ms later; init success or failure is reported only from AuthCallback.
        OUniApi.onCreate(app);

        //延迟发起鉴权
        new Handler(app.getMainLooper()).postDelayed(new com.a.b.AuthStarter(this), 1500L);
    }


    @Override
    public void pay(float amount, final String productId, final String productName,
                    final String productDesc, final String pointRate, final String pointName, final String orderTitle,
                    final String ext, int channelId) {
        final SdkUserInfo roleInfo = GameDataManager.getInstance().getSession().toRoleInfo();
        // The role snapshot taken here travels unchanged to doPay through both callbacks. The
        // amount is cast to int for the order request, so 6.5 becomes 6, while OrderIdCallback
        // keeps the float 6.5 for OUni.
        PluginTools.getOrderId(TAG, (int) amount, channelId, productId, productName, ext, roleInfo, new com.a.b.OrderIdCallback(this, amount, productName, productDesc, roleInfo));
    }


    void doPay(float amount, String orderId, String productName, String productDesc, String productId, String cpSign, SdkUserInfo userInfo) {//创建订单信息
        OUniPayParams payParams = new OUniPayParams();
        // doPay is reached from OtherInfoCallback once an order id and cpSign exist; the user name
        // comes from the OUni session itself.
        payParams.setUserName(OUniApi.getUserName());
        payParams.setAmount(amount);
        payParams.setOrderId(orderId);
        payParams.setRoleName(userInfo.getUserId());
        payParams.setRoleId(userInfo.getRoleName());
        payParams.setProductName(productName);//商品名称
        payParams.setProductDesc(productDesc);//商品描述
        payParams.setProductId(productId);
        String time = String.valueOf(System.currentTimeMillis());
        payParams.setOrderTime(time);
        // The opSid value is passed as the server id, with getAppId() given as its default.
        payParams.setGameServerId(userInfo.getValue("opSid", userInfo.getAppId()));//游戏区服id
        payParams.setGameServerName(userInfo.getServerId());//游戏区服名称
        payParams.setExtra(orderId);//扩展信息
        payParams.setCpSign(cpSign);
        OUniApi.pay(activity, payParams, new com.a.b.PayCallback(this));
    }

    @Override
    public void login() {
        super.login();
        // Login results arrive in LoginCallback, where success goes on to PluginTools.loginVerify
        // rather than being reported here.
        OUniApi.login(activity, new com.a.b.LoginCallback(this));
    }

    @Override
    public int getLogoutType() {
        return 115;
    }

    @Override
    public void logout() {
        // When OUni reports no login, nothing is called and no logout result is dispatched.
        if (OUniApi.isLogin()) {
            BCoreLog.d(  "logoutAccount==");
            OUniApi.logoutAccount();
        }
    }

    @Override
    public void exit() {
        OUniApi.exit(activity, new com.a.b.ExitCallback(this));
    }

    @Override
    public void onEnterGame() {
        super.onEnterGame();
        uploadRoleInfo(2);
    }

    @Override
    public void onCreateRole() {
        super.onCreateRole();
        uploadRoleInfo(1);
    }


    @Override
    public void onResume() {
        // Each lifecycle forward runs the superclass first, then hands the activity stored by init
        // to OUniApi.
        super.onResume();
        OUniApi.onResume(activity);

    }

    @Override
    public void onLevelUp() {
        super.onLevelUp();
        uploadRoleInfo(3);
    }

    @Override
    public void onExitGame() {
        super.onExitGame();
        uploadRoleInfo(4);
    }

    /**
     * submitType is 1 for role creation, 2 for entering the game, 3 for level-up and 4 for
     * leaving, as passed by the four hooks above; each call reads a fresh role snapshot from the
     * current session.
     */
    private void uploadRoleInfo(int submitType) {
        SdkUserInfo userInfo = GameDataManager.getInstance().getSession().toRoleInfo();
        OUniRoleInfo oUniRoleInfo = new OUniRoleInfo();
        oUniRoleInfo.setRoleId(userInfo.getRoleName());
        oUniRoleInfo.setRoleName(userInfo.getUserId());
        // Integer.parseInt throws NumberFormatException when this value is null or not a whole
        // number, such as "12a", and the exception leaves the calling event hook.
        oUniRoleInfo.setRoleLevel(Integer.parseInt(userInfo.getSessionToken()));
        oUniRoleInfo.setServiceId(userInfo.getValue("opSid", userInfo.getAppId()));
        oUniRoleInfo.setServiceName(userInfo.getServerId());//游戏服务器名称
        // Optional fields are read with fixed defaults: "0" for numbers and ids, "男" for gender
        // and "无" for profession.
        oUniRoleInfo.setBalance(userInfo.getValue("balance", "0"));
        oUniRoleInfo.setRolePower(userInfo.getValue("power", "0"));
        oUniRoleInfo.setVipLevel(userInfo.getValue("vip", "0"));
        oUniRoleInfo.setPartyName(userInfo.getValue("partyname", "0"));
        oUniRoleInfo.setPartyId(userInfo.getValue("partyid", "0"));
        oUniRoleInfo.setRoleGender(userInfo.getValue("gender", "男"));
        oUniRoleInfo.setPartyRoleId(userInfo.getValue("partyroleid", "0"));
        oUniRoleInfo.setProfessionId(userInfo.getValue("professionid", "0"));
        oUniRoleInfo.setProfession(userInfo.getValue("profession", "无"));
        oUniRoleInfo.setRoleCreateTime(userInfo.getValue("roleCreateTime", "0"));
        oUniRoleInfo.setSubmitType(submitType);
        BCoreLog.d("uploadRole roleInfo==" + oUniRoleInfo);
        OUniApi.setUserGameRole(activity, OUniApi.getUserName(), oUniRoleInfo);

    }

    @Override
    public void onPause() {
        super.onPause();
        OUniApi.onPause(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OUniApi.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OUniApi.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OUniApi.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


    @Override
    public void onStop() {
        super.onStop();
        OUniApi.onStop(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        OUniApi.onStart(activity);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        OUniApi.onRestart(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OUniApi.onDestroy(activity);
    }

    //注册注销（切换账号）接口
    void registerLogoutCallback() {
        // A new LogoutCallback is created on each call; AuthCallback.onAuthSuccess invokes this
        // method.
        OUniApi.registerLogoutCallBack(new com.a.b.LogoutCallback(this));
    }

}
