/*
 * Routes game analytics events to a single collector chosen at startup and ignores them when none
 * is ready. `init(Application)` reads flags and app ids from the asset `NorlaTroConfig.ini`. It
 * then picks either a reflectively created default collector or a fallback set earlier through
 * `setDYApiCollectInterface` or `setKsApiCollectInterface`. `initColloctor` initializes that
 * collector and sets `iniCollectEnd`. The expected order is: fallback setters, then `init`, then
 * `initColloctor`, then events. Each event method returns without effect unless both a collector
 * exists and `iniCollectEnd` is true. The timer start and stop methods hand retention timing to
 * `CollectTimerReceiver`, which calls back into the retention methods here.
 */
package com.norlatro.messagecollect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norlatro.messagecollect.collect.CollectInterface;

import java.io.InputStream;
import java.util.Properties;

public class CollectManager {
    private final static String TAG="motitor_sdk";
    /**
     * Created on the first `getInstance` call and never replaced, so collector choice, flags and
     * listener are shared by every caller.
     */
    private static CollectManager mCollectManager = null;
    private CollectManager() {

    }
    public static CollectManager getInstance() {
        if (mCollectManager == null) {
            mCollectManager = new CollectManager();
        }
        return mCollectManager;
    }

    /**
     * Single listener that `setMapData` forwards to; a new `addMonitorListener` call replaces it,
     * and while it is null the data is dropped.
     */
    private UploadLogListener mLogListener;
    /**
     * Collector chosen by `init`; it stays null when neither flag is on or reflection fails, which
     * makes every event method a no-op.
     */
    private CollectInterface collectInterface;
    /**
     * Fallback used only when `isJuLiangCollect` is true and `JuLiangAppId` is empty or "0";
     * `init` reads it, so it must be set before `init` runs.
     */
    private CollectInterface dyApiCollectInterface;
    /**
     * Fallback used only when `isKWaiCollect` is true and `KwaiAppId` is empty or "0"; it must be
     * set before `init`.
     */
    private CollectInterface ksApiCollectInterface;
    @SuppressWarnings("FieldCanBeLocal")
    private final static String DEFAULT_PKG_NAME = "com.norlatro.messagecollect.collect";
    /**
     * Both flags are filled from the config file by `init` and stay false if it was never called
     * or the file could not be read.
     */
    boolean isKWaiCollect = false;
    boolean isJuLiangCollect = false;

    /**
     * 初始完成
     */
    private boolean iniCollectEnd = false;

    public void setDYApiCollectInterface(CollectInterface dyApiCollectInterface) {
        this.dyApiCollectInterface = dyApiCollectInterface;
    }

    public void setKsApiCollectInterface(CollectInterface ksApiCollectInterface) {
        this.ksApiCollectInterface = ksApiCollectInterface;
    }

    public boolean isKWaiCollect() {
        return this.isKWaiCollect;
    }

    public boolean isJuLiangCollect() {
        return this.isJuLiangCollect;
    }

    /**
     * Needs a class with an accessible no-argument constructor; a missing class or failed
     * instantiation yields null, which `init` treats as "no collector".
     */
    private CollectInterface newCollectorInstance(String className) {
        if (null == className || TextUtils.isEmpty(className)) {
            return null;
        }
        CollectInterface collectInterface;
        try {
            Class<?> clazz = Class.forName(className);
            collectInterface = (CollectInterface) clazz.newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            collectInterface = null;
        }
        return collectInterface;
    }
    /**
     * 须在application onCreate中调用
     */
    public void init(Application application) {
        // Once a collector has been chosen, later calls change nothing; if the previous call ended
        // with no collector, the config is read and selection runs again.
        if (collectInterface != null) {
            return;
        }
        String KwaiAppId = null;
        String JuLiangAppId = null;
        try (InputStream config = application.getResources().getAssets().open("NorlaTroConfig.ini")) {
            Properties properties = new Properties();
            properties.load(config);
            // A missing key gives null, which `String.valueOf` turns into "null", so the flag
            // parses as false; likewise a missing `JuLiangAppId` becomes the string "null", not
            // empty.
            isJuLiangCollect = Boolean.parseBoolean(String.valueOf(properties.get("isJuLiangCollect")));
            JuLiangAppId = String.valueOf(properties.get("JuLiangAppId"));
        } catch (Exception e) {
            isJuLiangCollect = false;
        }
        // 巨量的优先级高的快手
        if (!isJuLiangCollect) {
            // The asset is opened again because try-with-resources closed the first stream; this
            // branch runs only when `isJuLiangCollect` is false.
            try (InputStream config = application.getResources().getAssets().open("NorlaTroConfig.ini")) {
                Properties properties = new Properties();
                properties.load(config);
                isKWaiCollect = Boolean.parseBoolean(String.valueOf(properties.get("isKWaiCollect")));
                KwaiAppId = String.valueOf(properties.get("KwaiAppId"));
            } catch (Exception e) {
                isKWaiCollect = false;
            }
        }

        // Example: `isJuLiangCollect=true` and `JuLiangAppId=0` selects `dyApiCollectInterface`,
        // while `JuLiangAppId=123` or an absent key ("null") creates the `DouYinCollector` class
        // reflectively.
        if (isJuLiangCollect) {
            collectInterface = TextUtils.isEmpty(JuLiangAppId) || "0".equals(JuLiangAppId)
                    ? dyApiCollectInterface
                    : newCollectorInstance(DEFAULT_PKG_NAME + ".DouYinCollector");
        } else if (isKWaiCollect) {
            collectInterface = TextUtils.isEmpty(KwaiAppId) || "0".equals(KwaiAppId)
                    ? ksApiCollectInterface
                    : newCollectorInstance(DEFAULT_PKG_NAME + ".KuaiShouCollector");
        }
        // No flag set, or the chosen source returned null: stop here, so `onAppCreate` is never
        // called.
        if (collectInterface == null) {
            return;
        }
        Log.d(TAG,"onAppCreate");
        collectInterface.onAppCreate(application);
    }

    public void addMonitorListener(UploadLogListener listener) {
        this.mLogListener = listener;
    }

    /**
     * 初始化完成
     */
    public void initColloctor(Context context, String gameId, String channel, String rdId) {
        // Calls made before `init` produced a collector are dropped, and `iniCollectEnd` stays
        // false, so later events remain blocked too.
        if (collectInterface == null) {
            return;
        }
        collectInterface.init(context, gameId, channel, rdId);
        // Set only after the collector's own `init` returns; this is the second gate checked by
        // every event method below.
        iniCollectEnd = true;
        Log.d(TAG,"initColloctor");
    }

    public interface UploadLogListener {
        void uploadData(String eventType, String params, String cbid);
    }

    /**
     * Reflects the config flag only, not whether the `dyApiCollectInterface` fallback or the
     * reflective collector was picked.
     */
    public boolean isDYApiType() {
        return isJuLiangCollect;
    }

    public boolean isKsApiType() {
        // Reference comparison: true only when `init` chose the `ksApiCollectInterface` fallback,
        // that is, when `KwaiAppId` was empty or "0".
        return collectInterface != null && collectInterface == ksApiCollectInterface;
    }

    /**
     * Does not depend on the collector or `iniCollectEnd`; it works as soon as a listener is
     * added.
     */
    public void setMapData(String eventType, String params, String cb) {
        if (mLogListener != null) mLogListener.uploadData(eventType, params, cb);
    }

    /**
     * 用户在游戏中点击“注册”
     */
    public void onRegisterClick() {
        if (collectInterface == null) {
            return;
        }
        // Events that arrive before `initColloctor` are discarded, not queued; the same two checks
        // guard every event method below.
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.onRegisterClick();
        Log.d(TAG,"onRegisterClick");
    }

    /**
     * 注册事件
     */
    public void onEventRegister(String accountId, boolean isSuccess) {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.onEventRegister(accountId, isSuccess);
        Log.d(TAG,"onEventRegister");
    }

    /**
     * 登录事件
     *
     * @param success   true:成功登录，false:登录失败
     * @param accountId 游戏账号
     */
    public void onEventLogin(String accountId, boolean success) {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.onEventLogin(accountId, success);
        Log.d(TAG,"onEventLogin");
    }

    /**
     * 提交角色信息
     *
     * @param gameAreaId   当前角色所在区服 Id
     * @param userUniqueId 用户唯一标识 Id
     * @param userRoleName 用户角色名称
     */
    public void submitRoleInfo(int gameAreaId, String userUniqueId, String userRoleName) {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.submitRoleInfo(gameAreaId, userUniqueId, userRoleName);
        Log.d(TAG,"submitRoleInfo");
    }

    /**
     * 用户在游戏中支付一笔游戏币
     *
     * @param orderFormId           （必传）游戏服务商提交订单时必填的订单编号
     * @param paymentPackageId      （必传）充值游戏内物品或虚拟币ID
     * @param paymentPackageName    （必传）充值游戏内物品或虚拟币名称
     * @param paymentPackageTotal   （必传）充值了多少钱
     * @param paymentPackageNumber  （选传）充值了几份
     * @param isSuccess             （必传）true:成功， false:失败
     * @param isFirst               （必传）是否为首充
     * @param type                  充值方式（选传）
     */
    public void onEventPurchase(String orderFormId, String paymentPackageId, String paymentPackageName, int paymentPackageTotal, String paymentPackageNumber, boolean isSuccess, int isFirst, String type) {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        // Arguments are passed through unchanged; nothing here checks the fields that the Javadoc
        // marks as required.
        collectInterface.onEventPurchase(orderFormId, paymentPackageId, paymentPackageName, paymentPackageTotal, paymentPackageNumber, isSuccess, isFirst, type);
        Log.d(TAG,"onEventPurchase");
    }

    /**
     * 游戏中角色注销是触发
     */
    public void onLogout() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.onLogout();
        Log.d(TAG,"onLogout");
    }

    /**
     * 设置用户唯一标识
     *
     * @param userUniqueId 用户唯一标识
     */
    public void setUserUniqueID(String userUniqueId) {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.setUserUniqueID(userUniqueId);
        Log.d(TAG,"setUserUniqueID");
    }

    /**
     * 订单提交
     */
    public void onOrderSubmit(int money) {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        // Unlike the account and payment events, the order and retention methods write no debug
        // log.
        collectInterface.onOrderSubmit(money);
    }

    /**
     * 次日留存
     */
    public void onNextDayStay() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.onNextDayStay();
    }

    /**
     * 第2天留存
     */

    public void on2dayStay() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.on2dayStay();
    }

    /**
     * 第3天留存
     */

    public void on3dayStay() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.on3dayStay();
    }

    /**
     * 第4天留存
     */

    public void on4dayStay() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.on4dayStay();
    }

    /**
     * 第5天留存
     */

    public void on5dayStay() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.on5dayStay();
    }

    /**
     * 第6天留存
     */

    public void on6dayStay() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.on6dayStay();
    }

    /**
     * 第7天留存
     */

    public void onWeekStay() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.onWeekStay();
    }

    /**
     * 第14天留存
     */

    public void on14dayStay() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.on14dayStay();
    }

    /**
     * 第30天留存
     */

    public void on30dayStay() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.on30dayStay();
    }

    /**
     * >=24h的留存
     */

    public void on24hStay() {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.on24hStay();
    }

    /**
     * 初始化留存次日、begin
     */
    public void onTimeCollectStart(Context mContext) {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        // The application context is used so the registration does not depend on an Activity;
        // `registerReceiver` keeps at most one receiver and only refreshes its stored context when
        // called again.
        CollectTimerReceiver.registerReceiver(mContext.getApplicationContext());
    }

    /**
     * 初始化留存次日、stop
     */
    public void onTimeCollectStop(Context mContext) {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        // Stopping is also gated on initialization, so calls made before `initColloctor` leave an
        // existing registration in place.
        CollectTimerReceiver.unregisterReceiver(mContext.getApplicationContext());
    }

    /**
     * Activity生命周期的调用
     */

    public void onResume(Activity activity) {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        // Activity lifecycle calls are forwarded only after initialization, like the other events.
        collectInterface.onResume(activity);
        Log.d(TAG,"onResume");
    }

    public void onPause(Activity activity) {
        if (collectInterface == null) {
            return;
        }
        if (!iniCollectEnd) {
            return;
        }
        collectInterface.onPause(activity);
        Log.d(TAG,"onPause");
    }

}
