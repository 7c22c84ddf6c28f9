/*
 * Stand-in for the outside attribution SDKs behind the collectors that CollectManager loads by
 * name (DouYinCollector, KuaiShouCollector): each event told is kept in TOLD, in order, as
 * "<collector> <event> <arguments…>", and logged, instead of being sent.
 */
package com.norlatro.messagecollect.collect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KeptCollector implements CollectInterface {

    public static final List<String> TOLD = new CopyOnWriteArrayList<String>();

    private void keep(String event, Object... args) {
        StringBuilder line = new StringBuilder(getClass().getSimpleName()).append(' ').append(event);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.i("KeptCollector", line.toString());
        TOLD.add(line.toString());
    }

    public void onAppCreate(Application application) {
        keep("onAppCreate", application.getPackageName());
    }

    public void init(Context context, String gameId, String channel, String rdId) {
        keep("init", gameId, channel, rdId);
    }

    public void onRegisterClick() {
        keep("onRegisterClick");
    }

    public void onEventRegister(String accountId, boolean success) {
        keep("onEventRegister", accountId, success);
    }

    public void onEventLogin(String accountId, boolean success) {
        keep("onEventLogin", accountId, success);
    }

    public void submitRoleInfo(int gameAreaId, String userUniqueId, String roleName) {
        keep("submitRoleInfo", gameAreaId, userUniqueId, roleName);
    }

    public void onEventPurchase(String orderId, String packageId, String packageName, int total, String number,
                                boolean success, int isFirst, String type) {
        keep("onEventPurchase", orderId, packageId, packageName, total, number, success, isFirst, type);
    }

    public void onLogout() {
        keep("onLogout");
    }

    public void setUserUniqueID(String userUniqueId) {
        keep("setUserUniqueID", userUniqueId);
    }

    public void onOrderSubmit(int money) {
        keep("onOrderSubmit", money);
    }

    public void onNextDayStay() {
        keep("onNextDayStay");
    }

    public void on2dayStay() {
        keep("on2dayStay");
    }

    public void on3dayStay() {
        keep("on3dayStay");
    }

    public void on4dayStay() {
        keep("on4dayStay");
    }

    public void on5dayStay() {
        keep("on5dayStay");
    }

    public void on6dayStay() {
        keep("on6dayStay");
    }

    public void onWeekStay() {
        keep("onWeekStay");
    }

    public void on14dayStay() {
        keep("on14dayStay");
    }

    public void on30dayStay() {
        keep("on30dayStay");
    }

    public void on24hStay() {
        keep("on24hStay");
    }

    public void onResume(Activity activity) {
        keep("onResume", activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        keep("onPause", activity.getClass().getSimpleName());
    }
}
