/*
 * Shows an H5 page in a full-screen WebView overlay on top of an activity's decor view, and
 * connects that page to native features. The page calls the "H5SDK" JavaScript object (a
 * JSWebObject that holds the handler), and that object posts numbered messages to the handler. The
 * handler sends each message on to image picking, camera, cropping, recording and playback,
 * sharing, dialogs, platform protocols or navigation. Results go back into the page as javascript:
 * callback URLs, sent through handler message 0. The constructor parses the parameters and builds
 * the views, show attaches the overlay and loads the page, and remove tears everything down;
 * Config.isMainViewShowing gates the handler between show and remove.
 */
package com.elvano.h5sdklib.WebActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvano.h5sdklib.PlayerActivity.MyPlayer;
import com.elvano.h5sdklib.bean.JSWebObject;
import com.elvano.h5sdklib.imagepicker.AndroidImagePicker;
import com.elvano.h5sdklib.imagepicker.bean.ImageItem;
import com.elvano.h5sdklib.share.SharePage;
import com.elvano.h5sdklib.speech.SpeechSdk;
import com.elvano.h5sdklib.speech.callback.PlayCallBack;
import com.elvano.h5sdklib.speech.callback.SAudioCallBack;
import com.elvano.h5sdklib.utils.Base64Utils;
import com.elvano.h5sdklib.utils.BitmapBase64;
import com.elvano.h5sdklib.utils.BitmapUpload;
import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.DialogUtil;
import com.elvano.h5sdklib.utils.FringeUtils;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.JSCache;
import com.elvano.h5sdklib.utils.RecordUpload;
import com.elvano.h5sdklib.utils.ResourceKey;
import com.elvano.h5sdklib.view.H5SDKWebView;
import com.elvano.h5sdklib.view.ProgressView;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogView extends RelativeLayout implements View.OnClickListener{

    Activity activity;

    /**
     * Raw cache policy string from the parameters; initWebView maps "0" to "3" onto WebSettings
     * cache modes, and anything else, including null, falls back to LOAD_DEFAULT.
     */
    private String cache_policy;

    private ImageView closeButton;


    LinearLayout controlMenu;
    H5SDKWebView webView;
    ProgressBar progressBar;
    ImageView backButton;
    ImageView forwardButton;
    private ImageView refreshButton;
    /**
     * Created in initHandler on the thread that builds this view; worker threads below send
     * message 0 through it so that webView.loadUrl runs on that thread and not on the worker.
     */
    Handler handler;

    private FrameLayout decorView;
    private RelativeLayout mainView;

    RelativeLayout progressLayout;
    ProgressView progressView;

    RelativeLayout errorView;
    ImageView errorImg;
    TextView errorText;
    TextView errorRefresh;
    /**
     * Resolved again on every error in onReceivedError, so they only hold the resources chosen for
     * the most recent failure.
     */
    int errorImgId;
    int errorTextId;

    Map<String, String> shareParameter;
    private ImageView errorClose;

    /**
     * JavaScript function names captured when the page starts an operation; the matching async
     * result later calls whichever name is stored here, so a second request of the same kind
     * before the first finishes redirects the first result.
     */
    String pickImageJSFunc = "";
    String  cameraJsFunc = "";
    String  cropImageJsFunc = "";
    String  recordFinishJsFuc = "";
    String  payProtocolJsFunc = "";
    String  commonProtocolJsFunc = "";


    /**
     * Set by handler case 12 when playback starts; cases 13 and 14 only pause or stop when the
     * page passes this same resId.
     */
    String currentRecordId = "";
    /**
     * Default upper bound for multi-select; handler case 4 overwrites it with msg.arg1 before
     * dealPickImage passes it to the picker.
     */
    int imageCount = 9;

    /**
     * True after the page hides or closes the menu (cases 18, 19); while set, the scroll callbacks
     * in initWebView leave the menu alone, and case 17 clears it again.
     */
    boolean isMenuFixed = false;
    private long exitTime = 0;

    /**
     * Stays "0" only if extend fails to parse; a parsed extend without the key yields "" from
     * optString, which still counts as not "1", so the scroll callbacks may toggle the menu.
     */
    String showToolbar = "0";
    /**
     * Becomes true only when the parameter is exactly the string "true"; a missing or differently
     * cased value gives false, and the notch spacer is then hidden.
     */
    private boolean closeNotch = true;
    /**
     * "1" forces portrait and "2" forces landscape in init; any other value, including "" from a
     * parsed extend without the key, leaves the activity orientation unchanged.
     */
    private String orientation = "0";

    private ImageView backToGame;
    private boolean hasNotchInScreen;
    private RelativeLayout notchView;


    String ticket ;
    String gameId;
    String opId;
    String vipGrade;
    String serverId;
    String serverName;
    String roleId;
    String roleName;
    String level;
    String extend;

    public View.OnKeyListener mOnKeyListener = null;


    String tag = "DialogView";

    private String url;
    SpeechSdk speechSdk;


    /**
     * Copies the session values out of the map; a missing key just leaves that field null, and the
     * JSON fields in handler case 8 then carry null for it.
     */
    public DialogView(Map<String, String> parameter, String url_, Activity activity_){
        super(activity_);
        ticket = parameter.get("ticket");
        gameId = parameter.get("gameId");
        opId = parameter.get("opId");
        vipGrade = parameter.get("vipGrade");
        serverId = parameter.get("serverId");
        serverName = parameter.get("serverName");
        roleId = parameter.get("roleId");
        roleName = parameter.get("roleName");
        level = parameter.get("level");
        closeNotch = "true".equals(parameter.get("closeNotch"));
        extend = parameter.get("extend");
        cache_policy= parameter.get("cache_policy");
        this.url = url_;
        this.activity = activity_;
        // A null or malformed extend throws here and is only logged, which keeps the defaults "0"
        // for showToolbar and orientation.
        try {
            JSONObject jsonObject = new JSONObject(extend);
            showToolbar = jsonObject.optString("showToolbar");
            orientation = jsonObject.optString("orientation");
        } catch (Exception e) {
            H5SDKLog.d(tag + "解析extend时出错");
            e.printStackTrace();
        }

        // If the decor view cannot be read as a FrameLayout, the constructor returns before init,
        // so webView, handler and all child views stay null and any later call that uses them will
        // throw.
        try {
            decorView = (FrameLayout) activity.getWindow().getDecorView();
        }catch (Exception e){
            H5SDKLog.d(tag +"|获取decorView的时候发生报错");
            return;
        }

        init();
    }


    /**
     * 清理缓存
     */
    final void clearCache(){
        webView.clearCache(true);
        WebStorage.getInstance().deleteAllData();
        try {
            // Failures to delete either database are logged and swallowed so that the directory
            // cleanup below still runs.
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        }catch (Exception e){
            H5SDKLog.d("deleteDatabase报错");
            e.printStackTrace();
        }
        File webviewCacheDir = new File(activity.getCacheDir().getAbsolutePath() + "/webviewCache");
        H5SDKLog.d("webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
    }

    /**
     * 处理平台协议回调
     * @param message 回调信息
     */
    final void dealCommonProtocol(final String message) {
        if (Config.isProtocolCallBackAvail) {
            H5SDK.getInstance().h5SDKProtocolCallBack.commonProtocol(message);
        }
    }

    /**
     * 处理支付业务
     */
    final void dealPay(Map<String, String> payParameter){
        H5SDKLog.d(tag + ":dealPay|再1.1版本中，这方法无效");
    }

    /**
     * 处理支付协议
     * @param message 回调信息
     */
    final void dealPayProtocol(String message) {
        if (Config.isPayCallBackAvail) {
            H5SDK.getInstance().h5SDKPayCallBack.paymentBlock(message);
        }
    }



    /**
     * 判断能否通过ActivityCompat动态申请权限
     */
    private boolean hasRequestMethod() {
        boolean hasRequestMethod = false;
        Class clazz = null;
        try {
            clazz = Class.forName("android.support.v4.app.ActivityCompat");
            if (clazz != null) {
                if (clazz.getMethod("requestPermissions", Activity.class, String[].class, int.class) != null) {
                    hasRequestMethod = true;
                }
            }
        } catch (ClassNotFoundException e) {
            H5SDKLog.d(tag + "|hasRequestMethod,没找到这个类");
        }catch (NoSuchMethodException e){
            H5SDKLog.d(tag + "|hasRequestMethod,没找到这个方法");
        }
        return hasRequestMethod;
    }

    /**
     * Resource ids are looked up by name through ResourceKey, so the layout
     * "h5sdk_webview_activity" and every id listed below must exist in the host app's resources. A
     * missing one leaves a view null, and the listener setup that follows would throw.
     */
    private void init() {
        hasNotchInScreen = FringeUtils.hasNotchInScreen(activity);
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        this.setClickable(true);
        mainView = this;
        View layout = LayoutInflater.from(activity).inflate(ResourceKey.getLayoutIdentifier(activity, "h5sdk_webview_activity"), null);
        int h5sdk_webAc_notch_bar = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_Notch");
        int h5sdk_webAc_wv = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_wv");
        int webview_progress_bar = ResourceKey.getIdIdentifier(activity, "webview_progress_bar");
        int h5sdk_webAc_lLay_control = ResourceKey. getIdIdentifier(activity, "h5sdk_webAc_lLay_control");
        int h5sdk_webAc_backBt = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_backBt");
        int h5sdk_webAc_forwardBt = ResourceKey. getIdIdentifier(activity, "h5sdk_webAc_forwardBt");
        int h5sdk_webAc_refreshBt = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_refreshBt");
        int h5sdk_webAc_closeBt = ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_closeBt");
        int image_back_to_game = ResourceKey.getIdIdentifier(activity, "image_back_to_game");
        int progressLayout_ = ResourceKey.getIdIdentifier(activity, "progressLayout");
        int progressView_ = ResourceKey.getIdIdentifier(activity, "progressView");
        int error_view = ResourceKey.getIdIdentifier(activity, "error_view");
        int error_img = ResourceKey.getIdIdentifier(activity, "error_img");
        int error_text = ResourceKey.getIdIdentifier(activity, "error_text");
        int error_refresh = ResourceKey.getIdIdentifier(activity, "error_refresh");
        int error_close = ResourceKey.getIdIdentifier(activity, "error_close");

        notchView = (RelativeLayout) layout.findViewById(h5sdk_webAc_notch_bar);
        webView = (H5SDKWebView)layout.findViewById(h5sdk_webAc_wv);
        progressBar = (ProgressBar)layout.findViewById(webview_progress_bar);
        controlMenu = (LinearLayout) layout.findViewById(h5sdk_webAc_lLay_control);
        backButton = (ImageView)layout.findViewById(h5sdk_webAc_backBt);
        forwardButton = (ImageView) layout.findViewById(h5sdk_webAc_forwardBt);
        refreshButton = (ImageView) layout.findViewById(h5sdk_webAc_refreshBt);
        closeButton = (ImageView) layout.findViewById(h5sdk_webAc_closeBt);
        backToGame= (ImageView) layout.findViewById(image_back_to_game);
        progressLayout = (RelativeLayout) layout.findViewById(progressLayout_);
        progressView = (ProgressView)layout.findViewById(progressView_);
        errorView = (RelativeLayout) layout.findViewById(error_view);
        errorImg = (ImageView) layout.findViewById(error_img);
        errorText = (TextView)layout.findViewById(error_text);
        errorRefresh = (TextView)layout.findViewById(error_refresh);
        errorClose = (ImageView)layout.findViewById(error_close);

        //给各个控件添加监听
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        errorRefresh.setOnClickListener(this);
        errorClose.setOnClickListener(this);

        // 刘海屏时用状态栏高度撑开顶部占位，否则隐藏占位
        if (hasNotchInScreen && closeNotch) {
            int statusBarHeight = FringeUtils.getStatusBarHeight(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            notchView.setLayoutParams(layoutParams);
        } else {
            notchView.setVisibility(GONE );
        }
        mainView.addView(layout);

        // Speech SDK init runs once per process, tracked by Config.isSpeechInit; a failed init is
        // logged and the flag stays false, so the next DialogView tries again.
        speechSdk = SpeechSdk.getInstance();
        if(!Config.isSpeechInit){
            try {
                speechSdk.init(activity);
                H5SDKLog.d(tag + ":init|语音SDK初始化完成");
                Config.isSpeechInit = true;
            }catch (Exception e){
                H5SDKLog.d(tag + ":init|语音SDK初始化异常");
            }
        }

        // 根据配置信息设置webView展示方向
        if ("1".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("2".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The handler must exist before initWebView, because the JavaScript bridge object is built
        // with it.
        initHandler();
        initWebView();
    }

    /**
     * Every request from the page arrives here as a Message whose what code picks the action and
     * whose obj carries a URL, a jsFuc name or a parameter map. The callback always returns false,
     * which for a Handler built with a Callback means the Handler's own empty handleMessage also
     * runs.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {


                // Messages that arrive before show has loaded an http page, or after remove, are
                // dropped without any action.
                if (!Config.isMainViewShowing){
                    return false;
                }
                if(activity == null){
                    return true;
                }
                switch (msg.what) {
                    // Code 0 is the common return path: every callback built elsewhere in this
                    // class is a javascript: URL sent here, so it runs on the handler's thread.
                    case 0: // 加载URL/执行JS回调
                        String newUrl = (String) msg.obj;
                        if(webView == null){
                            return true;
                        }
                        webView.loadUrl(newUrl);
                        break;
                    case 1: // 打开播放器
                        String playURL = (String)msg.obj;
                        Intent intent = new Intent(activity, MyPlayer.class);
                        intent.putExtra("URL", playURL);
                        activity.startActivity(intent);
                        break;
                    case 2: // 分享
                        // Sharing is skipped when the share SDK was not initialised; otherwise the
                        // map is kept in shareParameter because the permission path may finish
                        // later through dealShare.
                        if(!Config.isShareSDKInit){
                            H5SDKLog.d(tag + ":initHandler|ShareSdk初始化失败,不调用");
                        }else{
                            shareParameter = (Map<String, String>) msg.obj;
                            isShareNeedRequesetPermission();
                        }
                        break;
                    case 3: // 弹窗
                        // The dialog's result string is passed back to the page only when a jsFuc
                        // was given; the callback URL goes through message 0, and the dialog is
                        // dismissed in both cases.
                        Map<String, String> dialogParameter = (Map<String, String>) msg.obj;
                        final String dialogMessage = dialogParameter.get("msg");
                        final String dialogCallBack = dialogParameter.get("jsFuc");

                        final DialogUtil dialog = new DialogUtil(activity);
                        dialog.show(activity, dialogMessage, new DialogUtil.DialogCallback() {
                            @Override
                            public void passValue(String result) {
                                if (!TextUtils.isEmpty(dialogCallBack)) {
                                    String alertUrl = JSCache.getCallBackUrl(dialogCallBack, result);
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = alertUrl;
                                    handler.sendMessage(msg);
                                }
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 4: // 选择图片
                        pickImageJSFunc = (String) msg.obj;
                        imageCount = msg.arg1;
                        dealPickImage();
                        break;
                    case 5: // 拍照
                        cameraJsFunc = (String)msg.obj;
                        dealCamera();
                        break;
                    case 6: // 支付
                        Map<String, String> parameter = (Map<String, String>) msg.obj;
                        dealPay(parameter);
                        break;
                    case 7: // 关闭窗口
                        remove();
                        break;
                    case 8: // 回传用户信息
                        // Sends the session fields to the page as Base64 JSON; serverId and
                        // serverName are written under both lower- and upper-case keys so the page
                        // can read either spelling.
                        String url = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("ticket", ticket);
                            jsonObject.put("gameId", gameId);
                            jsonObject.put("serverId", serverId);
                            jsonObject.put("ServerId", serverId);
                            jsonObject.put("serverName", serverName);
                            jsonObject.put("ServerName", serverName);
                            jsonObject.put("roleId", roleId);
                            jsonObject.put("roleName", roleName);
                            jsonObject.put("level", level);
                            jsonObject.put("vipGrade", vipGrade);
                            jsonObject.put("opid", opId);
                            jsonObject.put("extend", extend);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String json = jsonObject.toString();
                        json = Base64Utils.encode(json.getBytes());
                        // 去除换行与空格
                        json = json.replaceAll("[\\s*\t\n\r]", "");
                        url = JSCache.getCallBackUrl(url, json);
                        if(webView != null){
                            webView.loadUrl(url);
                        }
                        break;
                    case 9: // 上传图片
                        Map<String, String> map = (Map<String, String>) msg.obj;
                        BitmapUpload bitmapUpload = new BitmapUpload();
                        bitmapUpload.upLoad(activity, map, webView);
                        break;
                    case 10: // 开始录音
                        recordFinishJsFuc = (String) msg.obj;
                        dealRecord();
                        break;
                    case 11: // 停止录音
                        speechSdk.stopRecord();
                        break;
                    case 12: // 播放录音
                        Map<String, String> params = (Map<String, String>) msg.obj;
                        final String resId = params.get("resId");
                        final String jsFuc = params.get("jsFuc");
                        // Recorded before playback starts so that a pause or stop request for this
                        // resId (cases 13 and 14) is honoured while it plays.
                        currentRecordId = resId;
                        speechSdk.startPlay(resId, new PlayCallBack() {
                            @Override
                            public void onCompleted(int result, String reason) {
                                String callBackMsg = "";
                                // Result 0 from the speech SDK maps to callBackCode "1" and any
                                // other result to "4"; the JSON is built by string concatenation,
                                // so resId is inserted without escaping.
                                if (result == 0) {
                                    callBackMsg = "{\"resId\":\"" + resId + "\",\"callBackCode\":\"1\",\"callBackReason\":\"播放成功\"}";
                                } else {
                                    callBackMsg = "{\"resId\":\"" + resId + "\",\"callBackCode\":\"4\",\"callBackReason\":\"播放失败\"}";
                                }
                                callBackMsg = Base64Utils.encode(callBackMsg.getBytes());
                                // 去除换行与空格
                                callBackMsg = callBackMsg.replaceAll("[\\s*\t\n\r]", "");
                                String url = JSCache.getCallBackUrl(jsFuc, callBackMsg);
                                if (webView != null) {
                                    webView.loadUrl(url);
                                    H5SDKLog.d("WebViewActivity|回调检测:播放结果的方法名：" + jsFuc + ";内容：" + callBackMsg);
                                }
                            }
                        });
                        break;
                    case 13: // 暂停播放
                        String pauseResId = (String)msg.obj;
                        // The request is honoured only when its id equals currentRecordId; for
                        // example, with "a" playing, a pause for "b" is only logged.
                        if (pauseResId.equals(currentRecordId)) {
                            speechSdk.pausePlay();
                        } else {
                            H5SDKLog.d("WebViewActivity：initHandler|要暂停的与正在播放的不一致,无操作");
                        }
                        break;
                    case 14: // 停止播放
                        String stopResId = (String)msg.obj;
                        if (stopResId.equals(currentRecordId)) {
                            speechSdk.stopPlay();
                        } else {
                            H5SDKLog.d("WebViewActivity：initHandler|要停止的与正在播放的不一致,无操作");
                        }
                        break;
                    case 15: // 上传录音
                        Map<String, String> paramsMap = (Map<String, String>) msg.obj;
                        RecordUpload recordUpload = new RecordUpload();
                        recordUpload.startUpload(paramsMap, activity, webView);
                        break;
                    case 16: // 裁剪图片
                        cropImageJsFunc = (String)msg.obj;
                        dealCropImage();
                        break;
                    case 17: // 显示菜单
                        // Code 17 unpins the menu and shows it; codes 18 and 19 both pin it
                        // hidden, so later scrolling cannot bring it back until 17 arrives again.
                        isMenuFixed = false;
                        controlMenu.setVisibility(VISIBLE);
                        break;
                    case 18: // 关闭菜单
                        isMenuFixed = true;
                        controlMenu.setVisibility(GONE);
                        break;
                    case 19: // 隐藏菜单
                        isMenuFixed = true;
                        controlMenu.setVisibility(GONE);
                        break;
                    case 20:
                        H5SDKLog.d("Handler,HandleConstant.PAY_PROTOCOL");
                        Map<String, String> dataMap = (Map<String, String>) msg.obj;
                        String message = dataMap.get("msg");
                        // Stored before the payment callback runs so that getOrderIdSuccess can
                        // reply to this function.
                        payProtocolJsFunc = dataMap.get("jsFuc");
                        dealPayProtocol(message);
                        break;
                    case 21:
                        H5SDKLog.d("Handler,HandleConstant.COMMON_PROTOCOL");
                        Map<String, String> protocolDataMap = (Map<String, String>) msg.obj;
                        String protocolMessage = protocolDataMap.get("msg");
                        // Stored before dispatch; commonProtocolCallback later sends the host
                        // app's answer to this function.
                        commonProtocolJsFunc = protocolDataMap.get("jsFuc");
                        dealCommonProtocol(protocolMessage);
                        break;
                    case 22:
                        H5SDKLog.d("Handler,HandleConstant.OPEN_SYSTEM_BROWSER");
                        String URL = (String) msg.obj;
                        // Opening the browser also calls remove, so this overlay closes
                        // afterwards.
                        openSystemBrowser(URL);
                        break;
                    case 23:
                        H5SDKLog.d("Handler,HandleConstant.GO_BACK");
                        webView.goBack();
                        break;
                    case 24:
                        H5SDKLog.d("Handler,HandleConstant.FORWARD");
                        webView.goForward();
                        break;
                    case 25:
                        H5SDKLog.d("Handler,HandleConstant.REFRESH_VIEW");
                        refreshView();
                        break;
                    case 26:
                        H5SDKLog.d("Handler,HandleConstant.CLEAR_CACHE");
                        clearCache();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    /**
     * 打开系统浏览器
     */
    final void openSystemBrowser(String url){
        try {
            H5SDKLog.d("openSystemBrowser:url===" + url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            activity.startActivity(intent);
            remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initWebView(){
        webView.setPadding(0, 0 , 0 , 0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // API levels below 21 and from 24 up use a hardware layer; levels 21 to 23 use no layer.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            if (android.os.Build.VERSION.SDK_INT < 21) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else{
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        //设置WebView的WebSettings
        WebSettings settings = webView.getSettings();
        //Android DOM储存API,在可用空间低于某个阈值的情况下无法工作，应用将无法访问DOM API
        settings.setDomStorageEnabled(true);
        //设置WebView支持JavaScript
        settings.setJavaScriptEnabled(true);
        //出现窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置缓存
        if ("0".equals(cache_policy)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else if ("1".equals(cache_policy)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else if ("2".equals(cache_policy)) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else if ("3".equals(cache_policy)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        //启用数据库
        settings.setDatabaseEnabled(true);
        //启用Application Caches缓存机制
        settings.setAppCacheEnabled(true);
        settings.setSupportZoom(true);
        // SINGLE_COLUMN layout is applied only above API 18.
        if (Build.VERSION.SDK_INT > 18) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        //5.0 以上不加载混合内容（https 页面中的 http 资源）
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setRenderPriority(WebSettings.RenderPriority.LOW);

        // Exposes the bridge to page scripts as window.H5SDK; it holds the same handler, so every
        // call from the page ends up in the switch in initHandler.
        webView.addJavascriptInterface(new JSWebObject(handler,activity), "H5SDK");
        // Scroll-driven hiding and showing of the menu applies only when the page has not pinned
        // it (isMenuFixed) and showToolbar is not "1".
        webView.setOnScrollChangedCallback(new H5SDKWebView.OnScrollChangedCallback() {
            @Override
            public void hide() {
                if (!isMenuFixed) {
                    if (!"1".equals(showToolbar)) {
                        controlMenu.setVisibility(GONE);
                    }
                }
            }
            @Override
            public void show() {
                if (!isMenuFixed) {
                    if (!"1".equals(showToolbar)) {
                        controlMenu.setVisibility(VISIBLE);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                H5SDKLog.d("onReceivedError|errorCode：" + errorCode);
                H5SDKLog.d("onReceivedError|description：" + description);
                H5SDKLog.d("onReceivedError|failingUrl：" + failingUrl);
                errorView.setVisibility(VISIBLE);
                //errorCode 有负数
                if(errorCode == WebViewClient.ERROR_HOST_LOOKUP){
                    errorImgId = activity.getResources().getIdentifier("h5sdk_network_error", "drawable", activity.getPackageName());
                    errorTextId = ResourceKey.getStringIdentifier(activity, "h5sdk_error_network");
                }else{
                    errorImgId = activity.getResources().getIdentifier("h5sdk_load_error", "drawable", activity.getPackageName());
                    errorTextId = ResourceKey.getStringIdentifier(activity, "h5sdk_error_load_error");
                }
                int errorRefreshId = ResourceKey.getStringIdentifier(activity, "h5sdk_error_refresh");
                errorText.setText(activity.getResources().getString(errorTextId));
                errorRefresh.setText(activity.getResources().getString(errorRefreshId));
                errorImg.setImageResource(errorImgId);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                H5SDKLog.d("shouldOverrideUrlLoading|加载的uri为：" + url);
                boolean config = true;
                Intent intent;
                if (url.startsWith("intent://")) {
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
                        if (resInfo.size() > 0) {
                            activity.startActivityIfNeeded(intent, -1);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        H5SDKLog.d("shouldOverrideUrlLoading|Exception：" + e.toString());
                        // Only a malformed intent URI leads to returning false, which lets the
                        // WebView try to load the URL itself.
                        config = false;
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // 安装包与其他站点的页面交给系统浏览器，H5SDK 对象只留给本站页面
                    if (url.endsWith(".apk") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(DialogView.this.url).getHost())) {
                        openSystemBrowser(url);
                        return true;
                    }
                    config = super.shouldOverrideUrlLoading(view, url);
                } else {
                    openSystemBrowser(url);
                }
                return config;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is shown only for a non-empty page URL that does not start with
                // "javascript:"; at 100 the progress views are hidden and the back and forward
                // buttons are enabled or disabled from the WebView's history.
                String currentURL = view.getUrl();
                H5SDKLog.d("WebViewActivity:setWebChromeClient|加载的URL为：" + currentURL + ",进度为：" + newProgress);
                if(!TextUtils.isEmpty(currentURL)&& !currentURL.startsWith("javascript:")){
                    progressLayout.setVisibility(VISIBLE);
                    progressView.setProgress(newProgress);
                    if(newProgress == 100){
                        progressBar.setVisibility(GONE);
                        progressLayout.setVisibility(GONE);
                        backButton.setEnabled(webView.canGoBack());
                        forwardButton.setEnabled(webView.canGoForward());
                    }
                }
            }
        });
    }
    /**
     * 刷新当前页面
     */
    final void refreshView(){
        errorView.setVisibility(GONE);
        progressLayout.setVisibility(VISIBLE);
        webView.reload();
    }

    // 回调protocolCallback
    public void commonProtocolCallback(String message) {
        String callBackJSON = Base64Utils.encode(message.getBytes());
        // 去除换行与空格
        callBackJSON = callBackJSON.replaceAll("[\\s*\t\n\r]","");
        String url = JSCache.getCallBackUrl(commonProtocolJsFunc,callBackJSON);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = url;
        handler.sendMessage(msg);
    }

    /**
     * On API 23 and up, missing storage or camera permission sends the request to
     * PermissionActivity with code 5918 and returns without taking a photo. The photo itself is
     * started with request code 1431, and onActivityResult handles that result.
     */
    public void dealCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasSdcardPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!hasSdcardPermission || !hasCameraPermission) {
                boolean hasRequestMethod = hasRequestMethod();
                if(!hasRequestMethod){
                    Toast.makeText(activity, "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, PermissionActivity.class);
                intent.putExtra("REQUEST", 5918);
                activity.startActivityForResult(intent, 5918);
                return;
            }
        }
        try {
            AndroidImagePicker.getInstance().takePicture(activity, 1431);
        } catch (IOException e) {
            H5SDKLog.d(tag + ":dealCamera|打开相机异常");
        }
    }

    /**
     * Uses the same permission gate as the camera but with request code 5196. The shared picker
     * singleton is torn down with onDestroy before the crop session starts and again after the
     * result has been sent.
     */
    public void dealCropImage() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasSdcardPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!hasSdcardPermission || !hasCameraPermission) {
                boolean hasRequestMethod = hasRequestMethod();
                if(!hasRequestMethod){
                    Toast.makeText(activity, "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, PermissionActivity.class);
                intent.putExtra("REQUEST", 5196);
                activity.startActivityForResult(intent, 5196);
                return;
            }
        }

        try {
            AndroidImagePicker.getInstance().onDestroy();
            AndroidImagePicker.getInstance().pickAndCrop(activity, true, 800, new AndroidImagePicker.OnImageCropCompleteListener(){
                @Override
                public void onImageCropComplete(final Bitmap bmp, float ratio) {
                    H5SDKLog.d("WebViewActivity:dealCropImage|剪裁图片的回到");
                    new Thread() {
                        @Override
                        public void run() {
                            String imageData = BitmapBase64.compressImage(bmp);
                            // The key is the current time in whole seconds; for example, 12345678
                            // ms becomes "12345".
                            long imagekeyTimestamp = System.currentTimeMillis() / 1000;
                            String imagekey = imagekeyTimestamp + "";
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("imageKey", imagekey);
                                jsonObject.put("image", imageData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String callbackUrl = "javascript:" + cropImageJsFunc + "('" + jsonObject.toString() + "')";
                            // All whitespace is stripped from the whole URL, and the next line
                            // also removes literal backslash-n sequences that JSON escaping may
                            // have produced.
                            callbackUrl = callbackUrl.toString().replaceAll("\\s+", "");
                            // 替换换行与空格
                            callbackUrl = callbackUrl.replace("\\n","");
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = callbackUrl;
                            handler.sendMessage(msg);
                            AndroidImagePicker.getInstance().onDestroy();
                        }
                    }.start();
                }
            });
        } catch (Exception e) {
            H5SDKLog.d(tag + ":dealCropImage|打开裁剪图片异常");
        }

    }

    /**
     * Needs only storage permission (request code 5916 when it is missing). After selection, each
     * chosen image is Base64 encoded on a worker thread and returned as a JSON array to
     * pickImageJSFunc.
     */
    public void dealPickImage() {
        H5SDKLog.d(tag + ":dealPickImage");
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasSdcardPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasSdcardPermission) {
                boolean hasRequestMethod = hasRequestMethod();
                if(!hasRequestMethod){
                    Toast.makeText(activity, "缺少SD卡权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, PermissionActivity.class);
                intent.putExtra("REQUEST", 5916);
                activity.startActivityForResult(intent, 5916);
                return;
            }
        }
        try {
            AndroidImagePicker.getInstance().onDestroy();
            // imageCount comes from msg.arg1 in handler case 4, and the default is 9.
            AndroidImagePicker.getInstance().setSelectLimit(imageCount);
            AndroidImagePicker.getInstance().pickMulti(activity, false, new AndroidImagePicker.OnImagePickCompleteListener(){
                @Override
                public void onImagePickComplete(final List<ImageItem> items) {
                    new Thread() {
                        @Override
                        public void run() {
                            JSONArray result = new JSONArray();
                            for(int i = 0; i < items.size();i++){
                                // The key joins the seconds timestamp, the index and a suffix; for
                                // example, 12345 s with index 0 gives "123450IMAGE_SELECT_PATH".
                                // The original file path is kept in JSCache.imagePathMap under
                                // that key so later requests can find the file.
                                long imagekeyTimestamp = System.currentTimeMillis() / 1000;
                                String imagekey = imagekeyTimestamp + "";
                                ImageItem item = items.get(i);
                                JSCache.imagePathMap.put(imagekey + i + "IMAGE_SELECT_PATH", item.path);
                                // 获取压缩图片的Base64字符串
                                String imageBase64 = BitmapBase64.getImageBase64(item.path, true);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("imageKey", imagekey + i + "IMAGE_SELECT_PATH");
                                    jsonObject.put("image", imageBase64);
                                    result.put(i,jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The JSON array is inserted directly between single quotes, so the
                            // callback receives it as a string argument.
                            String callbackUrl = "javascript:" + pickImageJSFunc + "('" + result.toString() + "')";
                            callbackUrl = callbackUrl.toString().replaceAll("\\s+", "");
                            // 替换换行与空格
                            callbackUrl = callbackUrl.replace("\\n", "");
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = callbackUrl;
                            handler.sendMessage(msg);
                        }
                    }.start();
                }
            });
        } catch (Exception e) {
            H5SDKLog.d(tag + ":dealPickImage|打开相册异常");
        }
    }


    /**
     * Needs RECORD_AUDIO on API 23 and up; when it is missing, request code 5198 goes to
     * PermissionActivity. Recording then runs through the speech SDK, and only the completion
     * result is sent back.
     */
    public void dealRecord() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasRecordPermission = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (!hasRecordPermission) {
                boolean hasRequestMethod = hasRequestMethod();
                if(!hasRequestMethod){
                    Toast.makeText(activity, "缺少录音权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, PermissionActivity.class);
                intent.putExtra("REQUEST", 5198);
                activity.startActivityForResult(intent, 5198);
                return;
            }
        }
        try {
            speechSdk.startRecord(new SAudioCallBack() {
                @Override
                public void onCompleted(int code, String msg, int time, String filePath) {
                    H5SDKLog.d("WebViewActivity:dealRecord|录音结束,code:" + code + ",msg：" + msg + ",time" + time + ",filePath=" + filePath);
                    boolean isAuto = true;
                    // Code 2 is reported to the page as auto 1 and code 3 as auto 0. Any other
                    // code shows a toast and sends no callback, so the page never hears about that
                    // recording.
                    if (2 == code) {
                        isAuto = true;
                    } else if (3 == code) {
                        isAuto = false;
                    } else {
                        // 录音异常
                        H5SDKLog.d("WebViewActivity:dealRecord|录音异常:" + msg);
                        Toast.makeText(activity, "录音异常，请检查录音权限是否开启", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("localId", filePath);
                        jsonObject.put("auto", isAuto ? 1 : 0);
                        // Unlike the playback and user info callbacks, this JSON goes to
                        // recordFinishJsFuc as plain text and is not Base64 encoded.
                        String callbackUrl = JSCache.getCallBackUrl(recordFinishJsFuc, jsonObject.toString());
                        Message msg_handler = new Message();
                        msg_handler.what = 0;
                        msg_handler.obj = callbackUrl;
                        handler.sendMessage(msg_handler);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                @Override
                public void onLoading(Double volume) {
                    H5SDKLog.d(tag + ":dealRecord|录音中，音量大小为：" + volume);
                }
            });
        } catch (Exception e) {
            H5SDKLog.d(tag + ":dealCropImage|打开录音异常");
        }
    }

    /**
     * Builds a SharePage from the map saved by handler case 2; if the map is still null, it only
     * logs.
     */
    public void dealShare(){
        if(shareParameter == null){
            H5SDKLog.d("DialogView:dealShare|shareParameter参数为空");
        }else{
            new SharePage(shareParameter,activity,handler);
        }
    }

    /**
     * Deletes recursively, depth first, so a directory is already empty when the trailing delete
     * runs. For a plain file, the trailing delete finds nothing left to remove.
     */
    public void deleteFile(File file) {
        H5SDKLog.d("delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            H5SDKLog.d("delete file no exists " + file.getAbsolutePath());
        }
    }


    /**
     * Called by the host app once payment has produced an order id. The id is passed as is,
     * without Base64, to the function stored by handler case 20.
     */
    public void getOrderIdSuccess(String orderId){
        String url = JSCache.getCallBackUrl(payProtocolJsFunc,orderId);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = url;
        handler.sendMessage(msg);
    }

    /**
     * 判断是否需要请求权限
     */
    public void isShareNeedRequesetPermission(){
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasSdcardPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasSdcardPermission) {
                if(shareParameter == null){
                    H5SDKLog.d("DialogView:dealShare|shareParameter参数为空");
                }else{
                    try {
                        String typesString = shareParameter.get("types");
                        JSONArray channelArray = new JSONArray(typesString);
                        boolean needPermission = false;
                        for(int i = 0; i < channelArray.length(); i++){
                            if(channelArray.getInt(i) == 1 || channelArray.getInt(i) == 2){
                                H5SDKLog.d("DialogView:dealShare|分享需要请求权限");
                                needPermission = true;
                                break;
                            }
                        }
                        if (!needPermission) {
                            H5SDKLog.d("DialogView:dealShare|分享不需要请求权限");
                            dealShare();
                            return;
                        }
                    }catch (Exception e){
                        H5SDKLog.d("DialogView:dealShare|获取分享渠道列表json错误");
                        return;
                    }

                    // When permission is needed but ActivityCompat is unavailable, the user gets a
                    // toast and no share happens. Otherwise PermissionActivity is started with
                    // request code 5917.
                    boolean hasRequestMethod = hasRequestMethod();
                    if(!hasRequestMethod){
                        Toast.makeText(activity, "缺少SD卡权限，微信分享会失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(activity, PermissionActivity.class);
                    intent.putExtra("REQUEST", 5917);
                    activity.startActivityForResult(intent, 5917);
                }
            }else{
                dealShare();
            }
        }else{
            dealShare();
        }
    }

    /**
     * Must be forwarded from the host activity. Only request code 1431 (camera) with RESULT_OK is
     * handled here; every other code is only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        H5SDKLog.d("WebViewActivity:onActivityResult|requestCode:" + requestCode + ",resultCode:" + resultCode);

        // 拍照返回
        if (1431 == requestCode && Activity.RESULT_OK == resultCode){
            // The photo path is read again from the picker singleton inside the worker thread, so
            // the path must not change before that thread runs.
            if(!TextUtils.isEmpty(AndroidImagePicker.getInstance().getCurrentPhotoPath())){
                AndroidImagePicker.galleryAddPic(activity,AndroidImagePicker.getInstance().getCurrentPhotoPath());
                new Thread() {
                    @Override
                    public void run() {
                        // 获取压缩图片的Base64字符串
                        String imageBase64 = BitmapBase64.getImageBase64(AndroidImagePicker.getInstance().getCurrentPhotoPath(), true);
                        File file = new File(AndroidImagePicker.getInstance().getCurrentPhotoPath());
                        long imagekeyTimestamp = System.currentTimeMillis() / 1000;
                        String imagekey = imagekeyTimestamp + "";
                        // Stored under timestamp seconds plus "CAMERA_SELECT_PATH", for example
                        // "12345CAMERA_SELECT_PATH", so that later upload requests can find the
                        // file from the key the page holds.
                        JSCache.imagePathMap.put(imagekey + "CAMERA_SELECT_PATH", file.getAbsolutePath());
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("imageKey", imagekey + "CAMERA_SELECT_PATH");
                            jsonObject.put("image", imageBase64);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String callbackUrl = "javascript:" + cameraJsFunc + "('" + jsonObject.toString() + "')";
                        callbackUrl = callbackUrl.toString().replaceAll("\\s+", "");
                        // 替换换行与空格
                        callbackUrl = callbackUrl.replace("\\n","");
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = callbackUrl;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_backBt")) {
            webView.goBack();
        } else if (id == ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_forwardBt")) {
            webView.goForward();
        } else if (id == ResourceKey.getIdIdentifier(activity, "h5sdk_webAc_refreshBt")) {
            refreshView();
        } else if(id == ResourceKey.getIdIdentifier(activity, "error_refresh")){
            refreshView();
        } else if(id == ResourceKey.getIdIdentifier(activity, "error_close")){
            remove();
        } else {
            remove();
        }
    }


    /**
     * Asks the page to stop its audio through a global stopAudio() function, then pauses the
     * WebView and speech playback. It must be forwarded from the host's lifecycle, and it throws
     * if called after remove has nulled webView.
     */
    public void onPause(){
        H5SDKLog.d(tag + ":onPause");
        webView.loadUrl("javascript:stopAudio()");
        webView.onPause();
        speechSdk.pausePlay();
    }

    /**
     * Undoes onPause: the WebView resumes and the speech SDK resumes playback.
     */
    public void onResume(){
        H5SDKLog.d(tag + "onResume");
        webView.onResume();
        speechSdk.rePlay();
    }

    /**
     * Clears isMainViewShowing first, so any handler messages still queued are ignored during and
     * after teardown. The overlay is then detached, the WebView destroyed and nulled, recording
     * and playback stopped and the activity finished. Any exception is only logged, and the click
     * time reset and close listener below still run.
     */
    public void remove(){
        Log.d("h5sdk","remove");
        try{
            Config.isMainViewShowing = false;

            decorView.removeView(mainView);
            mainView.removeAllViews();
            // 置空销毁Webview
            webView.onPause();
            webView.destroy();
            webView = null;
            H5SDK.getInstance().view = null;
            speechSdk.stopRecord();
            speechSdk.stopPlay();
            activity.finish();
        }catch (Exception e){
            Log.d("h5sdk","remove报错");
            e.printStackTrace();
        }
        H5SDK.getInstance().clickTime = 0;
        if(Config.isCloseListenerAvail){
            Log.d("h5sdk","remove close");
            H5SDK.getInstance().closeListener.close();
        }
    }


    /**
     * Attaches the overlay to the decor view, using the notch layout flag when a notch is present
     * and fullscreen otherwise. An http or https URL is loaded in place, and only then does the
     * handler start accepting messages. Any other scheme goes straight to the system browser,
     * which also calls remove.
     */
    public void show(){
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (hasNotchInScreen) {
            // 刘海屏使用的窗口标志
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR;
        } else {
            // 全屏显示
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        decorView.addView(mainView, layoutParams);

        if(url.startsWith("http")||url.startsWith("https")){
            webView.loadUrl(url);
            // Runs right after loadUrl starts, before any history exists, so both buttons usually
            // start disabled until onProgressChanged reaches 100.
            backButton.setEnabled(webView.canGoBack());
            forwardButton.setEnabled(webView.canGoForward());
            Config.isMainViewShowing = true;
        }else{
            openSystemBrowser(url);
        }
    }
}
