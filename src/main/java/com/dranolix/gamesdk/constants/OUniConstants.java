/*
 * Holds the SDK's shared settings: request-type codes, configuration key strings, base server
 * addresses in scheme pairs, relative API paths, local folder and file names, and the channel
 * codes that pick a server. Many fields are public static and not final, so they act as
 * process-wide state that any class can read or overwrite; those without an initializer, such as
 * GAME_ID, start as null. getDeepApi and getApi turn the channel setting into one base address,
 * and the relative paths are written to follow such a base.
 */
package com.dranolix.gamesdk.constants;

import com.dranolix.gamesdk.model.params.OUniScreenType;

import java.io.File;

/**
 * Des SDK所需的一些常量
 */
public class OUniConstants {

    /**
     * Request-category codes 1 to 6. They overlap numerically with the CONFIG_TYPE_ codes below,
     * so the two groups must not be mixed.
     */
    public static final int TYPE_AUTH = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_PAY = 3;
    public static final int TYPE_GET_INFO = 4;
    public static final int TYPE_APPLIFE = 5;
    public static final int TYPE_OTHER = 6;

    /**
     * Fixed key strings that nothing in this class reads, so any lookup by these keys depends on
     * their exact spelling, including case.
     */
    public static final String DEBUG_KEY = "Debug";
    public static final String GAME_ID_KEY = "GameId";
    public static final String APPVERSION_KEY = "AppVersion";
    public static final String PARAM_KEY = "Param";
    public static final String NEXT_CHANNEL_KEY = "ChannelKey";
    public static final String INTRODUCTION_KEY = "Introduction";
    public static final String GAME_NAME_KEY = "GameName";
    public static final String SOURCE_ID_KEY = "SourceId";
    public static final String PID_KEY = "Pid";
    public static final String PKEY_KEY = "PKey";
    public static final String OTHER_KEY = "Other";
    public static final String SWITCH_KEY = "Switch";
    public static final String SHOW_PRIVACE_KEY = "showPrivace";
    public static final String STRING_SHOWPRIVACE = "String_ShowPrivace";
    public static final String DEEP_CHANNEL_KEY = "DeepChannel";
    public static final String SCREEN_TYPE_KEY = "ScreenType";
    public static final String FULL_SCREEN_KEY = "FullScreen";

    /**
     * In each pair, _OUT and _IN differ only in scheme (https versus http). Every base ends with a
     * slash, so appending a relative path such as ALL_INFORMATION_URL, which has no leading slash,
     * gives exactly one separator.
     */
    public static final String BASE_URL_API_OUT = "https://gw.portal.example/";
    public static final String BASE_URL_API_IN = "http://gw.portal.example/";

    /**
     * Per-channel base pairs. getDeepApi picks one pair from ChannelConfig.type, and because its
     * selector is fixed, only the _OUT member of a pair is ever returned.
     */
    public static final String BASE_URL_DEEPSDK_OUT = "https://sdkapi.channel-two.example/";
    public static final String BASE_URL_DEEPSDK_IN = "http://sdkapi.channel-two.example/";

    public static final String BASE_URL_DLDEPPSDK_OUT = "https://api.channel-three.example/";
    public static final String BASE_URL_DLDEPPSDK_IN = "http://api.channel-three.example/";

    public static final String BASE_URL_XZDEPPSDK_OUT = "https://api.channel-five.example/";
    public static final String BASE_URL_XZDEPPSDK_IN = "http://api.channel-five.example/";

    public static final String BASE_URL_HXOSDEPPSDK_OUT = "https://api.channel-four.example/";
    public static final String BASE_URL_HXOSDEPPSDK_IN = "http://api.channel-four.example/";

    public static final String BASE_URL_116DEPPSDK_OUT = "https://api.channel-six.example/";
    public static final String BASE_URL_116DEPPSDK_IN = "http://api.channel-six.example/";

    public static final String BASE_URL_TMDEPPSDK_OUT = "https://api.channel-seven.example/";
    public static final String BASE_URL_TMDEPPSDK_IN = "http://api.channel-seven.example/";

    public static final String BASE_URL_YLDEPPSDK_OUT = "https://api.channel-one.example/";
    public static final String BASE_URL_YLDEPPSDK_IN = "http://api.channel-one.example/";

    public static final String BASE_URL_HXDEPPSDK_OUT = "https://api.channel-eight.example/";
    public static final String BASE_URL_HXDEPPSDK_IN = "http://api.channel-eight.example/";

    public static final String BASE_URL_QQDEPPSDK_OUT = "https://api.channel-ten.example/";
    public static final String BASE_URL_QQDEPPSDK_IN = "http://api.channel-ten.example/";

    public static final String BASE_URL_QPDEPPSDK_OUT = "https://api.channel-nine.example/";
    public static final String BASE_URL_QPDEPPSDK_IN = "http://api.channel-nine.example/";

    public static final String BASE_URL_624DEPPSDK_OUT = "https://api.channel-eleven.example/";
    public static final String BASE_URL_624DEPPSDK_IN = "http://api.channel-eleven.example/";

    /**
     * Relative paths with no leading slash. The V1 and V2 paths differ only in the case of the
     * first segment, and URL paths treat case as significant.
     */
    public static final String ALL_INFORMATION_URL = "api/v1/handler";
    public static final String ENFORCE_URL_V1 = "api/checkUpdata";
    public static final String HOT_FIX_URL_V1 = "api/hotUpdata";
    public static final String ENFORCE_URL_V2 = "Api/checkUpdata";
    public static final String HOT_FIX_URL_V2 = "Api/hotUpdata";

    /**
     * Starts as the four-letter text, not a null reference, so a null check cannot detect that it
     * is unset.
     */
    public static String PACKAGE_NAME = "null";
    public static int SCREEN_TYPE = OUniScreenType.SCREEN_LAND;
    public static boolean FULL_SCREEN = true;
    public static String YD_FOLDER_PATH = "OUniApi";
    public static String YD_LOG_PATH = "Log";
    public static String YD_CRASH_PATH = "Crash";
    public static String YD_APK_PATH = "OUniApkTemp";
    /**
     * Computed once at class initialization, which gives "OUniApi/OUniApkTemp" on Android, where
     * File.separator is "/". Reassigning YD_FOLDER_PATH or YD_APK_PATH later does not change this
     * value, and the same holds for YD_FIX_DIR.
     */
    public static String YD_APKDOWNLOAD_DIR = YD_FOLDER_PATH + File.separator + YD_APK_PATH;
    public static String YD_FIX_PATH = "OUniFixPatch";
    public static String YD_FIX_DIR = YD_FOLDER_PATH + File.separator + YD_FIX_PATH;
    public static String YD_FIX_NAME = "OUniFixPatch.apk";
    public static String YD_RES_NAME = "OUniResApk.apk";
    public static String YD_FIX_ZIP_NAME = "OUniFixPackage.zip";
    public static String PARAM = "";
    /**
     * These have no initializer, so reading one before it is assigned gives null.
     */
    public static String GAME_ID;
    public static String APPVERSION;
    public static String NEXT_CHANNEL;
    public static String INTRODUCTION;
    public static String GAME_NAME;
    public static String SOURCE_ID;
    public static String PID;
    public static String PKEY;
    public static String OTHER;
    public static String SUPER_CHANNEL_ID = "11";

    public static String DEEP_CHANNEL;
    /**
     * Relative paths in the same form as the V2 paths: no leading slash and a capitalized first
     * segment. Unlike those, they are not final and can be reassigned.
     */
    public static String DEEP_LOGIN_URL = "Api/login";
    public static String DEEP_CREATE_ORDER_URL = "Api/buildOrder";
    public static String DEEP_SUBMITROLE_URL = "Api/getRole";
    public static String DEEP_ACTIVEINFO_URL = "Api/activeInfo";

    /**
     * Each value equals its own constant name.
     */
    public static final String String_RSA_General_Super = "String_RSA_General_Super";
    public static final String String_VIPARA_General_Super = "String_VIPARA_General_Super";
    public static final String String_iv_key_General_Super = "String_iv_key_General_Super";
    public static final String String_VIPARA_Info = "String_VIPARA_Info";
    public static final String String_iv_key_Info = "String_iv_key_Info";
    public static final String String_VIPARA_All = "String_VIPARA_All";
    public static final String String_iv_key_All = "String_iv_key_All";
    public static final String String_Encode = "String_Encode";
    public static final String String_CipherMode = "String_CipherMode";
    public static final String String_EncryptAlg = "String_EncryptAlg";


    /**
     * Channel selectors that getDeepApi compares with ChannelConfig.type. CONFIG_TYPE_YLJH shares
     * 1 with CONFIG_TYPE_OUT, and CONFIG_TYPE_ZZYD shares 2 with CONFIG_TYPE_IN. So 1 and 2 name
     * channels in the if-chain, while the same numbers act as scheme selectors inside each switch.
     */
    public static final int CONFIG_TYPE_OUT = 1;
    public static final int CONFIG_TYPE_IN = 2;
    public static final int CONFIG_TYPE_DLJH = 3;
    public static final int CONFIG_TYPE_HXOS = 4;
    public static final int CONFIG_TYPE_XZJH = 5;
    public static final int CONFIG_TYPE_116JH = 6;
    public static final int CONFIG_TYPE_TMJH = 7;
    public static final int CONFIG_TYPE_HXJH = 8;
    public static final int CONFIG_TYPE_QP = 9;
    public static final int CONFIG_TYPE_QQ = 10;
    public static final int CONFIG_TYPE_624 = 11;
    public static final int CONFIG_TYPE_YLJH = 1;
    public static final int CONFIG_TYPE_ZZYD = 2;


    /**
     * Tests ChannelConfig.type against the channel codes in a fixed order and returns the matching
     * base. The local api is set to CONFIG_TYPE_OUT and never changes, so every switch returns its
     * https member and the _IN and default cases are never taken.
     */
    public static String getDeepApi() {
        int api = CONFIG_TYPE_OUT;
        // This test comes first, so type 1 resolves to the YL base, including a type set with
        // CONFIG_TYPE_OUT, which shares that value.
        if(ChannelConfig.type == OUniConstants.CONFIG_TYPE_YLJH) {
            switch (api) {
                case CONFIG_TYPE_OUT:
                    return BASE_URL_YLDEPPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_YLDEPPSDK_IN;
                default:
                    return BASE_URL_YLDEPPSDK_OUT;
            }
        }else if(ChannelConfig.type == OUniConstants.CONFIG_TYPE_DLJH){
            switch (api){
                case CONFIG_TYPE_OUT:
                    return BASE_URL_DLDEPPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_DLDEPPSDK_IN;
                default:
                    return BASE_URL_DLDEPPSDK_OUT;
            }
        }else if(ChannelConfig.type == OUniConstants.CONFIG_TYPE_ZZYD){
            switch (api){
                case CONFIG_TYPE_OUT:
                    return BASE_URL_DEEPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_DEEPSDK_IN;
                default:
                    return BASE_URL_DEEPSDK_OUT;
            }
        }else if(ChannelConfig.type == OUniConstants.CONFIG_TYPE_XZJH){
            switch (api){
                case CONFIG_TYPE_OUT:
                    return BASE_URL_XZDEPPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_XZDEPPSDK_IN;
                default:
                    return BASE_URL_XZDEPPSDK_OUT;
            }
        }else if(ChannelConfig.type == OUniConstants.CONFIG_TYPE_116JH){
            switch (api){
                case CONFIG_TYPE_OUT:
                    return BASE_URL_116DEPPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_116DEPPSDK_IN;
                default:
                    return BASE_URL_116DEPPSDK_OUT;
            }
        }else if(ChannelConfig.type == OUniConstants.CONFIG_TYPE_TMJH){
            switch (api){
                case CONFIG_TYPE_OUT:
                    return BASE_URL_TMDEPPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_TMDEPPSDK_IN;
                default:
                    return BASE_URL_TMDEPPSDK_OUT;
            }
        }else if(ChannelConfig.type == OUniConstants.CONFIG_TYPE_HXOS){
            switch (api){
                case CONFIG_TYPE_OUT:
                    return BASE_URL_HXOSDEPPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_HXOSDEPPSDK_IN;
                default:
                    return BASE_URL_HXOSDEPPSDK_OUT;
            }
        }else if(ChannelConfig.type == OUniConstants.CONFIG_TYPE_QQ){
            switch (api){
                case CONFIG_TYPE_OUT:
                    return BASE_URL_QQDEPPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_QQDEPPSDK_IN;
                default:
                    return BASE_URL_QQDEPPSDK_OUT;
            }
        }else if(ChannelConfig.type == OUniConstants.CONFIG_TYPE_624){
            switch (api){
                case CONFIG_TYPE_OUT:
                    return BASE_URL_624DEPPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_624DEPPSDK_IN;
                default:
                    return BASE_URL_624DEPPSDK_OUT;
            }
        }else if(ChannelConfig.type == OUniConstants.CONFIG_TYPE_QP){
            switch (api){
                case CONFIG_TYPE_OUT:
                    return BASE_URL_QPDEPPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_QPDEPPSDK_IN;
                default:
                    return BASE_URL_QPDEPPSDK_OUT;
            }
        }else{
            switch (api){
                case CONFIG_TYPE_OUT:
                    return BASE_URL_HXDEPPSDK_OUT;
                case CONFIG_TYPE_IN:
                    return BASE_URL_HXDEPPSDK_IN;
                default:
                    return BASE_URL_HXDEPPSDK_OUT;
            }
        }
    }

    /**
     * Works like getDeepApi for a single service. The selector is fixed at CONFIG_TYPE_OUT, so
     * this always returns BASE_URL_API_OUT.
     */
    public static String getApi() {
        int api = CONFIG_TYPE_OUT;
        switch (api) {
            case CONFIG_TYPE_OUT:
                return BASE_URL_API_OUT;
            case CONFIG_TYPE_IN:
                return BASE_URL_API_IN;
            default:
                return BASE_URL_API_OUT;
        }
    }
}
