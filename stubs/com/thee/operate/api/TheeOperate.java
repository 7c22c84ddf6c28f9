/*
 * Stand-in for the outside channel SDK com.thee.operate (sign-in and billing), which no registry
 * serves; only the members that com.lanritra.libs_channel.ChannelSDK calls. Init needs a game id;
 * sign-in needs init and makes the account from the game id and the app it is given; recharge
 * answers unpaid unless a test has called setPaid(true); asked whether to quit, the player quits.
 */
package com.thee.operate.api;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class TheeOperate {

    public interface OnQuitGameListener {
        void onQuitGame(boolean shouldQuit);
    }

    private static TheeUserListener userListener;
    private static TheeOptions options;
    private static TheeUser user;
    private static boolean paid;
    private static TheeOrder lastOrder;
    private static Application application;
    private static final List<TheeRoleInfo> roles = new ArrayList<TheeRoleInfo>();

    public static void setUserListener(TheeUserListener listener) {
        userListener = listener;
    }

    public static void init(Activity activity, TheeOptions theeOptions, TheeListener listener) {
        boolean ok = theeOptions.gameId != null && !theeOptions.gameId.isEmpty();
        options = ok ? theeOptions : null;
        listener.onResult(ok, ok ? 0 : -1, ok ? "init ok" : "no game id");
    }

    public static boolean isLogin() {
        return user != null;
    }

    public static void login(Activity activity, TheeDataListener<TheeUser> listener) {
        if (options == null) {
            listener.onResult(false, -1, "not initialised", null);
            return;
        }
        String account = "thee" + options.gameId + "_" + Integer.toHexString(activity.getPackageName().hashCode());
        user = new TheeUser(Long.toHexString((account + System.nanoTime()).hashCode() & 0xffffffffL), account);
        listener.onResult(true, 0, "login ok", user);
    }

    public static TheeUser getUser() {
        return user;
    }

    /** Signs out; the user listener hears of it. */
    public static void logout() {
        if (user != null) {
            user = null;
            if (userListener != null) userListener.onLogout();
        }
    }

    public static void sendRoleInfo(TheeRoleInfo roleInfo) {
        roles.add(roleInfo);
    }

    public static void sendRoleInfo(TheeRoleInfo roleInfo, TheeListener listener) {
        sendRoleInfo(roleInfo);
        listener.onResult(user != null, user != null ? 0 : -1, user != null ? "ok" : "not logged in");
    }

    public static void recharge(Activity activity, TheeOrder order, TheeListener listener) {
        lastOrder = order;
        listener.onResult(paid, paid ? 0 : -1, paid ? "paid" : "unpaid");
    }

    public static void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
        listener.onQuitGame(true);
    }

    public static void destroy(Activity activity) {
        options = null;
        user = null;
    }

    public static void onGameStart(Application app) {
        application = app;
    }

    /** For tests: whether recharges are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** For tests: what was sent. */
    public static List<TheeRoleInfo> sentRoles() {
        return roles;
    }

    public static TheeOrder lastOrder() {
        return lastOrder;
    }

    public static Application startedApplication() {
        return application;
    }
}
