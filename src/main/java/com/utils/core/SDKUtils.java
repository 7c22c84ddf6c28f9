/*
 * Bridges a game engine's string-keyed calls to an SDK layer and to Android system queries. Most
 * public methods take a HashMap<String, String>, forward it to SdkApi.invoke under a module and
 * action name, and return the literal "VOID" because any real outcome arrives later as JSON. Query
 * methods answer synchronously as strings, with booleans encoded as "1"/"0". The handle*, super*
 * and on*Result methods parse result JSON carrying code, msg and data, treat code 1 as success and
 * notify CallbackDispatcher. onCreate must run before anything that touches activity or
 * appContext, and initApp must run before the init result arrives so that handleInitResult can
 * start BasicSDK and set sdkReady, which gates every BasicSDK call here.
 */
package com.utils.core;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.mystique.basic.core.BasicSDK;
import com.mystique.basic.model.MystiquePackage;
import com.mystique.basic.widgets.UpdateDialog;
import com.mystique.pokeball.Pokeball;
import com.sdk.bridge2.ActivityLifecycle;
import com.sdk.bridge2.SDKListener;
import com.sdk.bridge2.SdkApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.elvano.bcore.module.mobpush.BcorePushConst;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {

    /**
     * Game Activity recorded by onCreate and used for UI-thread posts, permission requests,
     * starting intents, window brightness and the sticky battery broadcast, so every method that
     * reads it needs onCreate to have run first.
     */
    static Activity activity;
    /**
     * Keeps the dialog built by update referenced after that call returns; each type-1 update
     * replaces it with a new dialog.
     */
    private static UpdateDialog updateDialog;
    static final String TAG = SDKUtils.class.getSimpleName();
    /**
     * Application context taken from the Activity in onCreate; memory, storage and permission
     * queries all go through it.
     */
    static Context appContext;
    /**
     * Value returned by getInitState: "-1" until handleInitResult runs, then "1" after a code-1
     * init result or "0" after any other code.
     */
    static String initState = "-1";
    static int pendingCount = 0;
    /**
     * Read only by getCachedValue within this class.
     */
    static String cachedValue = "";
    private static String cachedText = "";
    static String lastValue = "";
    /**
     * Filled lazily by getGpuModel and kept once non-null; a failed reflective lookup leaves it
     * null, so the next call tries again.
     */
    private static String gpuModel;

    /** 返回键 */
    public void onBackPressed() {
        // Sends the platform exit action with no arguments; superExit ends the process when a
        // code-1 exit result is passed to it.
        SdkApi.invoke("platform", "exit", null);
    }

    /**
     * Hands the raw message string to CallbackDispatcher without parsing it.
     */
    static void forwardMessage(String message) {
        CallbackDispatcher.onForwardedMessage(message);
    }

    public static String KGOpenPrivacy(HashMap<String, String> map) {
        SdkApi.invoke("platform", "KGOpenPrivacy", map);
        return "VOID";
    }

    public static String KGOpenUserService(HashMap<String, String> map) {
        SdkApi.invoke("platform", "KGOpenUserService", map);
        return "VOID";
    }

    /**
     * Raw sender for network reports; reportNetInfoData builds the flattened map and then calls
     * this method with it.
     */
    public static String _reportNetInfoData(HashMap<String, String> map) {
        SdkApi.invoke("stats", "reportNetworkInfo", map);
        return "VOID";
    }

    /**
     * Package-level entry for the init result JSON; handleInitResult sets initState and may start
     * BasicSDK.
     */
    static void onInitResult(String result) {
        handleInitResult(result);
    }

    //本地推送相关  开始
    public static String addLocalNotification(HashMap<String, String> args) {
        // dateStr must use the local-time pattern below; it is converted to epoch milliseconds for
        // the push module's fireDate.
        String fireInterval = args.get("dateStr");
        String alertTitle = args.get("alertTitle");
        String identifier = args.get("identifier");
        String alertBody = args.get("alertBody");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing starts at index 0 in the default time zone, and HH is the 24-hour field, so
        // "13:05:00" means five past one in the afternoon.
        Date date = sdf.parse(fireInterval, new ParsePosition(0));
        long longTimes = date.getTime();
        Log.d(TAG, "fireInterval：" + longTimes + "\n" + "dateStr：" + fireInterval + "\n" + "alertTitle：" + alertTitle);
        Map<String, String> params = new HashMap<String, String>();
        params.put("alertTitle", alertTitle);
        params.put("alertBody", alertBody);
        // The push module receives strings only, so isAlarm is the fixed "1" and fireDate is the
        // decimal text of the millisecond value.
        params.put("isAlarm", "1");
        params.put("identifier", identifier);
        params.put("fireDate", "" + longTimes);
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.ADDLOCALNOTIFICATION, params);
        return "VOID";
    }

    public static String addTags(HashMap<String, String> args) {
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.ADDTAGS, args);
        return "VOID";
    }

    public static String advertTrack(HashMap<String, String> args) {
        SdkApi.invoke("advert", "track", args);
        return "VOID";
    }

    static String getCachedValue() {
        return cachedValue;
    }

    static void onPAStatusResult(String result) {
        handlePAStatusResult(result);
    }

    public static String bindPhone(HashMap<String, String> args) {
        // The argument map is ignored and null is sent; superBindPhone processes the resulting
        // JSON.
        SdkApi.invoke("platform", "bindPhone", null);
        return "VOID";
    }

    public static String bindUser(HashMap<String, String> args) {
        String osdkUserId = args.get("osdk_user_id");
        // Only osdk_user_id is logged; the full argument map goes to the push module's bind-user
        // action.
        Log.d(TAG, "fireInterval：" + osdkUserId);
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.BINDUSER, args);
        return "VOID";
    }

    /**
     * 取消本地推送通知
     *
     * @param args
     * @return
     */
    public static String cancelLocalPush(HashMap<String, String> args) {
        // BasicSDK is used only after sdkReady turns true, that is, after a code-1 init result
        // with an Application supplied through initApp; before that the call is skipped without
        // notice.
        if (sdkReady) {
            BasicSDK.getInstance().cancelLocalPush();
        }
        return "VOID";
    }

    /*
     * 检查存储读写权限，没有则动态申请
     */

    public static String checkExternalStoragePermission(HashMap<String, String> args) {
        // WRITE and READ external storage must both be granted. If either is missing, both are
        // requested under request code 1 and storagePermissionPending marks that code as belonging
        // to this check; when both are held, the granted callback fires synchronously.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            storagePermissionPending = true;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission
                    .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                storagePermissionPending = true;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                storagePermissionPending = false;
                CallbackDispatcher.onStoragePermissionGranted();
            }
        }
        return "VOID";
    }

    /**
     * Boxed flag: initApp sets it to false, and onRequestPermissionsResult unboxes it to decide
     * whether a result is handled here or passed on to ActivityLifecycle.
     */
    private static Boolean storagePermissionPending;

    public static String checkFlrState(HashMap<String, String> args) {
        String userid = args.get("userId");
        String gameid = args.get("gameId");
        String opId = args.get("opId");

        // Logs the three identifiers and then forwards the whole map; superCheckFlr interprets the
        // outcome.
        Log.d(TAG, "checkFlrState   userid==>" + userid + "\ngameId==>" + gameid + "\nopId ==>" + opId);
        SdkApi.invoke("flrsdk", "checkFlrState", args);
        return "VOID";
    }

    public static String cleanAllTags(HashMap<String, String> args) {
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.CLEANTAGS, args);
        return "VOID";
    }

    /**
     * 复制到剪切 板
     *
     * @param args
     * @return
     */
    public static String copyToClipboard(final HashMap<String, String> args) {
        // The catch covers only posting the Runnable; the body of run executes later on the UI
        // thread, outside this try block.
        try {
            //执行UI线程
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", args.get("key").toString());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "VOID";
    }

    public static String createRole(HashMap<String, String> args) {
        SdkApi.invoke("platform", "createRole", args);
        return "VOID";
    }

    static void notifyAction() {
        // Package-level trigger that ends in CallbackDispatcher.onAction through doNotifyAction.
        doNotifyAction();
    }

    public static String deleteAllLocalNotifications(HashMap<String, String> args) {
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.CLEARLOCALNOTIFICATIONS, args);
        return "VOID";
    }

    public static String deleteLocalNotification(HashMap<String, String> args) {
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.REMOVELOCALNOTIFICATION, args);
        return "VOID";
    }

    public static String deleteTags(HashMap<String, String> args) {
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.DELETETAGS, args);
        return "VOID";
    }

    public static String deleteUser(HashMap<String, String> args) {
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.DELETEUSER, args);
        return "VOID";
    }

    //本地推送相关 结束


    public static String enterCustomerService(HashMap<String, String> args) {
        // Customer service opens only when the platform reports it available; either way the
        // caller gets "VOID" and receives no signal when nothing opened.
        if (SdkApi.invokeBool("platform", "hasCustomerService", null)) {
            SdkApi.invoke("platform", "openCustomerService", null);
        }
        return "VOID";
    }

    public static String enterGame(HashMap<String, String> args) {
        SdkApi.invoke("platform", "enterGame", args);
        return "VOID";
    }

    public static String enterPlatformCenter(HashMap<String, String> args) {
        if (SdkApi.invokeBool("platform", "hasUserCenter", null)) {
            SdkApi.invoke("platform", "openUserCenter", null);
        }
        return "VOID";
    }

    public static String enterYzCustomerService(HashMap<String, String> args) {
        // The availability check sends an empty map rather than null, unlike the other has*
        // checks; only the enter action receives the caller's arguments.
        if (SdkApi.invokeBool("platform", "hasYzCustomerService", new HashMap<String, String>())) {
            SdkApi.invoke("platform", "enterYzCustomerService", args);
        }
        return "VOID";
    }

    private static void doNotifyAction() {
        CallbackDispatcher.onAction();
    }


    public static String getAddrByName(HashMap<String, String> args) {
        // Ignores its arguments and always answers with an empty string.
        return "";
    }

    /**
     * 获取api等级
     *
     * @param args
     * @return
     */
    public static String getApiLevel(HashMap<String, String> args) {
        // The platform API level as decimal text, for example "28" on API 28.
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * 获取手机和SD卡的可用存储空间（MB）
     *
     * @param args
     */
    public static String getAvailableDiskSize(HashMap<String, String> args) {
        // Reports free space in MB for volume index 0 and, when mounted, volume index 1 as
        // "internal,secondary". For example, a 4096-byte block size with 262144 available blocks
        // is 1073741824 bytes, which divided by 1048576 gives "1024.0,0.0" when there is no second
        // volume.
        long sdAvailableSize = 0L;
        // 手机存储
        String path = getStoragePath(0);
        File phoneFile = new File(path);
        long blockSize = 0L;
        long phoneAvailableBlocks;
        // Any StatFs failure sets the block count to 0, so the internal figure becomes 0 MB
        // instead of raising an error.
        try {
            StatFs phoneStatFs = new StatFs(phoneFile.getPath());
            blockSize = phoneStatFs.getBlockSizeLong();
            phoneAvailableBlocks = phoneStatFs.getAvailableBlocksLong();
        } catch (Exception e) {
            phoneAvailableBlocks = 0L;
        }
        long phoneAvailableSize = blockSize * phoneAvailableBlocks;
        // sd卡 存储
        String sd_path = getStoragePath(1);
        // The second volume counts only while external storage is MEDIA_MOUNTED and a non-empty
        // path exists at index 1.
        boolean isSDCardExist = isSDCardMount() && sd_path != null && !TextUtils.isEmpty(sd_path);
        if (isSDCardExist) {
            File sdFile = new File(sd_path);
            long sdblockSize = 0L;
            try {
                StatFs sdStatFs = new StatFs(sdFile.getPath());
                // 获取单个数据块的大小(Byte)
                sdblockSize = sdStatFs.getBlockSizeLong();
                sdAvailableSize = sdStatFs.getAvailableBlocksLong();
            } catch (Exception e) {
            }
            // If either StatFs step above threw, one factor stays 0, so the secondary size reports
            // 0 MB.
            sdAvailableSize *= sdblockSize;
        }
        // %s applied to a double prints Java's default text, such as "1024.0", rather than a fixed
        // number of decimals.
        return String.format("%s,%s", phoneAvailableSize / (1024.0 * 1024.0), sdAvailableSize / (1024.0 * 1024.0));
    }

    /**
     * 获取可用内存
     *
     * @param args
     * @return
     */
    public static String getAvailableMemorySize(HashMap<String, String> args) {
        // availMem is in bytes, so 2147483648 bytes becomes "2048.0".
        ActivityManager am = (android.app.ActivityManager) (appContext).getSystemService(appContext.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // 获取可用内存（兆）
        return String.valueOf(memoryInfo.availMem / 1024.0 / 1024.0);
    }

    /**
     * 获取电量百分比
     *
     * @param args
     * @return
     */
    public static String getBatteryPercent(HashMap<String, String> args) {
        // Callers must treat "VOID" as "not available yet", because BasicSDK is not consulted
        // until sdkReady.
        if (sdkReady) {
            return String.valueOf(BasicSDK.getInstance().getBatteryPercent());
        } else {
            return "VOID";
        }
    }

    public static String getBinduser(HashMap<String, String> args) {
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.GETBINDUSER, args);
        return "VOID";
    }

    /*
     * 从config 中获取一个key 匹配的值
     * */

    public static String getConfigValue(HashMap<String, String> args) {
        return SdkApi.invokeString("config", "getValue", args);
    }

    /**
     * 获取当前设备型号
     *
     * @param args
     * @return
     */
    public static String getCurrentDeviceModel(HashMap<String, String> args) {
        Build bd = new Build();
        // Build's fields are static, so the instance only serves to reach them; six values are
        // comma-joined in a fixed order, and a comma inside any value would shift the fields.
        String deviceModel = String.format("%s,%s,%s,%s,%s,%s", bd.MANUFACTURER, bd.PRODUCT, bd.BRAND, bd.MODEL, bd.BOARD, bd.DEVICE);
        return deviceModel;
    }

    public static String getDataFromDevice(HashMap<String, String> args) {
        if (sdkReady) {
            // Reads through BasicSDK using the same "key" argument that saveDataInDevice writes
            // with; it returns "VOID" until sdkReady.
            return BasicSDK.getInstance().getDataFromDevice(args.get("key"));
        } else {
            return "VOID";
        }
    }

    public static String getDeviceID(HashMap<String, String> args) {
        String deviceId = SdkApi.invokeString("tools", "getNewDeviceId", null);
        // A null id is replaced by a fixed marker so this method always returns text;
        // getNewDeviceId returns the raw value, which may be null.
        if (deviceId == null) {
            deviceId = "device_id_is_null";
        }

        return deviceId;
    }

    public static String getDeviceInfo(HashMap<String, String> args) {
        String deviceInfo = SdkApi.invokeString("stats", "getDeviceInfo", args);
        if (deviceInfo == null) {
            // The fallback keeps the answer parseable as JSON with os_version and system_name set
            // to "unknow".
            deviceInfo = "{\"os_version\":\"unknow\",\"system_name\":\"unknow\"}";
        }

        return deviceInfo;
    }

    /**
     * 获取设备信息
     *
     * @param args
     * @return
     */
    public static String getDeviceInfoData(HashMap<String, String> args) {
        // The same stats query as getDeviceInfo, but without the null fallback.
        return SdkApi.invokeString("stats", "getDeviceInfo", args);

    }

    public static String getGpuModel() {
        // The if has no braces and governs the whole try. The static GPU_MODEL field of the
        // Cocos2d-x renderer class is read reflectively, and for a static field Field.get ignores
        // its argument.
        if (gpuModel == null)
            try {
                Class rendererClass = Class.forName("org.cocos2dx.lib.Cocos2dxRenderer");
                gpuModel = rendererClass.getField("GPU_MODEL").get(rendererClass).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return gpuModel;
    }

    /**
     * 查询初始化状态，初始化成功后才可以进行登陆，支付等操作
     *
     * @param args
     * @return
     */
    public static String getInitState(HashMap<String, String> args) {
        //-1未完成初始化（不可以执行登陆，支付等操作），1成功，0失败
        return initState;
    }

    /**
     * 查询最后登录的角色
     *
     * @return
     */
    public static String getLastRole(HashMap<String, String> args) {
        // The role query answers asynchronously; "VOID" only acknowledges that the request was
        // sent.
        SdkApi.invoke("xsdk", "queryLastRole", args);
        return "VOID";
    }

    /**
     * 获取网络状态
     *
     * @param args
     * @return
     */
    public static String getNetworkStatus(HashMap<String, String> args) {
        if (sdkReady) {
            return BasicSDK.getInstance().getNetworkStatus();
        } else {
            return "VOID";
        }
    }

    public static String getNewDeviceId(HashMap<String, String> args) {
        return SdkApi.invokeString("tools", "getNewDeviceId", null);
    }

    public static String getPackageInfo(HashMap<String, String> args) {
        // Builds JSON such as {"package_name":…,"version_text":…,"version_code":"42"};
        // version_code is turned into a string by concatenation.
        if (sdkReady) {
            MystiquePackage mystiquePackage = BasicSDK.getInstance().getMystiquePackage();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("package_name", mystiquePackage.getPackageName());
                jsonObject.put("version_text", mystiquePackage.getVersionText());
                jsonObject.put("version_code", "" + mystiquePackage.getVersionCode());
            } catch (JSONException jsonEx) {
                jsonEx.printStackTrace();
            }
            return jsonObject.toString();
        } else {
            return "VOID";
        }
    }

    public static String getPokeballMap(HashMap<String, String> args) {
        // The device id is fetched again on every call and passed through even when it is null.
        String deviceId = SdkApi.invokeString("tools", "getNewDeviceId", null);
        return Pokeball.getInstance().getPokeballMap(deviceId);
    }

    public static String getPokeballValue(HashMap<String, String> args) {
        return Pokeball.getInstance().getValue(args.get("key"), "sanguowushuang");
    }

    public static String getRegistrationId(HashMap<String, String> args) {
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.GETREGISTRATIONID, args);
        return "VOID";
    }

    public static String getRoleList(HashMap<String, String> args) {
        SdkApi.invoke("xsdk", "queryRoles", args);
        return "VOID";
    }

    /**
     * 获取屏幕亮度
     *
     * @param args
     * @return
     */
    public static String getScreenBrightness(HashMap<String, String> args) {
        // screenBrightness is 0 to 1 when the window overrides it, or -1.0 when the window follows
        // the system setting.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float screenBrightness = lp.screenBrightness;
        return String.valueOf(screenBrightness);
    }

    public static String getServerList(HashMap<String, String> args) {
        SdkApi.invoke("xsdk", "queryServers", args);
        return "VOID";
    }

    /**
     * 获取存储卡的路径，0为手机存储，1为sd卡
     *
     * @return
     */
    public static String getStoragePath(int type) {
        //使用getSystemService(String)检索一个StorageManager用于访问系统存储功能。
        StorageManager storageManager = (StorageManager) appContext.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is reached by reflection, and any reflection failure returns null.
            // Type 0 returns the first path, type 1 needs at least two paths, and any other type
            // gives null; for example, a single path makes type 1 return null.
            Method getVolumePaths = storageManager.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePaths.invoke(storageManager);
            switch (type) {
                case 0:
                    return paths[type];
                case 1:
                    return paths.length > 1 ? paths[type] : null;
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getTagsWithResult(HashMap<String, String> args) {
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.GETTAGS, args);
        return "VOID";
    }

    /**
     * 获取手机和SD卡的总存储空间（MB）
     *
     * @param args
     * @return
     */
    public static String getTotalDiskSize(HashMap<String, String> args) {
        // 手机存储
        String path = getStoragePath(0);
        // Unlike getAvailableDiskSize, nothing is caught here, so a StatFs failure propagates to
        // the caller.
        File phoneFile = new File(path);
        StatFs phoneStatFs = new StatFs(phoneFile.getPath());
        // Total bytes are the block count times the block size; for example, 16777216 blocks of
        // 4096 bytes make 68719476736 bytes, reported as 65536.0 MB.
        long phoneTotalSize = phoneStatFs.getBlockCountLong() * phoneStatFs.getBlockSizeLong();
        // sd卡 存储
        String sd_path = getStoragePath(1);
        long sdTotalSize = 0L;
        boolean isSDCardExist = isSDCardMount() && sd_path != null && !TextUtils.isEmpty(sd_path);
        if (isSDCardExist) {
            File sdFile = new File(sd_path);
            StatFs sdStatFs = new StatFs(sdFile.getPath());
            // 获取单个数据块的大小(Byte)
            long sdblockSize = sdStatFs.getBlockSizeLong();
            sdTotalSize = sdStatFs.getBlockCountLong() * sdblockSize;
        }
        return String.format("%s,%s", phoneTotalSize / (1024.0 * 1024.0), sdTotalSize / (1024.0 * 1024.0));
    }

    /**
     * 获取系统总内存
     *
     * @param args
     * @return
     */
    public static String getTotalMemorySize(HashMap<String, String> args) {
        ActivityManager am = (android.app.ActivityManager) (appContext).getSystemService(appContext.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // 获取系统总内存(兆)
        return String.valueOf(memoryInfo.totalMem / 1024.0 / 1024.0);
    }

    /**
     * usbConnectState
     * 是否通过USB充电连接
     * 0 不是 1是 ""无法判断
     *
     * @param args
     * @return
     */
    public static String getUsbConnectState(HashMap<String, String> args) {
        // Stays "" when the device is charging from a source that is neither USB nor AC, the
        // "cannot tell" case; not charging gives "0".
        String result = "";
        //获取当前手机充电状态，区分usb充电和交流电充电
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky broadcast
        // without registering anything, so there is nothing to unregister.
        Intent batteryStatus = activity.registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, so a device that is full and still plugged in reports
        // its plug type.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // How are we charging?
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // A missing EXTRA_PLUGGED defaults to -1, which matches neither USB nor AC.
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        if (isCharging) {
            if (usbCharge) {
                result = "1";
            } else if (acCharge) {
                result = "0";
            }
        } else {
            result = "0";
        }
        return result;
    }

    /**
     * 获取该App已分配内存，单位MB
     *
     * @return
     */
    public static String getUsedMemory(HashMap<String, String> args) {
        ActivityManager activityManager = (ActivityManager) (appContext).getSystemService(appContext.ACTIVITY_SERVICE);
        double heapPss = 0.0;
        try {
            // Total PSS for this process's pid is in KB, so 153600 KB becomes "150.0"; an empty
            // array or any failure leaves "0.0".
            Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (memInfo.length > 0) {
                heapPss = memInfo[0].getTotalPss() / 1024.0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(heapPss);
    }

    public static String getYoozooValue(HashMap<String, String> args) {
        return SdkApi.invokeString("elvano", "getValue", args);
    }


    public static String getElvanoId(HashMap<String, String> args) {

        return SdkApi.invokeString("tools", "getElvanoId", null);

    }

    public static String hasYzCustomerService(HashMap<String, String> args) {
        // The string-only bridge carries this boolean as "1" or "0".
        return SdkApi.invokeBool("platform", "hasYzCustomerService", new HashMap<String, String>()) ? "1" : "0";
    }

    public static String haveCustomerService(HashMap<String, String> args) {
        return SdkApi.invokeBool("platform", "hasCustomerService", null) ? "1" : "0";
    }

    public static String haveForum(HashMap<String, String> args) {
        return SdkApi.invokeBool("platform", "hasForum", null) ? "1" : "0";
    }

    public static String havePlatformCenter(HashMap<String, String> args) {
        return SdkApi.invokeBool("platform", "hasUserCenter", null) ? "1" : "0";
    }

    /**
     * Must receive the Application before the init result arrives, because handleInitResult only
     * sets sdkReady and starts BasicSDK when application is non-null; it also gives
     * storagePermissionPending its initial false.
     */
    public static void initApp(Application paramApplication) {
        Log.d(TAG, "initApp");
        application = paramApplication;
        if (application == null) {
            Log.d(TAG, "application is null");
        }
        storagePermissionPending = false;
        paramApplication.getApplicationContext();
    }

    public static String isBindPhone(HashMap<String, String> args) {
        SdkApi.invoke("platform", "isBindPhone", null);
        return "VOID";
    }

    /**
     * 是否为KG渠道
     *
     * @param args
     * @return
     */
    public static String isKG(HashMap<String, String> args) {
        return SdkApi.invokeBool("platform", "isKG", null) ? "1" : "0";
    }

    /**
     * Returns a real boolean, unlike the string results of the other bridge methods.
     */
    public static boolean isLogout(HashMap<String, String> args) {
        boolean isLogout = SdkApi.invokeBool("platform", "hasLogout", null);
        return isLogout;
    }

    /**
     * 判断是否存在sd卡
     *
     * @return
     */
    public static boolean isSDCardMount() {
        // Only MEDIA_MOUNTED counts as mounted; MEDIA_MOUNTED_READ_ONLY is a different state and
        // is treated as not mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 跳转 链接
     * */
    public static String loadUrl(HashMap<String, String> args) {
        String url = args.get("url");
        // type is parsed before url is checked, so a missing or non-numeric type throws
        // NumberFormatException even when url is null. Type 1 opens the system browser, and any
        // other type goes to BasicSDK only once sdkReady.
        int type = Integer.parseInt(args.get("type"));
        if (url != null) {
            if (1 == type) { // 利用系统浏览器打开
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                try {
                    // When no app handles the URI, startActivity throws ActivityNotFoundException,
                    // which is logged here and not reported to the caller.
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "请检查url是否正确");
                }
            } else {
                if (sdkReady) {
                    BasicSDK.getInstance().loadUrl(activity, url, type);
                }
            }
        }
        return "VOID";
    }

    /* 进行 登录操作
     **/
    public static String login(HashMap<String, String> args) {
        SdkApi.invoke("platform", "login", null);
        return "VOID";
    }

    // 玩家注销登录
    public static String logout(HashMap<String, String> args) {
        SdkApi.invoke("platform", "logout", null);
        return "VOID";
    }

    /**
     * checkPAStatus 结果处理
     *
     * @param result
     */
    private static void handlePAStatusResult(String result) {
        // Only code 1 produces a callback; any other code is only logged, and no failure callback
        // exists.
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            if (code == 1) {
                CallbackDispatcher.onPAStatusPassed();
            }

            Log.d(TAG, "checkPAStatus code:" + code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityLifecycle.onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        ActivityLifecycle.onConfigurationChanged(newConfig);
    }

    /**
     * Saved by initApp and handed to BasicSDK.initApplication once init succeeds.
     */
    private static Application application = null;
    /**
     * BasicSDK creation waits for a successful init, so the Bundle from onCreate is kept until
     * handleInitResult passes it to BasicSDK.onCreate.
     */
    private static Bundle savedState = null;
    /**
     * Starts false and is set true only in handleInitResult; every BasicSDK call in this class
     * checks it first.
     */
    private static Boolean sdkReady = false;

    /**
     * SDK启动
     */
    public static void onCreate(Activity gameActivity, Bundle savedInstanceState) {
        //打开sdk的log
        SdkApi.setLogOpen(true);
        Log.d(TAG, "superSDK创建");
        //记录activity.savedInstanceState，初始化成功后，进行BasicSDK.onCreate()
        activity = gameActivity;
        appContext = gameActivity.getApplicationContext();

        Pokeball.getInstance().handleIntent(gameActivity.getIntent());

        savedState = savedInstanceState;
        if (savedInstanceState == null) {
            Log.d(TAG, "savedInstanceState is null");
        }
        if (savedState == null) {
            Log.d(TAG, "curSavedInstanceState is null");
        }

        // A throwaway SDKUtils instance supplies its callbackListener, which is built around that
        // instance; it is the only instance this class creates.
        SdkApi.init(activity, new SDKUtils().callbackListener);

        //注册本地推送
        Map<String, String> params = new HashMap<String,String>();
        // Push registration is sent immediately with an empty map, without waiting for the init
        // result.
        SdkApi.invoke(BcorePushConst.MODULE_NAME, BcorePushConst.REGISTERPUSH,params);
    }

    /**
     * An instance field so that SdkResultListener receives this; it is assigned during
     * construction, before onCreate reads it.
     */
    private SDKListener callbackListener = new SdkResultListener(this);

    /** SDK销毁，这是Activity在进行销毁，这个回调不一定会执行*/
    public static void onDestroy() {
        // BasicSDK is destroyed only if it was started, while ActivityLifecycle is always told.
        if(sdkReady) {
            BasicSDK.getInstance().onDestroy();
        }
        ActivityLifecycle.onDestroy();
    }

    /** 返回键 */
    public static boolean onKeyDown() {
        SdkApi.invoke("platform", "exit", null);
        // Returning true marks the key as consumed; whether the app actually exits is left to the
        // exit result.
        return true;
    }

    public static void onNewIntent(Intent intent) {
        ActivityLifecycle.onNewIntent(intent);
    }

    public static void onPause() {
        ActivityLifecycle.onPause();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With no storage check pending, every result goes to ActivityLifecycle. While one is
        // pending, only request code 1 is handled here: the flag is cleared and only
        // grantResults[0], the WRITE permission requested first, decides, so {GRANTED, DENIED}
        // counts as granted. Other codes are dropped while the flag is set.
        if (!storagePermissionPending)
            ActivityLifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        else {
            if (requestCode == 1) {
                storagePermissionPending = false;
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    CallbackDispatcher.onStoragePermissionGranted();
                } else {
                    // permission denied!
                    CallbackDispatcher.onStoragePermissionDenied();
                }
            }
        }
    }

    /** APP从后台恢复前台 */
    public static void onRestart() {
        ActivityLifecycle.onRestart();
    }

    public static void onResume() {
        ActivityLifecycle.onResume();
    }

    public static void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        ActivityLifecycle.onSaveInstanceState(outState);
    }

    /** 启动 */
    public static void onStart() {
        ActivityLifecycle.onStart();
    }

    /** 从前台移到后台 */
    public static void onStop() {
        ActivityLifecycle.onStop();
    }


    public static String openChildAgreement(HashMap<String, String> args) {
        SdkApi.invoke("platform", "openChildAgreement", null);
        return "VOID";
    }

    public static String openForum(HashMap<String, String> args) {
        if (SdkApi.invokeBool("platform", "hasForum", null)) {
            SdkApi.invoke("platform", "openForum", null);
        }
        return "VOID";
    }

    public static String openH5View(HashMap<String, String> args) {
        SdkApi.invoke("h5sdk", "openH5View", args);
        return "VOID";
    }

    public static String openHomePage(HashMap<String, String> args) {
        //跳到首页
        SdkApi.invoke("platform", "openHomePage", null);
        return "VOID";
    }

    public static String openLoginPage(HashMap<String, String> args) {
        SdkApi.invoke("platform", "openLoginPage", null);
        return "VOID";
    }

    public static String openPersonalListPrivacy(HashMap<String, String> args) {
        SdkApi.invoke("platform", "openPersonalListPrivacy", null);
        return "VOID";
    }

    public static String openPrivacy(HashMap<String, String> args) {
        SdkApi.invoke("platform", "openPrivacy", null);
        return "VOID";
    }

    public static String openSocial(HashMap<String, String> args) {
        SdkApi.invoke("social", "LuaOpenSocial", args);
        return "VOID";
    }

    /* 打开系统设置
     * */
    public static String openSystemSetting(HashMap<String, String> args) {
        SdkApi.invoke("tools", "openSystemSetting", null);
        return "VOID";
    }

    public static String openThirdAgreement(HashMap<String, String> args) {
        SdkApi.invoke("platform", "openThirdAgreement", null);
        return "VOID";
    }

    public static String openUserService(HashMap<String, String> args) {
        SdkApi.invoke("platform", "openUserService", null);
        return "VOID";
    }

    /**
     * A missing "data" field throws a JSONException, which is printed; nothing is dispatched in
     * either case.
     */
    static void logCallbackData(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String data = resultJson.getString("data");
            Log.e(TAG, "data=" + data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String pay(HashMap<String, String> args) {
        SdkApi.invoke("platform", "pay", args);
        return "VOID";
    }

    // 社区打开结果
    static void handleCommunityResult(String result) {
        // msg is read before the branch, so a result without "msg" falls into the catch and
        // neither community callback fires.
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            String msg = resultJson.getString("msg");
            if (1 == code) {
                String data = resultJson.getString("data");
                CallbackDispatcher.onCommunityOpened();
                Log.e(TAG, "data=" + data);
            } else {
                Log.d("tag", "社区打开失败，msg为：" + msg);
                CallbackDispatcher.onCommunityOpenFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void logResponseData(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String data = resultJson.getString("data");
            Log.e(TAG, "data=" + data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报网络信息
     *
     * @param args
     * @return
     */
    public static String reportNetInfoData(HashMap<String, String> args) {
        // Flattens the arguments: four event fields are copied, while host, the optional error and
        // timeInterval, and opid go into a JSON string under "extra". For example, host "a" and
        // opid "7" give {"host":"a","op_id":"7"}; JSONObject.put with a null value stores no key.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("event_id", args.get("event_id"));
        params.put("event_label", args.get("event_label"));
        params.put("desc", args.get("desc"));
        params.put("stack", args.get("stack"));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("host", args.get("host"));
            if (args.get("error") != null) {
                jsonObject.put("error", args.get("error"));
            }
            if (args.get("timeInterval") != null) {
                jsonObject.put("timeInterval", args.get("timeInterval"));
            }
            jsonObject.put("op_id", args.get("opid"));
            params.put("extra", jsonObject.toString());
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
            return "VOID";
        }
        // Sent only when the extra JSON was built; a JSONException returns "VOID" earlier and
        // nothing is reported.
        _reportNetInfoData(params);

        return "VOID";
    }

    // 角色查询结果
    static void handleRoleListResult(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            // Both code and msg are required. Success passes only the data string on, while
            // failure passes the whole result JSON.
            int code = resultJson.getInt("code");

            String msg = resultJson.getString("msg");
            if (1 == code) {
                String data = resultJson.getString("data");
                CallbackDispatcher.onRoleListSuccess(data);
            } else { // 查询角色失败
                Log.d("tag", "查询角色失败，msg为：" + msg);
                CallbackDispatcher.onRoleListFailed(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String saveDataInDevice(HashMap<String, String> args) {
        // Before sdkReady the save is skipped silently, so later reads get "VOID" rather than the
        // value.
        if (sdkReady)
            BasicSDK.getInstance().saveDataInDevice(args.get("key"), args.get("value"));
        return "VOID";
    }

    public static String serCreateRole(HashMap<String, String> args) {
        // The ser* variants go to the xsdk module, whereas createRole, enterGame and upgradeRole
        // go to the platform module.
        SdkApi.invoke("xsdk", "createRole", args);
        return "VOID";
    }

    public static String serEnterGame(HashMap<String, String> args) {
        SdkApi.invoke("xsdk", "enterGame", args);
        return "VOID";
    }

    public static String serUpdateRole(HashMap<String, String> args) {
        SdkApi.invoke("xsdk", "updateRole", args);
        return "VOID";
    }

    public static void setCallbacker(SDKCallbacker callbacker) {
        // Replaces the static callbacker field on CallbackDispatcher.
        CallbackDispatcher.callbacker = callbacker;
    }

    public static String setLocalPush(HashMap<String, String> args) {
        // timestamp arrives in seconds and is multiplied as a long, so "60" becomes 60000 ms; a
        // missing value makes Long.parseLong throw.
        long timestamp = 1000l * Long.parseLong(args.get("timestamp")); //need millis
        String message = args.get("message");
        if (sdkReady)
            BasicSDK.getInstance().setLocalPush(timestamp, message);
        return "VOID";
    }

    /**
     * 设置屏幕亮度
     *
     * @param args
     * @return
     */
    public static String setScreenBrightness(final HashMap<String, String> args) {
        // Window attributes must be changed on the UI thread, so the arguments are posted there
        // inside ScreenBrightnessRunnable.
        activity.runOnUiThread(new ScreenBrightnessRunnable(args));

        return "VOID";
    }

    public static String setUserId(HashMap<String, String> args) {
        String user_id = args.get("user_id");
        // A null user_id leaves the crash reporter's user id unchanged.
        if (user_id != null)
            CrashReport.setUserId(user_id);
        return "VOID";
    }

    public static String share(HashMap<String, String> args) {
        SdkApi.invoke("mobsharesdk", "mobShare", args);
        return "VOID";
    }

    public static void superBindPhone(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            // Both codes reach the argument-free onBindPhoneResult, so the outcome shows only in
            // the log. msg is read after dispatch, so a missing msg throws only after the callback
            // has already fired.
            if (1 == code) {
                Log.e("result", "绑定手机号成功");
                CallbackDispatcher.onBindPhoneResult();
            } else {
                Log.e("result", "绑定手机号失败： " + resultJson.getString("msg"));
                CallbackDispatcher.onBindPhoneResult();
            }

            String msg = resultJson.getString("msg");
            Log.d(TAG, "bindPhone result: " + code + ", " + msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void superCheckFlr(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // Success needs a "data" object containing "flrCode"; onFlrSuccess receives that
            // object as text, and any other code produces onFlrFailed.
            if (1 != code) {
                String msg = jsonObject.getString("msg");
                Log.d(TAG, "防拉人接口回调失败:\ncode=" + code + "\nmsg=" + msg);
                //通知
                CallbackDispatcher.onFlrFailed();
            } else {
                JSONObject data = jsonObject.getJSONObject("data");
                Log.d(TAG, "防拉人接口回调成功:\ncode=" + code + "\nmsg=" + jsonObject);
                String flrCode = data.getString("flrCode");
                Log.e(flrCode, "flrCode is====");
                CallbackDispatcher.onFlrSuccess(data.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void superExit(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            // On code 1 every activity in the task is finished and then the VM exits; killProcess
            // runs only if those calls throw. Any other code only logs.
            if (1 == code) {
                try {
                    activity.finishAffinity();
                    System.exit(0);
                } catch (Exception ex) {
                    //Force kill the app
                    android.os.Process.killProcess(android.os.Process.myPid());
                    ex.printStackTrace();
                }
            } else {
                String msg = resultJson.getString("msg");
                Log.d(TAG, "exit failed: " + code + ", " + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void superIsBindPhone(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            // Code 1 means a phone is already bound; any other code is reported as not bound, and
            // msg must be present in both cases.
            if (1 == code) {
                Log.e("result", "已绑定");
                CallbackDispatcher.onPhoneBound();
            } else {
                Log.e("result", "未绑定： " + resultJson.getString("msg"));
                CallbackDispatcher.onPhoneNotBound();
            }

            String msg = resultJson.getString("msg");
            Log.d(TAG, "isBindPhone result: " + code + ", " + msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     *处理注销
     */
    public static void superLogout(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            // Any code other than 1 is a logout failure, and that branch needs "msg"; success
            // needs only "code".
            if (1 != code) {
                // 注销失败
                String msg = resultJson.getString("msg");
                Log.d(TAG, "注销失败:\ncode=" + code + "\nmsg=" + msg);
                CallbackDispatcher.onLogoutFailed();
            } else {
                //注销成功
                Log.d(TAG, "注销成功");
                CallbackDispatcher.onLogoutSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void superPay(String result) {
        Log.d(TAG, "支付完毕");
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Both callbacks receive the full, unmodified result JSON, so the listener can read
            // data or msg itself.
            int code = jsonObject.getInt("code");
            if (1 == code) {
                //调用支付成功的接口
                Log.d(TAG, "pay success");
                CallbackDispatcher.onPaySuccess(result);
            } else {
                String msg = jsonObject.getString("msg");
                Log.d(TAG, "pay failed: " + code + ", " + msg);
                //调用支付失败的接口
                CallbackDispatcher.onPayFailed(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 查询区服接口回调*/
    static void handleServerListResult(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            // msg is required in both branches, and on success "data" must be a JSON object, whose
            // text goes to onServerListSuccess.
            int code = resultJson.getInt("code");
            String msg = resultJson.getString("msg");
            if (1 == code) {
                JSONObject data = resultJson.getJSONObject("data");
                Log.d(TAG, "查询区服成功\n" + "code=" + code + "\n" + "msg=" + resultJson);
                CallbackDispatcher.onServerListSuccess(data.toString());
                Log.d("tag", "查询区服成功，返回的数据为：");
            } else {
                Log.d("tag", "查询区服失败，msg为：" + msg);
                CallbackDispatcher.onServerListFailed(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void handleAccessResult(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            // code, msg and data are all required, and neither outcome reaches CallbackDispatcher;
            // the result is only logged.
            int code = resultJson.getInt("code");
            String msg = resultJson.getString("msg");
            String data = resultJson.getString("data");
            if (1 == code) {
                Log.d(TAG, "访问成功，msg=" + msg + ", " + data);
            } else {
                Log.d(TAG, "访问失败，msg=" + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static String update(HashMap<String, String> args) {
        // Only type 1 shows a dialog and every other type does nothing; a missing or non-numeric
        // type throws NumberFormatException.
        final int type = Integer.parseInt(args.get("type"));
        switch (type) {
            case 1:
                // 显示更新提示框
                updateDialog = new UpdateDialog(activity, "玩命更新中...");
                updateDialog.show();
                break;
            default:
                break;
        }
        return "VOID";
    }

    public static String upgradeRole(HashMap<String, String> args) {
        SdkApi.invoke("platform", "levelUp", args);
        return "VOID";
    }

    /**
     * 上报自定义数据
     *
     * @param args
     * @return
     */
    public static String uploadReportData(HashMap<String, String> args) {
        try {
            String event_id = args.get("event_id");
            String event_label = args.get("event_label");
            String desc = args.get("desc");
            String stack = args.get("stack");

            String _extra = args.get("extra");
            // extra must be JSON object text; invalid text throws a JSONException, which is caught
            // so that nothing is reported. It is passed on as a JSONObject, whereas
            // reportNetInfoData sends a string.
            JSONObject extra = new JSONObject(_extra);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("event_id", event_id);
            params.put("event_label", event_label);
            params.put("desc", desc);
            params.put("stack", stack);
            params.put("extra", extra);

            SdkApi.invoke("stats", "reportCustomData", params);
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        }

        return "VOID";
    }

    static void handleAlertResult(String result) {
        try {
            //得到通过提示框得到的结果
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            if (1 == code) {
                String data = resultJson.getString("data");
                // Results equal to the two button labels, confirm and cancel, are not logged; only
                // other data is.
                if (!"确认".equals(data) && !"取消".equals(data)) {
                    Log.d(TAG, "result: " + data);
                }
            } else {
                String msg = resultJson.getString("msg");
                Log.d(TAG, "alert failed: " + code + ", " + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void handleInitResult(String result) {
        try {

            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            // On code 1, initState becomes "1" even without an Application; then sdkReady is set,
            // and BasicSDK gets initApplication followed by onCreate with the saved Bundle, in
            // that order. Without initApp, BasicSDK-backed methods keep returning "VOID". Any
            // other code sets "0" and needs msg.
            if (code == 1) {
                //初始化成功后才可以进行登陆，支付等操作
                //初始化成功
                initState = "1";
                Log.d(TAG, "初始化成功");
                if (application != null) {
                    sdkReady = true;
                    Log.d(TAG, "BasicSDK initApplication success");
                }
                if (application != null) {
                    BasicSDK.getInstance().initApplication(application);
                    BasicSDK.getInstance().onCreate(savedState);
                    Log.d(TAG, "BasicSDK initApplication and onCreate");
                }
            } else {
                //初始化失败，需要重启游戏
                String msg = resultJson.getString("msg");
                initState = "0";
                Log.d(TAG, "初始化失败，请重启游戏" + "\n" + code + ", " + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录结果回调
     */
    static void handleLoginResult(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            // Failure sends the numeric code as text. Success requires data.osdk_ticket, which is
            // Base64-decoded, turned into a string with the default charset and added as c_ticket
            // before data is dispatched.
            if (1 != code) {
                // 登录失败
                String msg = resultJson.getString("msg");
                Log.d(TAG, "登录失败：\n" + "code=" + code + "\n" + "msg=" + msg);
                CallbackDispatcher.onLoginFailed("" + code);
            } else {
                //登录成功
                JSONObject data = resultJson.getJSONObject("data");
                Log.d(TAG, "登录成功：登录成功，点击（已登录）注销\n" + "code=" + code);
                String osdkTicket = data.getString("osdk_ticket");
                String ticket = new String(Base64.decode(osdkTicket, Base64.DEFAULT));
                data.put("c_ticket", ticket);
                Log.e(TAG, "pp====");
                CallbackDispatcher.onLoginSuccess(data.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void handlePayOrderResult(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            // Only logs the order data; nothing is dispatched, and a missing "data" is caught and
            // printed.
            String data = resultJson.getString("data");
            Log.d(TAG, "payOrderId success: " + data);
            Log.d("supersdk", "获取订单成功： " + data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void handleAccountEvent(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            // Code 1 means success and code 2 means register; every other code, including 0, is
            // treated as cancel and receives the full result JSON.
            if (1 == code) {
                CallbackDispatcher.onAccountEventSuccess();
            } else if (2 == code) {
                CallbackDispatcher.onAccountEventRegister(result);
            } else {
                CallbackDispatcher.onAccountEventCancel(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
