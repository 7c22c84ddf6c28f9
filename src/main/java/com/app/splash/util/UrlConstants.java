/*
 * Compile-time string constants: web addresses of the service, privacy, child-privacy, SDK and
 * personal-information pages, plus agree and reject texts and page titles in Chinese. Java inlines
 * such constants into the classes that use them, so changing a value requires rebuilding those
 * classes.
 */
package com.app.splash.util;

public final class UrlConstants {

    public static final String SERVICE_URL = "https://m.publisher.example/about/services.html?noheader=1";
    /**
     * 服务条款
     */
    public static final String SERVICE_URL_CID = "https://m.publisher.example/about/services.html?noheader=100&cid=m_bs_service";
    /**
     * 隐私条款
     */
    public static final String PRIVACY_URL = "https://m.publisher.example/about/privacy.html?noheader=1";
    /**
     * 隐私条款
     */
    public static final String PRIVACY_URL_CID = "https://m.publisher.example/about/privacy.html?noheader=100&cid=m_cp_privacy";
    /**隐私条款 cid = m_bs_privacy**/
    public static final String PRIVACY_BS_URL = "https://m.publisher.example/about/privacy.html?noheader=100&cid=m_bs_privacy";
    /**
     * 儿童隐私
     */
    public static final String CHILD_PRIVACY_URL = "https://m.publisher.example/about/child.html?noheader=1";
    /**
     * 第三方SDK
     */
    public static final String SDK_URL = "https://m.publisher.example/about/sdk.html?noheader=1";
    /**
     * 个人信息共享清单
     */
    public static final String PERSONAL_URL = "https://m.publisher.example/about/personal.html?noheader=1";

    // 同意
    public static final String AGREE_TEXT = "同意";
    // 拒绝
    public static final String REJECT_TEXT = "拒绝";
    // 残忍拒绝
    public static final String REJECT_FINAL_TEXT = "残忍拒绝";
    // 重新考虑
    public static final String THINK_AGAIN_TEXT = "我再想想";
    // 用户服务协议
    public static final String USER_AGREEMENT_TITLE = "用户服务协议";
    // 隐私协议
    public static final String PRIVACY_POLICY_TITLE = "隐私协议";
    // 儿童协议
    public static final String CHILD_PRIVACY_TITLE = "儿童隐私保护指引";
    // 第三方信息共享清单
    public static final String THIRD_PARTY_LIST_TITLE = "第三方信息共享清单";
}
