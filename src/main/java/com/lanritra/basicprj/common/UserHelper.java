/*
 * Unsynchronised static storage shared by the deep login and by MainSDK's pay, float view and
 * logout; each setter simply replaces the previous value.
 */
package com.lanritra.basicprj.common;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.bean.UserInfoBean;

/** The logged-in user and the notice that came with the login; null when there is none. */
public class UserHelper {
    /**
     * MainSDK sets this to null on the channel's logout, so a pay made afterwards sends an empty
     * token.
     */
    private static UserInfoBean userInfo;
    private static NoticeBean noticeBean;

    public static UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoBean userInfo) {
        UserHelper.userInfo = userInfo;
    }

    public static NoticeBean getNoticeBean() {
        return noticeBean;
    }

    public static void setNoticeBean(NoticeBean noticeBean) {
        UserHelper.noticeBean = noticeBean;
    }
}
