/*
 * Defines the result codes used by SDK callbacks, with 1 for success and negative values for
 * failures. The fields are public static but not final, so any code can reassign them at runtime,
 * and comparisons see the latest value.
 */
package com.app.splash;

/**
 * SDK 回调结果码。
 */
public class ResultCodes {

    /**
     * CallbackDispatcher.onExit turns exit code 1 into 103 and any code other than 1 or 105 into
     * -141, the value held by RESULT_OTHER_FAILED.
     */
    public static int RESULT_SUCCESS = 1;                 //请求成功
    public static int RESULT_FAILED = -1;                   //请求失败
    public static int RESULT_CANCEL = -2;                   //取消请求
    public static int RESULT_ERROR = -3;                    //请求出错
    public static int RESULT_UNKNOWN_ERROR = -3;            //未知错误
    public static int RESULT_INIT_FAILED = -100;            //初始化失败
    public static int RESULT_LOGIN_FAILED = -101;           //登录失败
    public static int RESULT_PAY_FAILED = -102;             //支付失败
    public static int RESULT_EXIT_FAILED = -103;            //退出失败
    public static int RESULT_LOGOUT_FAILED = -104;          //登出失败
    public static int RESULT_SHARE_FAILED = -105;           //分享失败
    public static int RESULT_AD_FAILED = -106;              //广告服务失败
    public static int RESULT_UPDATE_FAILED = -107;          //更新服务失败
    public static int RESULT_TIMEOUT = -120;                //请求超时
    public static int RESULT_NETWORK_ERROR = -121;          //网络错误
    public static int RESULT_SERVER_ERROR = -122;           //服务器错误
    public static int RESULT_PARSE_ERROR = -123;            //解析错误
    public static int RESULT_NOT_SUPPORTED = -130;          //不支持的请求
    public static int RESULT_NOT_LOGGED_IN = -140;          //用户未登录
    public static int RESULT_OTHER_FAILED = -141;           //其他错误
    public static int RESULT_CANCELLED_BY_USER = -160;      //用户取消
    public static int ERROR_INVALID_ARGS = -2002;
    public static int ERROR_CODE_1001 = -1001;
    public static int ERROR_CODE_1002 = -1002;
    public static int ERROR_CODE_1003 = -1003;
    public static int ERROR_CODE_2001 = -2001;
    public static int ERROR_CODE_2003_ALT = -2003;



    /**
     * SDK 版本信息
     */
    public static String SDK_VERSION = "4.5.0";


}
