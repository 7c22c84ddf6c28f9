/*
 * Collects constant key names, default values, event names and shared flags for SDK configuration.
 * Most String fields are names used to look up configuration or event data. The static fields that
 * are not final, such as loginState, sdkDebugEnabled and payMode, act as process-wide state that
 * any class can read and write.
 */
package com.app.splash;

public class SdkConfigKeys {

    /**
     * Keys not marked final can be reassigned at runtime, so any comparison against them uses
     * whatever value was stored last.
     */
    public static String CONF_ID_KEY = "osdk_conf_id";
    public static final String CHANNEL_ID_KEY = "spsdk_channelid";
    public static String SOLUTION_KEY_NAME = "solution_key";
    public static final String SIGN_KEY_NAME = "sign_key";
    /**
     * Default IDs are kept as strings so that leading zeros survive; for example, 0010000 keeps
     * all seven digits, which it would lose as an int.
     */
    public static String DEFAULT_APP_ID = "10000000";
    public static String SERVICE_DEBUG_MODE_KEY = "serviceDebugMode";
    public static String SCHEME_ID_KEY = "scheme_id";

    public static String EXTEND_KEY = "extend";
    public static String EXTEND2_KEY = "extend2";
    public static String EXTEND3_KEY = "extend3";
    public static String EXTEND4_KEY = "extend4";


    public static String SDK_ID_KEY = "sdk_id";
    public static final String CORE_VERSION = "3.3.0";
    public static final String SP_VERSION_KEY = "sp_version";
    public static final String SP_VERSION_KEY_2 = "sp_version";
    public static final String THIRD_VERSION_KEY = "third_version";
    public static final String PLUGIN_VERSION_KEY = "plugin_version";
    public static final String FRAME_VERSION_KEY = "frame_version";
    public static final String LOGIN_VERSION_KEY = "login_version";
    public static final String PAY_VERSION_KEY = "pay_version";
    public static final String CHANNEL_VERSION_KEY = "channel_version";
    public static final String CHANNEL_NAME_KEY = "channel_name";
    public static String DEFAULT_CHANNEL_ID = "0010000";



    public static String DISPLAY_NAME_KEY = "display_name";
    public static String JAR_NAME_KEY = "jar_name";
    public static String RECEIVER_JAR_NAME_KEY = "receiver_jar_name";


    public static String LOGIN_SDK_KEY = "login_sdk";
    public static String PAYMENT_SDK_KEY = "payment_sdk";
    public static String AD_SDK_KEY = "ad_sdk";
    public static String STATISTICS_SDK_KEY = "statistics_sdk";


    public static String GAME_ID_KEY = "game_id";
    public static String ROLE_NAME_KEY = "role_name";
    public static String ACCOUNT_KEY = "account";
    public static String SERVER_NAME_KEY = "server_name";
    public static String SERVER_ID_KEY = "server_id";
    public static String LEVEL_KEY = "level";
    public static String ROLE_ID_KEY = "role_id";


    public static String SPSDK_CONFIG_FILE = "spsdk_config";

    public static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0Vsi4EDDX0QtusWTujjy+rPo/YNUy+tT+Q4bzASPoeEj9FzcRn4ksSzgXmGcgLQ5eGAi5eJmRE62Zo2CI8b00FzSJcmJJNZK39uvoJUOSYDsi1F8yfwIIYdLH4MzGTf+Rawb+hlxY68zpXmR0MncapJTjwB3NAknRpowUX0JmmMrg68kZcIubDlDzvOCet7+3lUtr0ZKfVPmPOWUgTh6PmIZZS4y9hSBsh9SjybmnR1KkTmlBl4myWzsW6Y+Fw7UepvqV5t8SsQ+nqSAhOijwWMor9DIeh/XvKPydpygajNLsa8DxU8mRW6SKFTcPLKxF5zyLZcrHxaOvueguwbuQQIDAQAB";


    /**
     * The literal codes in this package share values with these constants. CallbackDispatcher
     * sends 102 (CODE_LOGIN) after a successful init, 103 (CODE_PAY) for a successful exit and 110
     * (CODE_LOGOUT) for logout. onExit passes 105 (CODE_EXIT) through, and
     * FrameworkCallbackAdapter passes 115 (CODE_LOGO) as the logout default.
     */
    public static final int CODE_INIT = 100;
    public static final int CODE_LOGIN_BEGIN = 101;
    public static final int CODE_LOGIN = 102;
    public static final int CODE_PAY = 103;
    public static final int CODE_EXIT_BEGIN = 104;
    public static final int CODE_EXIT = 105;
    public static final int CODE_EXTEND = 108;
    public static final int CODE_LOGOUT_BEGIN = 109;
    public static final int CODE_LOGOUT = 110;
    public static final int CODE_PAY_ORDER = 112;
    public static final int CODE_UPGRADE = 113;
    public static final int CODE_OTHER = 114;
    public static final int CODE_LOGO = 115;

    public static boolean sdkDebugEnabled = false;

    public static int loginState = 0;
    public static boolean paySupported = false;
    public static int payMode = 0;

    public static int REQUEST_TIMEOUT_MS = 5000;
    public static int LOGIN_MODE_NORMAL = 1;
    public static int LOGIN_MODE_GUEST = 2;
    public static int LOGIN_MODE_BIND = 3;
    public static int TIMEOUT_MS_LONG = 10000;
    public static int ERROR_UNKNOWN_CODE = -10000;


    public static int INIT_TIMEOUT_MS = 5000;
    public static int LOGIN_TIMEOUT_MS = 5000;

    /**
     * Starts true, unlike sdkDebugEnabled and paySupported, which start false.
     */
    public static boolean autoLoginEnabled = true;


    public static String CHANGE_PAY_ACTION = "changepay";

    public static String OP_SID_KEY = "opSid";
    public static String ROLE_CREATE_TIME_KEY = "roleCreateTime";
    public static String EVENT_DESC_KEY = "event_desc";
    public static String EVENT_DETAIL_KEY = "event_detail";
    public static String EVENT_OPEN_GAME = "OpenGame";
    public static String ENCODED_INIT_STAGE_TAG = "U3VwZXJTZGtFcnJvcjpQbGF0Zm9ybUluaXQ=";
    public static String EVENT_PLATFORM_INIT_CALLBACK = "PlatformInitCallBack";
    public static String EVENT_CHECK_VERSION_CALLBACK = "CheckVersionCallBack";
    public static String EVENT_GAME_INIT_SUCCESS = "GameInitSuccess";
    public static String EVENT_INNER_UPDATE_BEGIN = "InnerUpdateBegin";
    public static String EVENT_INNER_UPDATE_SUCCESS = "InnerUpdateSuccess";
    public static String EVENT_INNER_UPDATE_FAIL = "InnerUpdateFail";
    public static String EVENT_OPEN_LOGIN = "OpenLogin";

    public static String ENCODED_LOGIN_STAGE_TAG = "U3VwZXJTZGtDdXN0b206TG9naW4=";
    public static String ENCODED_LOGIN_STAGE_ALT_TAG = "U3VwZXJTZGtFcnJvcjpMb2dpbg==";
    public static String ENCODED_LOGIN_STAGE_EXTRA_TAG = "U3VwZXJTZGtDdXN0b206TG9naW5Nb2RlMg==";
    public static String ENCODED_LOGIN_STAGE_EXTRA_ALT_TAG = "U3VwZXJTZGtFcnJvcjpMb2dpbk1vZGUy";

    public static String EVENT_LOGIN_VERIFY_BEGIN = "LoginVerifyBegin";
    public static String EVENT_LOGIN_CALLBACK = "LoginCallBack";
    public static String EVENT_ENTER_GAME = "EnterGame";
    public static String EVENT_CREATE_ROLE = "CreateRole";
    public static String EVENT_OPEN_MAIN_PAGE = "OpenMainPage";
    public static String EVENT_LEVEL_UP = "LevelUp";
    public static String EVENT_OPEN_PAY = "OpenPay";
    public static String EVENT_PAY_CALLBACK = "PayCallBack";

    /**
     * A JSON array with one plugin entry whose keys match SDK_ID_KEY, JAR_NAME_KEY and
     * DISPLAY_NAME_KEY above, plus an empty extr object.
     */
    public static String STAT_PLUGIN_CONFIG = "[{\"sdk_id\": \"0020003\",\"jar_name\": \"com.supersdk.stat.foryouzu.PluginImpl\",\"display_name\": \"vendorStat\",\"extr\": {}}]";

    public static String DEFAULT_EMPTY_VALUE = "";
    public static String AD_PLUGIN_CLASS_NAME = "com.elvano.adsdkover.PluginImplAds";

    public static String SP_CONFIG_NAME = "sp_config";

}
