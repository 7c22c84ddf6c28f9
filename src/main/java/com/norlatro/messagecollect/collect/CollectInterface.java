/*
 * Lists the calls an attribution collector must take from CollectManager: app creation and init
 * with game, channel and id; the register, login, role, order, purchase and logout events; the
 * retention milestones; and activity resume and pause. None of them returns a result, so a
 * collector only records what it is told.
 */
package com.norlatro.messagecollect.collect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * An attribution collector that CollectManager hands the game's events to.
 */
public interface CollectInterface {
    void onAppCreate(Application application);

    void init(Context context, String gameId, String channel, String rdId);

    void onRegisterClick();

    void onEventRegister(String accountId, boolean success);

    void onEventLogin(String accountId, boolean success);

    void submitRoleInfo(int gameAreaId, String userUniqueId, String roleName);

    void onEventPurchase(String orderId, String packageId, String packageName, int total, String number, boolean success, int isFirst, String type);

    void onLogout();

    void setUserUniqueID(String userUniqueId);

    void onOrderSubmit(int money);

    void onNextDayStay();

    void on2dayStay();

    void on3dayStay();

    void on4dayStay();

    void on5dayStay();

    void on6dayStay();

    void onWeekStay();

    void on14dayStay();

    void on30dayStay();

    void on24hStay();

    void onResume(Activity activity);

    void onPause(Activity activity);
}
