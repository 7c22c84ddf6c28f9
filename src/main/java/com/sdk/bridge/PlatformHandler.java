/*
 * Routes game calls and Android lifecycle events to platform SDK implementations that
 * attachBaseContext builds from a JSON sdk_list. It keeps a login-side and a pay-side target, each
 * held either as a DefaultPlatform or as a GameSdkCallbacks. Most entry points log, report a stats
 * event, then wrap a task object and hand it to SafeRunner.runGuarded: pay uses the pay pair and
 * everything else uses the login pair. init depends on attachBaseContext having filled those
 * targets and SdkConfig; it then initializes through realInit, either at once or after a privacy
 * dialog on the UI thread. Several entry points share a 2000 ms throttle, and getFuncClass and
 * getPayFunc read the per-SDK flag objects stored by setPayFuncList.
 */
package com.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.sdk.bridge2.SdkApi;
import com.a.a.b.gateway.GameDataManager;
import com.a.a.b.gateway.SdkConfig;
import com.sdk.core.bridge.gateway.support.cutout.CutoutManager;
import com.sdk.core.bridge.gateway.support.safe.SafeRunner;
import com.a.a.b.a.c.logo.MonitorReporter;
import com.a.a.b.a.c.logo.SplashUtils;
import com.sdk.core.bridge.gateway.order.consume.OrderConsumeManager;
import com.a.core.bridge.gateway.model.SessionData;
import com.a.c.data.SdkUserInfo;
import com.a.c.bridge.GameSdkCallbacks;
import com.app.splash.util.ConfigReader;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.module.stat.StatsModule;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.HookUtils;
import com.elvano.bcore.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Single shared object: every field below is per-process state that all entry points read and
 * write without synchronization.
 */
public class PlatformHandler {

	/**
	 * Package-private so callers go through getInstance rather than creating separate copies with
	 * their own targets.
	 */
	PlatformHandler() {}

	/**
	 * Returns the instance held by PlatformHolder, so every caller sees the same targets, throttle
	 * timestamps and flag map.
	 */
	public static final PlatformHandler getInstance() {
		return PlatformHolder.instance;
	}

	/**
	 * Login target when the configured class passes the DefaultPlatform check; otherwise
	 * mLoginTemp holds it. The has... queries and getFuncClass test mLoginTmp first, so it wins
	 * when both are set.
	 */
	DefaultPlatform mLoginTmp;
	GameSdkCallbacks mLoginTemp;
	/**
	 * sdk_id of the last type "0" or "1" entry seen by attachBaseContext; stays empty if there was
	 * none.
	 */
	private String mLoginSdkid = "";

	DefaultPlatform mPayTmp;
	GameSdkCallbacks mPayTemp;
	/**
	 * sdk_id of the last type "0" or "2" entry; getPayFunc(String) uses it as the key into
	 * mPayFuncList.
	 */
	private String mPaySdkid = "";

	/**
	 * Filled from type "3" entries and keyed by sdk_id; within this class the two maps are only
	 * written and logged.
	 */
	Map<String, GameSdkCallbacks> mOtherPayTemps = new HashMap<String, GameSdkCallbacks>();
	Map<String, DefaultPlatform> mOtherPayTmps = new HashMap<String, DefaultPlatform>();

	/**
	 * Read by realInit when it shows the splash, so closeLogo only has an effect if it runs before
	 * realInit.
	 */
	private boolean isLogo = true;

	/**
	 * Throttle window in milliseconds. Example: a login at t=10000 stamps mLastLoginTime; a call
	 * at 11500 gives 1500 < 2000 and is dropped, while a call at 12000 gives exactly 2000 and goes
	 * through.
	 */
	private long mTimeOut = 2000;
	/**
	 * Stamped only after base_config.json is found, so an init that failed for a missing file can
	 * be retried at once.
	 */
	private long mLastInitTime = 0;
	private long mLastLoginTime = 0;
	private long mLastLogoutTime = 0;
	private long mLastForumTime = 0;
	private long mLastUserCenterTime = 0;
	private long mLastCustomerServiceTime = 0;
	private long mLastPayTime = 0;

	/**
	 * Per-SDK capability flags keyed by sdk_id; an entry is replaced whole on each setPayFuncList
	 * call.
	 */
	private Map<String, JSONObject> mPayFuncList = new HashMap<>();

	/**
	 * Cached consent flag: once true it is never read from preferences again, while false is
	 * re-read on every isRead call.
	 */
	private boolean isRead = false;

	int services = 1;// 用户服务
	int privacy = 2; // 隐私
	int child = 3; // 未成年
	int third = 4; // 第三方
	int personal = 5; // 个人信息

	/**
	 * Null check used by the has... queries to choose the first target that exists, logging when
	 * it is missing.
	 */
	final boolean checkTemp(Object t) {
		if (null == t) {
			BCoreLog.d("call platform impl is null,  can not do this interface");
			return false;
		}
		return true;
	}

	/**
	 * Builds the targets from the config JSON. Each sdk_list entry stores its section in SdkConfig
	 * under sdk_id, instantiates jar_name as a DefaultPlatform if ClassUtils.checkClass accepts it
	 * (as a GameSdkCallbacks otherwise), and files it by sdk_type: "0" login and pay, "1" login,
	 * "2" pay, "3" other pay. Entries are handled in order, so a later entry of the same type
	 * overwrites the earlier target.
	 */
	public void attachBaseContext(Context context, String config) {
		BCoreLog.d("attachBaseContext");
		JSONObject obj = JsonUtils.parseObject(config);
		JSONArray sdkList = obj.getJSONArray("sdk_list");
		if (sdkList != null && sdkList.size() > 0) {
			for (Object app_data : sdkList) {
				// Each element is re-parsed from its string form instead of being cast, so both
				// object and string elements are accepted.
				JSONObject app = JsonUtils.parseObject(StringUtil.toString(app_data));
				String sdkID = app.getString("sdk_id");
				// 设置该sdk的数据
				SdkConfig.getInstance().putSection(StringUtil.jsonToMap(app), sdkID);
				String classNameWithPrefix = app.getString("jar_name");
				// 实例化该sdk
				Object rs = null;
				if (ClassUtils.checkClass(classNameWithPrefix, DefaultPlatform.class)) {
					// 是默认的
					rs = ClassUtils.getInstance(classNameWithPrefix, DefaultPlatform.class);
				} else {
					rs = ClassUtils.getInstance(classNameWithPrefix, GameSdkCallbacks.class);
				}

				// 赋值给相应变量
				if ("0".equals(app.getString("sdk_type"))) {
					mLoginSdkid = sdkID;
					mPaySdkid = sdkID;
					if (rs instanceof DefaultPlatform) {
						mLoginTmp = (DefaultPlatform) rs;
						// The same instance fills both roles, so pay calls reach the object that
						// handled login.
						mPayTmp = mLoginTmp;
					} else {
						mLoginTemp = (GameSdkCallbacks) rs;
						mPayTemp = mLoginTemp;
					}
					// Only type "0" and "1" entries get an attach task here; a pay-only type "2"
					// target receives no attach call from this method.
					SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new AttachContextTask(this, context), false);
				} else if ("1".equals(app.getString("sdk_type"))) {
					mLoginSdkid = sdkID;
					if (rs instanceof DefaultPlatform) {
						mLoginTmp = (DefaultPlatform) rs;
					} else {
						mLoginTemp = (GameSdkCallbacks) rs;
					}
					SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new AttachContextOnlyTask(this, context), false);
				} else if ("2".equals(app.getString("sdk_type"))) {
					mPaySdkid = sdkID;
					if (rs instanceof DefaultPlatform) {
						mPayTmp = (DefaultPlatform) rs;
					} else {
						mPayTemp = (GameSdkCallbacks) rs;
					}
				} else if ("3".equals(app.getString("sdk_type"))) {

					if (rs instanceof DefaultPlatform) {
						mOtherPayTmps.put(sdkID, (DefaultPlatform) rs);
					} else {
						mOtherPayTemps.put(sdkID, (GameSdkCallbacks) rs);
					}
					BCoreLog.d("only otherpay：" + mOtherPayTmps);
					BCoreLog.d("only otherpay：" + mOtherPayTemps);
				}
			}
		} else {
			// A missing or empty list disables the whole platform module instead of leaving it
			// half-configured.
			BCoreLog.e("platform module init failed, please check config file");
			BCoreModuleManager.getInstance().setModuleForbid("platform");
		}
	}

	/**
	 * Forwards Application creation to the login pair; it runs against whatever attachBaseContext
	 * set up.
	 */
	public void appOnCreate(Context context) {
		BCoreLog.d("applicationOnCreate");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new ApplicationCreateTask(this, context), false);
	}

	/**
	 * Reports the current consent status to the funnel, then re-applies it through
	 * checkPAStatusInner; params is not read.
	 */
	public void checkPAStatus(Map<String, Object> params) {
		StatsInternal.getInstance().reportSuperSDKFunnel("checkPAStatus", "2", isRead() ? "可上报" : "不可上报",
				GameDataManager.getInstance().getBaseStatsData());
		checkPAStatusInner();
	}

	public void closeFloatWindow(Map<String, Object> params) {
		BCoreLog.d("closeFloatWindow");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new CloseFloatWindowTask(this));
	}

	/**
	 * 关闭logo 方法
	 * 
	 * @param params
	 */
	public void closeLogo(Map<String, String> params) {
		// Null params is ignored. Only the exact string "true" under closeLogo turns the logo off;
		// nothing here turns it back on.
		if (null != params) {
			Boolean isCLoseLogo = ("true".equals(params.get("closeLogo")));
			if (!isCLoseLogo) {
				return;
			}
			for (String s : params.keySet()) {
				BCoreLog.d("key:" + s + " value:" + params.get(s));
			}
			BCoreLog.d("closeLogo");
			isLogo = false;
		}
	}

	/**
	 * orders is passed on as its string form. A null or empty map, or a blank orders value, logs
	 * and returns without touching OrderConsumeManager.
	 */
	public void consume(Map<String, Object> params) {
		if (null == params || params.isEmpty()) {
			BCoreLog.d("params is empty");
			return;
		}
		String orders = StringUtil.toString(params.get("orders"));
		if (TextUtils.isEmpty(orders)) {
			BCoreLog.d("params-orders is empty");
			return;
		}
		OrderConsumeManager.getInstance().consume(orders);
	}

	/**
	 * Role data is updated first so that both stats reports, the task and the ad events all see
	 * the new role. The method then fires two ad events, createRole and ad_register, and posts a
	 * code-1 callback to the platform module.
	 */
	public void createRole(Map<String, Object> params) {
		BCoreLog.d("createRole");
		GameDataManager.getInstance().updateRoleInfo(params);
		StatsInternal.getInstance().report("CreateRole", "创建角色", "",
				GameDataManager.getInstance().getStatsData());
		StatsInternal.getInstance().reportSuperSDKFunnel("CreateRole",
				"1", "创建角色",
				GameDataManager.getInstance().getBaseStatsData());
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new CreateRoleTask(this));
		// supersdk内部广告事件
		supersdkAdTrask("createRole");
		// supersdk内部广告注册事件
		supersdkAdTrask("ad_register");

		JSONObject data = new JSONObject();
		JSONObject jsonobj = new JSONObject();

		// A failed put is only printed; the callback below is still sent with whatever fields were
		// filled.
		try {
			data.put("roleLevel", GameDataManager.getInstance().getSession().toRoleInfo().getSessionToken());
			jsonobj.put("code", Integer.valueOf(1));
			jsonobj.put("msg", "创建角色");
			jsonobj.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BCoreModuleManager.getInstance().onInnModuleCallback(true, "platform", "createRole",
				jsonobj.toString());
	}

	/**
	 * Saves role info, starts the timed online report, reports the enter-game events, starts order
	 * consumption, runs the task and finally posts a code-1 callback with user, role and server
	 * fields.
	 */
	public void enterGame(Map<String, Object> params) {
		BCoreLog.d("enterGame");
		GameDataManager.getInstance().updateRoleInfo(params);
		SessionData sessionData = GameDataManager.getInstance().getSession();
		// 启动统计定时上报线程
		try {
			// Uses org.json here, so a JSONException only skips startTimerReport; the remaining
			// steps still run.
			org.json.JSONObject jsonobj = new org.json.JSONObject();
			String uuid = DeviceUtil.getDeviceIDNew(StatsModule.getInstance().getActivity());
			jsonobj.put("uuid", uuid);
			jsonobj.put("uid", sessionData.getRoleId());
			String yz_game_id = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");
			jsonobj.put("game_id", yz_game_id);
			jsonobj.put("server_id", sessionData.getServerId());
			jsonobj.put("role_id", sessionData.getRoleName());
			jsonobj.put("tag", "collect_sdk_game_online");
			// Unix time in seconds: for example, 1700000000123 ms becomes "1700000000".
			String time = String.valueOf(System.currentTimeMillis() / 1000);
			jsonobj.put("time", time);
			String platformAlias = ConfigReader.getMetaData(StatsModule.getInstance().getActivity(), "platform_alias");
			// Falls back to "OTHER" when the platform_alias meta-data is missing or empty.
			jsonobj.put("company", TextUtils.isEmpty(platformAlias) ? "OTHER" : platformAlias);
			jsonobj.put("account", sessionData.getExtraData());
			jsonobj.put("op_id", ConfigReader.getOpid(StatsModule.getInstance().getActivity()));
			String jsonstr = jsonobj.toString();
			BCoreLog.d(jsonstr);
			StatsInternal.getInstance().startTimerReport(jsonstr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// UNI 统计上报，进入游戏
		StatsInternal.getInstance().report("EnterGame", "进入游戏", "",
				GameDataManager.getInstance().getStatsData());
		StatsInternal.getInstance().reportSuperSDKFunnel("EnterGame",
				"2", "进入游戏",
				GameDataManager.getInstance().getBaseStatsData());
		// 开启误扣调用
		OrderConsumeManager.getInstance().enterGame();

		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new EnterGameTask(this));
		JSONObject data = new JSONObject();
		JSONObject jsonobj = new JSONObject();
		try {
			data.put("userId", sessionData.getExtraData());
			data.put("roleName", sessionData.getRoleLevel());
			data.put("roleLevel", sessionData.getUserId());
			data.put("serverId", sessionData.getServerId());
			jsonobj.put("code", Integer.valueOf(1));
			jsonobj.put("msg", "进入游戏");
			jsonobj.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BCoreModuleManager.getInstance().onInnModuleCallback(true, "platform", "enterGame",
				jsonobj.toString());
	}

	/**
	 * 关闭sdk
	 * 
	 * @param params
	 */
	public void exit(Map<String, Object> params) {
		BCoreLog.d("exit");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new ExitTask(this));
	}

	/**
	 * Releases the order consumer before forwarding, so consumption stops even if the target's
	 * exit task fails.
	 */
	public void exitGame() {
		BCoreLog.d("exitGame");
		OrderConsumeManager.getInstance().release();
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new ExitGameTask(this));
	}

	/**
	 * Picks the object for a function call. Without the callOtherFunction flag for the pay SDK, it
	 * returns the login target (mLoginTmp first) or null. With the flag, it defaults to the login
	 * target, or to the pay target when no login target exists. It switches to the pay target if
	 * that target has a public method named funcName taking one Map. Example: login A, pay B with
	 * public foo(Map): "foo" returns B, while "bar" returns A.
	 */
	public Object getFuncClass(String funcName) {
		if (getPayFunc("callOtherFunction")) {
			Object sdkObj = null;
			if (mLoginTmp != null) {
				sdkObj = mLoginTmp;
			} else if (mLoginTemp != null) {
				sdkObj = mLoginTemp;
			} else {
				if (mPayTmp != null) {
					sdkObj = mPayTmp;
				} else if (mPayTemp != null) {
					sdkObj = mPayTemp;
				} else {
					return null;
				}
			}

			Object obj = null;
			if (mPayTmp != null) {
				obj = mPayTmp;
			} else if (mPayTemp != null) {
				obj = mPayTemp;
			} else {
				return sdkObj;
			}

			// getMethods lists only public methods, inherited ones included, so a private overload
			// is never matched.
			Method[] methods = obj.getClass().getMethods();
			for (Method method : methods) {
				if (method.getName().equals(funcName)) {
					Class<?>[] param = method.getParameterTypes();
					if (param == null || param.length != 1) {
						continue;
					}
					// Exact type match: a method declared with HashMap or Object as its parameter
					// does not qualify.
					if (param[0] == Map.class) {
						sdkObj = obj;
						break;
					}
				}
			}
			return sdkObj;
		} else {
			if (mLoginTmp != null) {
				return mLoginTmp;
			} else if (mLoginTemp != null) {
				return mLoginTemp;
			}
			return null;
		}
	}

	public String getLoginSdkId() {
		return mLoginSdkid;
	}

	/**
	 * Looks up the flag for the SDK recorded as the pay SDK by attachBaseContext.
	 */
	public boolean getPayFunc(String keyStr) {
		// 默认直接获取
		return getPayFunc(mPaySdkid, keyStr);
	}

	/**
	 * A missing SDK entry gives false; otherwise the result is true only when the key's int value
	 * equals 1.
	 */
	public boolean getPayFunc(String sdk, String key) {
		BCoreLog.d("getPayFunc-" + sdk + ", " + key);
		BCoreLog.v("" + mPayFuncList);
		JSONObject obj = mPayFuncList.get(sdk);
		if (obj == null) {
			return false;
		}
		return 1 == obj.getIntValue(key);
	}

	public String getmLoginSdkid() {
		return mLoginSdkid;
	}

	public void guestUpgrade(Map<String, Object> params) {
		BCoreLog.d("guestUpgrade");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new UpGradeGuestTask(this));
	}

	/**
	 * This query and the ones below ask mLoginTmp, else mLoginTemp. Exceptions are swallowed, and
	 * the result is false then and when neither target exists.
	 */
	public boolean hasCustomerService(Map<String, Object> params) {
		BCoreLog.d("hasCustomerService");
		try {
			if (checkTemp(mLoginTmp)) {
				return mLoginTmp.hasCustomerService();
			}
			if (checkTemp(mLoginTemp)) {
				return mLoginTemp.hasCustomerService();
			}
		} catch (Exception e) {
		}
		return false;
	}

	public boolean hasFloatWindow(Map<String, Object> params) {
		BCoreLog.d("hasFloatWindow");
		try {
			if (checkTemp(mLoginTmp)) {
				return mLoginTmp.hasFloatWindow();
			}
			if (checkTemp(mLoginTemp)) {
				return mLoginTemp.hasFloatWindow();
			}
		} catch (Exception e) {
		}
		return false;
	}

	public boolean hasForum(Map<String, Object> params) {
		BCoreLog.d("hasForum");
		try {
			if (checkTemp(mLoginTmp)) {
				return mLoginTmp.hasForum();
			}
			if (checkTemp(mLoginTemp)) {
				return mLoginTemp.hasForum();
			}
		} catch (Exception e) {
		}
		return false;
	}

	public boolean hasGuest(Map<String, Object> params) {
		BCoreLog.d("hasGuest");
		try {
			if (checkTemp(mLoginTmp)) {
				return mLoginTmp.isGuest();
			}
			if (checkTemp(mLoginTemp)) {
				return mLoginTemp.isGuest();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * implResult starts at 0 for a missing target or an exception, so the answer is then true; it
	 * is false only when the target reports logout type 113.
	 */
	public boolean hasLogout(Map<String, Object> params) {
		BCoreLog.d("hasLogout");
		int implResult = 0;
		try {
			if (checkTemp(mLoginTmp)) {
				implResult = mLoginTmp.getLogoutType();
			} else if (checkTemp(mLoginTemp)) {
				implResult = mLoginTemp.getLogoutType();
			}
		} catch (Exception e) {
		}
		return implResult != 113;
	}

	/**
	 * The GameSdkCallbacks form answers through hasPlatformCenter rather than hasUserCenter.
	 */
	public boolean hasUserCenter(Map<String, Object> params) {
		BCoreLog.d("hasUserCenter");
		try {
			if (checkTemp(mLoginTmp)) {
				return mLoginTmp.hasUserCenter();
			}
			if (checkTemp(mLoginTemp)) {
				return mLoginTemp.hasPlatformCenter();
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void httpDNSParse(Map<String, Object> params) {
		BCoreLog.d("httpDNSParse");
		// UNI 统计上报，获取DNS数据
		StatsInternal.getInstance().report("HttpDNSParse", "获取DNS数据", "",
				GameDataManager.getInstance().getStatsData());
	}

	/**
	 * Entry point for initialization: throttles, checks base_config.json, runs create, cutout and
	 * stats setup, then initializes or asks for privacy consent first.
	 */
	public void init(Activity act) {
		BCoreLog.d("init");
		if (System.currentTimeMillis() - mLastInitTime < mTimeOut) {
			BCoreLog.d("init method calls too frequently");
			return;
		}
		String str = AppUtils.readFileToString(act, "base_config.json");
		if (TextUtils.isEmpty(str)) {
			BCoreLog.d("can not find base_config.json");
			// Reports failure with -2 and leaves mLastInitTime unchanged.
			ResultDispatcher.getInstance().onInitResult("找不到base_config.json，初始化失败", -2);
			return;
		}
		// 执行创建回调
		onCreate();
		// 凹槽适配
		CutoutManager.getInstance().applyCutoutMode(act);
		// 执行优先初始化
		StatsModule.getInstance().initStats(act);
		mLastInitTime = System.currentTimeMillis();
		// 执行正常初始化
		// 判断地区
		String type = ConfigHandler.getInstance().getConfigInfo("sp_url_type", "1");
		if ("1".equals(type)) {
			checkUserAgreement(act);
		}
		// 需要时先在界面线程显示隐私协议，否则直接初始化
		if (isOpenUserPrivacy() == false || !"1".equals(type) || (isRead() && !hasNewPA())) {
			// 不显示弹窗 初始化操作
			realInit(act);
		} else if (act != null) {
			act.runOnUiThread(new ShowDialogTask(this, act));
		}
	}
	
	/**
	 * Unthrottled login path; login() calls it after its own time check, passing null.
	 */
	public void loginReal(Map<String, Object> params) {
		BCoreLog.d("loginReal");
		StatsInternal.getInstance().report("Login", "调用登录接口", "",
				GameDataManager.getInstance().getStatsData());
		StatsInternal.getInstance().reportSuperSDKFunnel("Login", "1",
				"调用登录接口", GameDataManager.getInstance().getBaseStatsData());
		// Unlike the other action calls, login supplies LoginErrorListener as the failure handler.
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new LoginTask(this), new LoginErrorListener(this));
	}

	/**
	 * For type "1", HTTP reporting and the hook consent flag follow isRead, and a "1"/"0" result
	 * is posted on the UI thread. Other types turn reporting on and post nothing.
	 */
	private void checkPAStatusInner() {
		String type = ConfigHandler.getInstance().getConfigInfo("sp_url_type", "1");
		if ("1".equals(type)) {
			StatsModule.getInstance().setHttpReport(isRead());
			JSONObject data = new JSONObject();
			data.put("code", isRead() ? "1" : "0");
			data.put("msg", isRead() ? "可上报" : "不可上报");
			PlatformModule.getInstance().runModuleCallbackOnUi("checkPAStatus", data.toJSONString());
			if (isRead()) {
				HookUtils.setUserAgree(true);
			} else {
				HookUtils.setUserAgree(false);
			}
		} else {
			StatsModule.getInstance().setHttpReport(true);
		}
	}

	/**
	 * 真正初始化
	 * 
	 * @param act
	 */
	public void realInit(Activity act) {
		// Shows the splash, applies consent, reports OpenGame, records a first open for types "2"
		// and "3", and starts order consumption before the target's init runs with
		// InitErrorReporter.
		SplashUtils.showSplash(act, "sdk_logo.png", isLogo);
		checkPAStatusInner();

		// UNI 统计上报，打开游戏
		StatsInternal.getInstance().report("OpenGame", "打开游戏", "",
				GameDataManager.getInstance().getStatsData());

		StatsInternal.getInstance().reportSuperSDKFunnel("OpenGame",
				"1", "打开游戏",
				GameDataManager.getInstance().getBaseStatsData());

		String type = ConfigHandler.getInstance().getConfigInfo("sp_url_type", "1");
		if ("2".equals(type) || "3".equals(type)) {
			StatsInternal.getInstance().firstOpen(act);
		}
		// 调用误扣
		OrderConsumeManager.getInstance().init();
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new InitTask(this, act), new InitErrorReporter(this), false);
	}

	/**
	 * Lazily loads the "isRead" preference through PlatformModule's activity, which must already
	 * be set.
	 */
	public boolean isRead() {
		if (isRead)
			return true;
		isRead = com.app.splash.util.SharedPrefs.getBoolean(PlatformModule.getInstance().getActivity(), "isRead");
		return isRead;
	}

	/**
	 * Same flow as createRole, but with the LevelUp stats event and a single levelUp ad event.
	 */
	public void levelUp(Map<String, Object> params) {
		BCoreLog.d("levelUp");
		GameDataManager.getInstance().updateRoleInfo(params);
		StatsInternal.getInstance().report("LevelUp", "角色升级", "",
				GameDataManager.getInstance().getStatsData());
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new LevelUpTask(this));
		// supersdk内部广告事件
		supersdkAdTrask("levelUp");
		JSONObject data = new JSONObject();
		JSONObject jsonobj = new JSONObject();

		try {
			data.put("roleLevel", GameDataManager.getInstance().getSession().toRoleInfo().getSessionToken());
			jsonobj.put("code", Integer.valueOf(1));
			jsonobj.put("msg", "角色升级");
			jsonobj.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BCoreModuleManager.getInstance().onInnModuleCallback(true, "platform", "levelUp",
				jsonobj.toString());
	}

	/**
	 * Stamps the time before calling loginReal, so a second tap inside 2000 ms is dropped even if
	 * the first login fails.
	 */
	public void login(Map<String, Object> params) {
		BCoreLog.d("login");
		if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {
			BCoreLog.d("login method calls too frequently");
			return;
		}
		mLastLoginTime = System.currentTimeMillis();
		loginReal(null);
	}

	/**
	 * Throttled like login, with its own timestamp, so a logout right after a login is not
	 * blocked.
	 */
	public void logout(Map<String, Object> params) {
		BCoreLog.d("logout");
		if (System.currentTimeMillis() - mLastLogoutTime < mTimeOut) {
			BCoreLog.d("logout method calls too frequently");
			return;
		}
		mLastLogoutTime = System.currentTimeMillis();
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new LogoutTask(this));
	}

	/**
	 * This and the lifecycle forwarders below pass the trailing false argument, as the attach and
	 * create calls do, unlike action calls such as logout.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BCoreLog.d("onActivityResult");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new ActivityResultTask(this, requestCode, resultCode, data),
				false);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		BCoreLog.d("onConfigurationChanged");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new ConfigChangedTask(this, newConfig), false);
	}

	public void onCreate() {
		BCoreLog.d("PlatformHandler onCreate");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new CreateTask(this), false);
	}

	public void onDestroy() {
		BCoreLog.d("onDestroy");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new DestroyTask(this), false);
	}

	public void onModuleCallback(String moduleName, String params) {
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new ModuleCallbackTask(this, moduleName, params), false);
	}

	public void onNewIntent(Intent intent) {
		BCoreLog.d("onNewIntent");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new NewIntentTask(this, intent), false);
	}

	public void onPause() {
		BCoreLog.d("onPause");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new PauseGameTask(this), false);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		BCoreLog.d("onRequestPermissionsResult");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp,
				new PermissionResultTask(this, requestCode, permissions, grantResults), false);
	}

	public void onRestart() {
		BCoreLog.d("onRestart");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new RestartGameTask(this), false);
	}

	/**
	 * Resumes the timed stats report before the target resumes; onStop pauses it.
	 */
	public void onResume() {
		BCoreLog.d("onResume");
		// 启动统计定时上报线程
		StatsInternal.getInstance().resumeTimerReport();
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new ResumeGameTask(this), false);
	}

	public void onSaveInstanceState(Bundle outState) {
		BCoreLog.d("onSaveInstanceState");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new SaveStateTask(this, outState), false);
	}

	public void onStart() {
		BCoreLog.d("onStart");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new StartGameTask(this), false);
	}

	public void onStop() {
		BCoreLog.d("onStop");
		// 停止统计定时上报线程
		StatsInternal.getInstance().pauseTimerReport();
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new StopGameTask(this), false);
	}

	/**
	 * Agreement pages are shown on the UI thread of PlatformModule's activity; params is not read.
	 */
	public void openChildAgreement(Map<String, Object> params) {
		PlatformModule.getInstance().getActivity().runOnUiThread(new ShowChildTask(this));
	}

	/**
	 * params is only checked for content to choose a log line, then forwarded unchanged, null
	 * included.
	 */
	public void openCustomerService(Map<String, Object> params) {
		BCoreLog.d("openCustomerService");
		if (System.currentTimeMillis() - mLastCustomerServiceTime < mTimeOut) {
			BCoreLog.d("openCustomerService method calls too frequently");
			return;
		}
		if (null != params && !params.isEmpty()) {
			BCoreLog.d("openCustomerService params not null");
		} else {
			BCoreLog.d("openCustomerService params is null");
		}
		mLastCustomerServiceTime = System.currentTimeMillis();
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new CustomerServiceTask(this, params));
	}

	public void openFloatWindow(Map<String, Object> params) {
		BCoreLog.d("openFloatWindow");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new OpenFloatWindowTask(this));
	}

	public void openForum(Map<String, Object> params) {
		BCoreLog.d("openForum");
		if (System.currentTimeMillis() - mLastForumTime < mTimeOut) {
			BCoreLog.d("openForum method calls too frequently");
			return;
		}
		mLastForumTime = System.currentTimeMillis();
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new OpenForumTask(this));
	}

	public void openHomePage(Map<String, Object> params) {
		BCoreLog.d("openHomePage");
		StatsInternal.getInstance().report("OpenMainPage", "打开游戏主页面", "",
				GameDataManager.getInstance().getStatsData());
		StatsInternal.getInstance().reportSuperSDKFunnel("OpenMainPage",
				"2", "打开游戏主页面",
				GameDataManager.getInstance().getBaseStatsData());
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new OpenHomePageTask(this));
	}

	public void openLoginPage(Map<String, Object> params) {
		BCoreLog.d("openLoginPage");
		StatsInternal.getInstance().report("OpenLoginPage", "打开游戏登录页面",
				"", GameDataManager.getInstance().getStatsData());
		StatsInternal.getInstance().reportSuperSDKFunnel("OpenLoginPage",
				"2", "打开游戏登录页面",
				GameDataManager.getInstance().getBaseStatsData());
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new EnterLoginViewTask(this));
	}

	public void openPersonalListPrivacy(Map<String, Object> params) {
		PlatformModule.getInstance().getActivity().runOnUiThread(new ShowPersonalListTask(this));
	}

	public void openPrivacy(Map<String, Object> params) {
		PlatformModule.getInstance().getActivity().runOnUiThread(new ShowPrivacyTask(this));
	}

	public void openThirdAgreement(Map<String, Object> params) {
		PlatformModule.getInstance().getActivity().runOnUiThread(new ShowThirdPartyTask(this));
	}

	public void openUserCenter(Map<String, Object> params) {
		BCoreLog.d("openUserCenter");
		if (System.currentTimeMillis() - mLastUserCenterTime < mTimeOut) {
			BCoreLog.d("openUserCenter method calls too frequently");
			return;
		}
		mLastUserCenterTime = System.currentTimeMillis();
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new PlatformCenterTask(this));
	}

	public void openUserService(Map<String, Object> params) {
		PlatformModule.getInstance().getActivity().runOnUiThread(new ShowServicesTask(this));
	}

	/**
	 * Runs the order report on the UI thread of PlatformModule's activity.
	 */
	public void orderFinishCheck(final Map<String, Object> params) {
		PlatformModule.getInstance().getActivity().runOnUiThread(new ReportOrderTask(this, params));
	}

	/**
	 * Forwards the whole params map to the login pair; getFuncClass is where a pay target can be
	 * chosen instead.
	 */
	public void otherFunction(Map<String, Object> params) {
		BCoreLog.d("otherFunction");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new CallOtherFunctionTask(this, params));
	}

	/**
	 * The throttle is stamped before the null check, so even a rejected null call blocks another
	 * pay for 2000 ms. Null params yields pay result -10204 and a monitor error.
	 */
	public void pay(Map<String, Object> params) {
		BCoreLog.d("pay");
		if (System.currentTimeMillis() - mLastPayTime < mTimeOut) {
			BCoreLog.d("pay method calls too frequently");
			return;
		}
		mLastPayTime = System.currentTimeMillis();
		if (null == params) {
			BCoreLog.d("pay params is null");
			modulePayCallback(-10204, "pay params is null");
			payError("", "", "pay params is null");
			return;
		}
		// The copy gives PayTask a map separate from params, so changes to one do not show up in
		// the other.
		final Map<String, Object> orderParams = new HashMap<String, Object>(params);
		StatsInternal.getInstance().report("Pay", "调用支付接口",
				"params = " + params, GameDataManager.getInstance().getStatsData());
		// The only call here that uses the pay pair rather than the login pair.
		SafeRunner.runGuarded(mPayTmp, mPayTemp, new PayTask(this, params, orderParams), new PayErrorListener(this, params));
	}

	/**
	 * params must be non-null. An empty event_id posts -143 to the module callback; a missing desc
	 * is sent as "".
	 */
	public void report(Map<String, Object> params) {
		String eventId = StringUtil.toString(params.get("event_id"));
		if (TextUtils.isEmpty(eventId)) {
			moduleCallback("report", -143, "report failed, event_id is empty.");
			return;
		}
		String desc = StringUtil.toString(params.get("desc"));
		if (TextUtils.isEmpty(desc)) {
			desc = "";
		}
		StatsInternal.getInstance().report(eventId, desc, "", GameDataManager.getInstance().getStatsData());
	}

	/**
	 * 用于supersdk错误上报的接口
	 * 
	 * @param params
	 */
	public void reportBase(Map<String, Object> params) {
		params.put("main_profession", "sdk_base");
		params.put("exc_reason", "developer");
		params.put("exc_type", "client");
		params.put("exc_note", "SuperSDK Invoke 接口调用失败");
		MonitorReporter.reportError(params);
	}

	public void reportMonitor(Map<String, Object> params) {
		MonitorReporter.reportMonitor(params);
	}

	public void reportNetworkInfo(Map<String, Object> params) {
		BCoreLog.d("reportNetworkInfo");
		// UNI 统计上报，上报网络信息数据
		StatsInternal.getInstance().report("NetworkInfo", "上报网络信息数据", "",
				GameDataManager.getInstance().getStatsData());
	}

	/**
	 * Hands the new activity to the login pair.
	 */
	public void resetActivity(Activity act) {
		BCoreLog.d("resetActivity");
		SafeRunner.runGuarded(mLoginTmp, mLoginTemp, new SetActivityTask(this, act), false);
	}

	/**
	 * An empty sdk id or null data is rejected without changing any existing entry.
	 */
	public void setPayFuncList(String sdk, JSONObject data) {
		BCoreLog.d("setPayFuncList");
		BCoreLog.v(sdk + ", " + data);
		if (TextUtils.isEmpty(sdk)) {
			BCoreLog.d("setPayFuncList failed, sdkId is null");
			return;
		}
		if (data == null) {
			BCoreLog.d("setPayFuncList failed, json is null");
			return;
		}
		mPayFuncList.put(sdk, data);
	}

	/**
	 * The toast is posted to the UI thread, while the -10204 pay result is sent on the calling
	 * thread. params must be non-null.
	 */
	public void showPayTips(final Map<String, Object> params) {
		BCoreLog.d("price is fail: " + params.get("price"));
		PlatformModule.getInstance().getActivity().runOnUiThread(new PriceErrorToastTask(this));
		ResultDispatcher.getInstance().onPayResult("price is fail: " + params.get("price"), -10204);
	}

	/**
	 * Swaps the argument order to match ResultDispatcher's (message, code) signature.
	 */
	final void modulePayCallback(int code, String msg) {
		ResultDispatcher.getInstance().onPayResult(msg, code);
	}

	/**
	 * Wraps code and msg in a JSON object and posts it as the callback for function.
	 */
	private void moduleCallback(String function, int code, String msg) {
		JSONObject json = new JSONObject();
		json.put("code", code);
		json.put("msg", msg);
		PlatformModule.getInstance().postModuleCallback(function, json.toJSONString());
	}

	/**
	 * Builds a client-side pay error record with fixed classification fields; payApi and param go
	 * into exc_desc, and exc goes into exc_detail.
	 */
	final void payError(String payApi, String param, String exc) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("main_profession", "pay");
		params.put("exc_reason", "developer");
		params.put("exc_code", "200024");
		params.put("exc_third_code", "");
		params.put("exc_type", "client");
		params.put("exc_title", "支付接口调用失败");
		params.put("exc_desc", payApi + " - " + "支付接口调用失败，param = " + param);
		params.put("exc_detail", "失败详情：" + exc);
		params.put("exc_note", "支付接口调用传入参数错误");
		MonitorReporter.reportError(params);
	}

	private void checkUserAgreement(Activity activity) {
		// The bundled privacy.json is loaded only when no agreement URL is cached. The remote
		// fetch is attempted either way: it goes first, because loading privacy.json stamps the
		// time that the fetch's 24-hour rule reads.
		com.a.a.b.gateway.SdkApi.fetchPrivacyUrl(activity);
		String url = com.app.splash.util.SharedPrefs.getString(activity, "privacyPAUrl");
		if (TextUtils.isEmpty(url)) {
			getLocalUserAgreement(activity);
		}
	}

	/**
	 * The file's content is passed on as read, even when it is empty.
	 */
	private void getLocalUserAgreement(Activity activity) {
		String localPrivacyJsonStr = AppUtils.readFileToString(activity, "privacy.json");
		BCoreLog.d("PAConfig");
		BCoreLog.d(localPrivacyJsonStr);
		com.a.a.b.gateway.SdkApi.updatePrivacyAgreements(localPrivacyJsonStr, activity);
	}

	/**
	 * Reads the "hasNewPA" preference through PlatformModule's activity.
	 */
	private boolean hasNewPA() {
		if (com.app.splash.util.SharedPrefs.getBoolean(PlatformModule.getInstance().getActivity(), "hasNewPA")) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the type "0" config, and falls back to type "1" only when type "0" is missing or empty.
	 * The switch is on when supersdk_users_privacy is "1" or absent. Example: type "0" lacks the
	 * key and type "1" has "0", so only type "0" is merged and the result is true.
	 */
	private Boolean isOpenUserPrivacy() {

		Map<String, String> loginPayConfig = SdkConfig.getInstance().findConfigBySdkType("0");
		Map<String, String> loginConfig = SdkConfig.getInstance().findConfigBySdkType("1");

		Map<String, String> result = new HashMap<>();
		if (loginPayConfig == null || loginPayConfig.isEmpty()) {
			if (loginConfig != null && !loginConfig.isEmpty()) {
				result.putAll(loginConfig);
			}
		} else {
			result.putAll(loginPayConfig);
		}
		if (result.get("supersdk_users_privacy") != null) {
			return "1".equals(result.get("supersdk_users_privacy"));
		}
		return true;
	}

	/**
	 * Runs only for a non-foreign setup whose module cache is null or contains "advert"; otherwise
	 * it logs and returns.
	 */
	private void supersdkAdTrask(String funcName) {
		Map<String, String> moduleCache = BCoreModuleManager.getInstance().getModuleCache();
		if (!(BCoreUrls.getInstance().isForeign() == false && (moduleCache == null || moduleCache.containsKey("advert")))) {
            BCoreLog.d("mModuleCache = " + moduleCache);
            BCoreLog.d("海外游戏 or 没有配置广告,supersdk内部不调用广告事件");
            return;
        }

		SdkUserInfo gameData = GameDataManager.getInstance().getSession().toRoleInfo();
		BCoreLog.d("supersdk内部调用广告事件,funcName = " + funcName + " ,gameData = " + gameData);
		if (null != gameData) {
			BCoreLog.d("supersdk内部调用广告事件,funcName = " + funcName + " ,gameData = " + gameData.getValues().toString());
        }
		String eventKey;
		// Maps the three known function names to ad event keys; any other name, or missing role
		// info, returns without tracking.
		if (!TextUtils.isEmpty(funcName) && funcName.equals("createRole") && null != gameData) {
			eventKey = "ad_createrole";
		} else if (!TextUtils.isEmpty(funcName) && funcName.equals("ad_register") && null != gameData) {
			eventKey = "ad_register";
		} else if (!TextUtils.isEmpty(funcName) && funcName.equals("levelUp") && null != gameData) {
			eventKey = "ad_levelup";
		} else {
            return;
        }

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("event_id", eventKey);
		params.put("osdk_user_id", gameData.getRoleId());
		params.put("serverId", gameData.getAppId());
		// An empty session token is sent as level "0".
		params.put("level", TextUtils.isEmpty(gameData.getSessionToken()) ? "0" : gameData.getSessionToken());
		params.put("roleId", gameData.getRoleName());
		params.put("roleType", "-1");
		// The career is taken from professionid when present, otherwise "-1".
		params.put("roleCareer",
				(gameData.getValues() != null && gameData.getValues().containsKey("professionid"))
						? gameData.getValue("professionid", "-1")
						: "-1");
		params.put("roleName", gameData.getUserId());
		params.put("extendKey", eventKey);
		params.put("supersdkAdKey", "supersdk");

		SdkApi.invoke("advert", "track", params);
	}
}
