/*
 * Holds the SDK's shared state: the main and login activities, an application context, and the SDK
 * config loaded through ModuleConfigLoader, and answers config and channel lookups from them. init
 * runs first: it stores the activity, sets up modules and handlers, loads the config, applies
 * caller overrides and fills OUniConstants. Config getters load the config with a null context if
 * it is still unset, which works only once a main activity is stored. Channel values come from
 * PUDApi.getChannelInfo, cached in three fields with "0" as fallback; the static getChannelInfo
 * builds the same ylsdk_ keys from an APK entry name or manifest meta-data.
 */
package com.dranolix.gamesdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dranolix.gamesdk.constants.OUniConstants;
import com.dranolix.gamesdk.core.CryptoUtil;
import com.dranolix.gamesdk.handler.ChannelApiHandler;
import com.dranolix.gamesdk.handler.LoginHandler;
import com.dranolix.gamesdk.handler.NetworkRequestHandler;
import com.dranolix.gamesdk.handler.PayHandler;
import com.dranolix.gamesdk.handler.QuickLoginHandler;
import com.dranolix.gamesdk.handler.UserInfoUpdateHandler;
import com.dranolix.gamesdk.model.SDKConfigData;
import com.dranolix.gamesdk.model.params.OUniScreenType;
import com.pudding.PUDApi;
import com.pudding.log.Logger;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class OUniSDKManager {

    /**
     * Lazily created in getInstance and then kept.
     */
    private static OUniSDKManager instance;
    /**
     * Config from assets/ouni_config.info with caller overrides applied; all config getters share
     * it, and it is set by init or by the first getter called.
     */
    private SDKConfigData developInfo;

    /**
     * Bound to the main looper in the constructor, so runOnMainThread uses it unless this public
     * field is set to null.
     */
    public Handler mainThreadHandler;

    /**
     * Application context taken from the init activity; the channel getters return "0" while it is
     * null.
     */
    private Context mContext;
    /**
     * Null until init; once set, ModuleConfigLoader reads assets through it and shows its error
     * toasts on it.
     */
    private Activity mMainActivity;
    /**
     * Set only by setLoginActivity; getLoginActivity hides it once it is finishing.
     */
    private Activity mLoginActivity;

    /**
     * introduction, sourceid and other are cached together from a single channel lookup.
     */
    private String introduction;
    private String sourceid;
    private String other;


    /**
     * 统一提供方法获取 introduction sourceid other 的值
     */
    public static Map<String, String> getChannelInfo(Context context) {
        // Opens the APK file (sourceDir) as a zip and takes the first entry whose name starts with
        // META-INF/yl_; an empty name means none was found or the zip could not be read, and the
        // manifest meta-data is used instead.
        String ylApkName = "";
        ZipFile zipfile = null;
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/yl_")) {
                    ylApkName = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Map<String, String> ylsdk_map = new HashMap<>();
        if (TextUtils.isEmpty(ylApkName)) {
            // 从android.manifest中获取数据
            String introduction = null, sourceid = null, other = null;
            try {
                ApplicationInfo appInfo = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // All three meta-data values are read before any is stored, so one missing key
                // leaves the map empty and all three fall back to "0" below.
                introduction = appInfo.metaData.get("introduction").toString();
                sourceid = appInfo.metaData.get("sourceid").toString();
                other = appInfo.metaData.get("other").toString();
                ylsdk_map.put("ylsdk_introduction", introduction);
                ylsdk_map.put("ylsdk_sourceid", sourceid);
                ylsdk_map.put("ylsdk_other", other);
            } catch (Exception e) {
                // No package, no meta-data or a missing key: the defaults below apply.
                e.printStackTrace();
            }
        } else {

            // Example: the entry META-INF/yl_introduction_abc_sourceid_123_other_x_y gives
            // introduction "abc" (between "introduction_" and "_sourceid_"), sourceid "123"
            // (between "_sourceid_" and "_other") and other "_x_y" (after "_other").
            int i = ylApkName.indexOf("introduction_") + "introduction_".length();
            int j = ylApkName.indexOf("_sourceid_");
            String introduction = ylApkName.substring(i, j);
            int k = ylApkName.indexOf("_other");
            String sourceid = ylApkName.substring(j + "_sourceid_".length(), k);
            String other = ylApkName.substring(k + "_other".length(), ylApkName.length());

            // Underscores are removed from the tail, so "_x_y" becomes "xy".
            other = other.replaceAll("_", "");

            ylsdk_map.put("ylsdk_introduction", introduction);
            ylsdk_map.put("ylsdk_sourceid", sourceid);
            ylsdk_map.put("ylsdk_other", other);
        }

        // These fill in "0" for keys that a caught exception left unset.
        if (!ylsdk_map.containsKey("ylsdk_introduction")) {
            ylsdk_map.put("ylsdk_introduction", "0");
        }
        if (!ylsdk_map.containsKey("ylsdk_sourceid")) {
            ylsdk_map.put("ylsdk_sourceid", "0");
        }
        if (!ylsdk_map.containsKey("ylsdk_other")) {
            ylsdk_map.put("ylsdk_other", "0");
        }

        return ylsdk_map;
    }

    private OUniSDKManager() {
        // Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
        // them.
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static OUniSDKManager getInstance() {
        if (instance == null) {
            instance = new OUniSDKManager();
        }

        return instance;
    }

    /**
     * 初始化全局常量
     */
    private void initConstantsData(Context context, SDKConfigData data) {
        //获取包名
        OUniConstants.PACKAGE_NAME = context != null ? context.getPackageName() : "null";

        // PACKAGE_NAME is set even without config, to the text "null" when context is null; with
        // null data, PID and PKEY keep their previous values.
        if (data == null)
            return;
        //初始化PID
        OUniConstants.PID = data.getString("Pid");

        // PKey is stored encoded in the config; a decode failure sets PKEY to the empty string
        // instead of stopping init.
        try {
            //初始化 SDK KEY
            OUniConstants.PKEY = CryptoUtil.decode(data.getString("PKey"));
        } catch (Exception e) {
            e.printStackTrace();
            OUniConstants.PKEY = "";
        }
    }

    /**
     * 用传入的参数覆盖sdk参数
     */
    private void overrideConfigData(HashMap<String, String> params) {

        // Each of the twelve known keys found in params replaces the config value, and any other
        // key is ignored: params {"GameId":"42","Foo":"x"} changes only GameId. developInfo must
        // already be loaded, which init ensures by calling getSDKConfigData first.
        if (params == null || params.size() == 0)
            return;

        if (params.containsKey("GameName")) {
            developInfo.remove("GameName");
            developInfo.put("GameName", params.get("GameName"));
        }

        if (params.containsKey("GameId")) {
            developInfo.remove("GameId");
            developInfo.put("GameId", params.get("GameId"));
        }
        if (params.containsKey("Param")) {
            developInfo.remove("Param");
            developInfo.put("Param", params.get("Param"));
        }
        if (params.containsKey("FullScreen")) {
            developInfo.remove("FullScreen");
            developInfo.put("FullScreen", params.get("FullScreen"));
        }

        if (params.containsKey("Switch")) {
            developInfo.remove("Switch");
            developInfo.put("Switch", params.get("Switch"));
        }

        if (params.containsKey("ScreenType")) {
            developInfo.remove("ScreenType");
            developInfo.put("ScreenType", params.get("ScreenType"));
        }
        if (params.containsKey("AppVersion")) {
            developInfo.remove("AppVersion");
            developInfo.put("AppVersion", params.get("AppVersion"));
        }

        if (params.containsKey("Pid")) {
            developInfo.remove("Pid");
            developInfo.put("Pid", params.get("Pid"));
        }
        if (params.containsKey("PKey")) {
            developInfo.remove("PKey");
            developInfo.put("PKey", params.get("PKey"));
        }

        if (params.containsKey("DeepChannel")) {
            developInfo.remove("DeepChannel");
            developInfo.put("DeepChannel", params.get("DeepChannel"));
        }

        if (params.containsKey("ChannelKey")) {
            developInfo.remove("ChannelKey");
            developInfo.put("ChannelKey", params.get("ChannelKey"));
        }

        if (params.containsKey("showPrivace")) {
            developInfo.remove("showPrivace");
            developInfo.put("showPrivace", params.get("showPrivace"));
        }
    }

    /**
     * 获取是否开启账号中心
     */
    public boolean getAccountSwitch() {
        // True when the config has no Switch key or reading it throws; otherwise the value is
        // parsed as a boolean, so any text except "true" (case ignored) turns the switch off.
        try {
            if (null == developInfo) {
                developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
            }

            if (developInfo == null) {
                return true;
            }

            if (!developInfo.contains("Switch")) {
                return true;
            }
            return Boolean.parseBoolean(developInfo.getString("Switch"));
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * The string getters share this pattern: load the config if it is unset, then return the
     * stored value, or "" when the key is missing.
     */
    public String getAppVersion() {
        if (null == developInfo) {
            developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
        }

        if (developInfo == null) {
            return "";
        }

        if (!developInfo.contains("AppVersion")) {
            return "";
        }
        return developInfo.getString("AppVersion");
    }

    public String getChannelKey() {
        if (null == developInfo) {
            developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
        }

        if (developInfo == null) {
            return "";
        }

        if (!developInfo.contains("ChannelKey")) {
            return "";
        }
        return developInfo.getString("ChannelKey");
    }

    public String getDeepChannel() {
        if (null == developInfo) {
            developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
        }

        if (developInfo == null) {
            return "";
        }

        if (!developInfo.contains("DeepChannel")) {
            return "";
        }
        return developInfo.getString("DeepChannel");
    }

    /**
     * 获取游戏是否开启全屏模式
     */
    public boolean getFullScreen() {
        // Same defaults as getAccountSwitch: true unless FullScreen holds text other than "true".
        try {
            if (null == developInfo) {
                developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
            }

            if (developInfo == null) {
                return true;
            }

            if (!developInfo.contains("FullScreen")) {
                return true;
            }
            return Boolean.parseBoolean(developInfo.getString("FullScreen"));
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * 获取游戏ID
     */
    public String getGameId() {
        if (null == developInfo) {
            developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
        }

        if (developInfo == null) {
            return "";
        }

        if (!developInfo.contains("GameId")) {
            return "";
        }
        return developInfo.getString("GameId");
    }

    /**
     * 获取游戏名
     */
    public String getGameName() {
        if (null == developInfo) {
            developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
        }

        if (developInfo == null) {
            return "";
        }

        if (!developInfo.contains("GameName")) {
            return "";
        }
        return developInfo.getString("GameName");
    }

    public String getIntroduction() {
        // Before init there is no context, so "0" comes back without a lookup.
        if (mContext == null) {
            return "0";
        }
        // One lookup fills all three cached fields, so a later getSourceId or getOther reuses
        // them; an empty result is looked up again on the next call.
        if (TextUtils.isEmpty(introduction)) {
            Map info = PUDApi.getChannelInfo(mContext);
            introduction = (String) info.get("ylsdk_introduction");
            sourceid = (String) info.get("ylsdk_sourceid");
            other = (String) info.get("ylsdk_other");
        }
        if (TextUtils.isEmpty(introduction)) {
            return "0";
        }
        return introduction;
    }

    /**
     * 获取当前打开的 登录 activity
     */
    public Activity getLoginActivity() {
        // A finishing login activity is reported as null, so callers never receive one that is
        // closing.
        if (mLoginActivity != null) {
            if (mLoginActivity.isFinishing()) {
                return null;
            }
            return mLoginActivity;
        }
        return null;
    }

    /**
     * 获取生命周期 activity
     */
    public Activity getMainActivity() {
        // Returns the stored activity even when it is finishing, unlike getLoginActivity.
        return mMainActivity;
    }

    public String getOther() {
        if (mContext == null) {
            return "0";
        }
        if (TextUtils.isEmpty(other)) {
            Map info = PUDApi.getChannelInfo(mContext);
            introduction = (String) info.get("ylsdk_introduction");
            sourceid = (String) info.get("ylsdk_sourceid");
            other = (String) info.get("ylsdk_other");
        }
        if (TextUtils.isEmpty(other)) {
            return "0";
        }
        return other;
    }

    /**
     * Returns the decoded key; a decode failure gives "" just as a missing key does.
     */
    public String getPKey() {
        if (null == developInfo) {
            developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
        }

        if (developInfo == null) {
            return "";
        }

        if (!developInfo.contains("PKey")) {
            return "";
        }
        String pKey = "";
        try {
            pKey = developInfo.getString("PKey");
            pKey = CryptoUtil.decode(pKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return pKey;
    }

    public String getParam() {
        if (null == developInfo) {
            developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
        }

        if (developInfo == null) {
            return "";
        }

        if (!developInfo.contains("Param")) {
            return "";
        }
        return developInfo.getString("Param");
    }


    public String getPid() {
        if (null == developInfo) {
            developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
        }

        if (developInfo == null) {
            return "";
        }

        if (!developInfo.contains("Pid")) {
            return "";
        }
        return developInfo.getString("Pid");
    }

    public SDKConfigData getSDKParams() {
        return developInfo;
    }

    /**
     * 获取屏幕方向类型
     */
    public int getScreenType() {
        // A missing ScreenType, or one that is not an integer such as "land", gives SCREEN_LAND.
        try {
            if (null == developInfo) {
                developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
            }

            if (developInfo == null) {
                return OUniScreenType.SCREEN_LAND;
            }

            if (!developInfo.contains("ScreenType")) {
                return OUniScreenType.SCREEN_LAND;
            }
            return Integer.parseInt(developInfo.getString("ScreenType"));
        } catch (Exception e) {
        }

        return OUniScreenType.SCREEN_LAND;
    }

    /**
     * Reads the showPrivace key; false when it is absent or unparseable, or on any exception.
     */
    public boolean getShowPrivacy() {
        try {
            if (null == developInfo) {
                developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(null);
            }

            if (developInfo == null) {
                return false;
            }

            if (!developInfo.contains("showPrivace")) {
                return false;
            }
            return Boolean.parseBoolean(developInfo.getString("showPrivace"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Same caching as getIntroduction: an empty or missing sourceid falls back to "0".
     */
    public String getSourceId() {
        if (mContext == null) {
            return "0";
        }
        if (TextUtils.isEmpty(sourceid)) {
            Map info = PUDApi.getChannelInfo(mContext);
            introduction = (String) info.get("ylsdk_introduction");
            sourceid = (String) info.get("ylsdk_sourceid");
            other = (String) info.get("ylsdk_other");
        }
        if (TextUtils.isEmpty(sourceid)) {
            return "0";
        }
        return sourceid;
    }

    /**
     * mMainActivity must be set first, because ModuleConfigLoader reads its assets through the
     * main activity when one is set. Modules and handlers are set up before the config is read,
     * and caller params are applied over the config before the constants are set from it, so they
     * win in both. Any exception is logged, and whatever steps already finished stay in effect.
     */
    public void init(Activity activity, HashMap<String, String> params) {
        mMainActivity = activity;
        // activity must be non-null: this line runs outside the try, so a null activity throws to
        // the caller instead of being logged.
        mContext = activity.getApplicationContext();

        try {
            //加载模块配置
            ModuleConfigLoader.getInstance().init(activity);

            //初始化网络请求
            NetworkRequestHandler.getInstance().init();
            //初始化快捷登录回调
            QuickLoginHandler.getInstance().init();
            //初始化渠道api回调
            ChannelApiHandler.getInstance().init();
            //初始化登录回调
            LoginHandler.getInstance().init();
            //初始化用户信息修改处理类
            UserInfoUpdateHandler.getInstance().init();
            //初始化支付回调
            PayHandler.getInstance().init();

            // Loaded after all handler inits, so a throwing handler init leaves developInfo unset
            // and the getters load it later on demand.
            developInfo = ModuleConfigLoader.getInstance().getSDKConfigData(activity);
            overrideConfigData(params);

            initConstantsData(activity, developInfo);
        } catch (Exception ex) {
            Logger.e("OUniSDKManager.init: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // Without the handler, the runnable goes to runOnUiThread of the main activity and of the
        // login activity, each only when it is neither finishing nor destroyed; if neither is
        // live, the runnable is dropped.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            if (mMainActivity != null && !mMainActivity.isFinishing() && !mMainActivity.isDestroyed()) {
                mMainActivity.runOnUiThread(runnable);
            }
            if (mLoginActivity != null && !mLoginActivity.isFinishing() && !mLoginActivity.isDestroyed()) {
                mLoginActivity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Stored as given; getLoginActivity checks isFinishing when it is read.
     */
    public void setLoginActivity(Activity activity) {
        mLoginActivity = activity;
    }
}
