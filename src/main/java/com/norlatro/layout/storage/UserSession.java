/*
 * Keeps the logged-in player's session in static fields: the current and temporary user, the
 * server time info with its switches, the role, refresh token, float-ball data, notices and
 * protocol pop-up data. Only the two user fields are guarded, by synchronized methods locking on
 * UserSession.class. The other fields are plain reads and writes. The login helpers read saved
 * credentials from UserInfoStore and hand them to LoginTaskRunner or LoginManager. The check
 * methods turn status strings from NowTimeInfo into yes/no answers with fixed fallbacks.
 */
package com.norlatro.layout.storage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norlatro.layout.bean.NoticeInfo;
import com.norlatro.layout.bean.NowTimeInfo;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.UserProtocolPopInfo;
import com.norlatro.layout.bean.response.FloatInfoResponse;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.manager.LoginManager;
import com.norlatro.layout.task.LoginTaskRunner;
import com.norlatro.messagecollect.CollectManager;

import java.util.ArrayList;

public class UserSession {
    private static UserInfo userInfo;//登录用户
    private static UserInfo tempUserInfo;//临时用户
    private static NowTimeInfo nowTimeInfo;
    private static RoleInfo roleInfo;//角色信息
    //刷新token
    private static String refreshToken;
    //悬浮球信息
    private static FloatInfoResponse floatInfo;
    //游戏公告
    private static ArrayList<NoticeInfo> mNoticeList;
    //用户协议弹窗信息
    private static UserProtocolPopInfo userProtocolPopInfo;

    public static synchronized UserInfo getUserInfo() {
        if (null == userInfo) return null;

        // Returns a new UserInfo built from the stored one, not the stored object itself.
        return new UserInfo(userInfo, true);
    }

    public static synchronized void setUserInfo(UserInfo userInfo) {
        UserSession.userInfo = userInfo;
        //设置userUniqueID
        if ((UserSession.userInfo != null) && (!TextUtils.isEmpty(UserSession.userInfo.getUserName()))) {
            CollectManager.getInstance().setUserUniqueID(UserSession.userInfo.getUserName());
        }
    }

    public static synchronized UserInfo getTempUserInfo() {
        if (null == tempUserInfo) return null;

        return new UserInfo(tempUserInfo, true);
    }

    public static synchronized void setTempUserInfo(UserInfo tempUserInfo) {
        UserSession.tempUserInfo = tempUserInfo;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static void setRefreshToken(String refreshToken) {
        UserSession.refreshToken = refreshToken;
    }

    public static void autoLogin(Activity mActivity) {
        UserInfoStore userInfoStore = new UserInfoStore(mActivity);
        UserInfo savedInfo = userInfoStore.getLoginUser();
        userInfoStore.close();
        String account = savedInfo.getAccount();
        String password = savedInfo.getPassword();
        // Both account and password must be present before the token path is offered. If either is
        // empty, the account-and-password login runs straight away.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            //让用户本地同意
            new LoginTaskRunner().showUserProtocolPopUp(mActivity, savedInfo.getUserName(), new ActionCallBack() {

                @Override
                public void onActionResult(int code, Object obj) {
                    // Code 1 means the user agreed and starts a token login with the saved tokens.
                    // Any other code falls back to loginWithSavedAccount.
                    if (code == 1) {
                        //同意
                        Log.d("userProtocolPopUp","同意");
                        // 发起token登录
                        new LoginTaskRunner().tokenLogin(mActivity, savedInfo.getAccessToken(), savedInfo.getRefreshToken(),
                                savedInfo.getUserName(), savedInfo.getAccount(), savedInfo.getLoginType());
                    } else {
                        //拒绝
                        Log.d("userProtocolPopUp","拒绝");
                        // 账密登录
                        loginWithSavedAccount(mActivity);
                    }
                }
            });
        } else {
            loginWithSavedAccount(mActivity);
        }
    }

    public static void loginWithSavedAccount(Context mContext) {
        UserInfoStore userInfoStore = new UserInfoStore(mContext);
        // Reads the password user, a separate record from the login user that autoLogin reads, and
        // passes its account and password to LoginManager.
        UserInfo savedInfo = userInfoStore.getPasswordUser();
        userInfoStore.close();
        LoginManager.getInstance().login(mContext, savedInfo.getAccount(), savedInfo.getPassword());
    }

    public static void login(Context mContext,String userName,String pwd){
        LoginManager.getInstance().login(mContext, userName, pwd);
    }

    public static void setNowTimeInfo(NowTimeInfo nowTimeInfo) {
        // The force-bind-phone flags of the stored info win over the new one. If the stored info
        // has forceBindPhoneByLogin true and the new info says false, the new one is saved with
        // true. Once any info is stored, later infos keep its flags until null is set.
        if (UserSession.nowTimeInfo != null) {
            if (nowTimeInfo != null) {
                nowTimeInfo.setForceBindPhoneByLogin(UserSession.nowTimeInfo.isForceBindPhoneByLogin());
                nowTimeInfo.setForceBindPhoneByRegister(UserSession.nowTimeInfo.isForceBindPhoneByRegister());
            }
        }
        UserSession.nowTimeInfo = nowTimeInfo;
    }

    public static NowTimeInfo getNowTimeInfo() {
        if (nowTimeInfo == null) {
            // Lazily stores an empty NowTimeInfo. A later setNowTimeInfo therefore copies this
            // placeholder's bind-phone flags onto the new info.
            nowTimeInfo = new NowTimeInfo();
            return nowTimeInfo;
        } else {
            return nowTimeInfo;
        }
    }

    //认证状态为空或为1时返回true
    public static boolean isCertificationSkipped() {
        // A null nowTimeInfo also counts as skipped, while "0" or any value other than "1" returns
        // false.
        if (nowTimeInfo == null || TextUtils.isEmpty(nowTimeInfo.getCertificationsStatus())) {
            //没有数据,直接跳过
            return true;
        }
        if ("1".equals(nowTimeInfo.getCertificationsStatus())) {
            return true;
        } else {
            return false;
        }
    }

    //是否要支付或用户中心，进行限制
    public static boolean isPayRestricted() {
        // The fallback is the opposite of isCertificationSkipped: there, missing data lets the
        // user through; here, it restricts.
        if (nowTimeInfo == null || TextUtils.isEmpty(nowTimeInfo.getPayRestrictStatus())) {
            //没有数据,默认限制
            return true;
        }
        if ("1".equals(nowTimeInfo.getPayRestrictStatus())) {
            //1 表示限制
            return true;
        } else {
            //其他值不限制
            return false;
        }
    }

    public static boolean isAuthTimingEnabled() {
        // Only the value "2" enables it. Missing data, an empty value or any other value returns
        // false.
        if (nowTimeInfo == null || TextUtils.isEmpty(nowTimeInfo.getAuthTiming())) {
            return false;
        } else {
            return "2".equals(nowTimeInfo.getAuthTiming());
        }
    }

    public static String getAccesKey() {
        // Each of these getters returns an empty string unless nowTimeInfo and its getAliOSSData
        // are both present and the field is non-empty.
        if (nowTimeInfo != null && nowTimeInfo.getAliOSSData() != null && !TextUtils.isEmpty(nowTimeInfo.getAliOSSData().getAccesKey())) {
            return nowTimeInfo.getAliOSSData().getAccesKey();
        } else {
            return "";
        }
    }

    public static String getSerectKey() {
        if (nowTimeInfo != null && nowTimeInfo.getAliOSSData() != null && !TextUtils.isEmpty(nowTimeInfo.getAliOSSData().getSerectKey())) {
            return nowTimeInfo.getAliOSSData().getSerectKey();
        } else {
            return "";
        }
    }

    public static String getBucket() {
        if (nowTimeInfo != null && nowTimeInfo.getAliOSSData() != null && !TextUtils.isEmpty(nowTimeInfo.getAliOSSData().getBucket())) {
            return nowTimeInfo.getAliOSSData().getBucket();
        } else {
            return "";
        }
    }

    public static String getEndPoint() {
        if (nowTimeInfo != null && nowTimeInfo.getAliOSSData() != null && !TextUtils.isEmpty(nowTimeInfo.getAliOSSData().getEndPoint())) {
            return nowTimeInfo.getAliOSSData().getEndPoint();
        } else {
            return "";
        }
    }

    public static FloatInfoResponse getFloatInfo() {
        return floatInfo;
    }

    public static void setFloatInfo(FloatInfoResponse floatInfo) {
        UserSession.floatInfo = floatInfo;
    }

    public static RoleInfo getRoleInfo() {
        if (roleInfo != null) {
            return roleInfo;
        } else {
            // When unset, a fresh RoleInfo is returned each time and not stored. Changes to it are
            // lost unless it is passed to setRoleInfo.
            return new RoleInfo();
        }
    }

    public static void setRoleInfo(RoleInfo roleInfo) {
        UserSession.roleInfo = roleInfo;
    }

    public static void setNoticeList(ArrayList<NoticeInfo> list) {
        if (mNoticeList == null) {
            mNoticeList = new ArrayList<>();
        }
        // The held list is refilled from the argument rather than replaced, so the caller's list
        // is not kept. getNoticeList, by contrast, hands out the held list itself.
        mNoticeList.clear();
        mNoticeList.addAll(list);
    }

    public static ArrayList<NoticeInfo> getNoticeList() {
        if (mNoticeList == null) {
            mNoticeList = new ArrayList<>();
        }
        return mNoticeList;
    }

    public static UserProtocolPopInfo getUserProtocolPopInfo() {
        return userProtocolPopInfo;
    }

    public static void setUserProtocolPopInfo(UserProtocolPopInfo userProtocolPopInfo) {
        UserSession.userProtocolPopInfo = userProtocolPopInfo;
    }
}
