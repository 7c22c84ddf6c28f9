/*
 * Deprecated singleton that receives platform results and turns them into module callbacks, stats
 * events or dispatcher calls. Init and version results are posted as JSON with code and msg
 * through PlatformModule. Extra-function and logout results are passed on to ResultDispatcher. The
 * methods that delegate to ResultDispatcher return its answer; all the others return true.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.Map;

/**
 * @deprecated 该类已废弃
 */
@Deprecated
public class PlatformResultCallback {

	/**
	 * Package-private so the only instance is the one PlatformResultCallbackHolder creates; callers
	 * use getInstance.
	 */
	PlatformResultCallback() {
	}

	/**
	 * Returns the shared instance held by PlatformResultCallbackHolder.
	 */
	public static final PlatformResultCallback getInstance() {
		return PlatformResultCallbackHolder.INSTANCE;
	}

	/**
	 * Formats ret and result as text such as "ret=1, msg=ok" and reports it together with the
	 * current stats data.
	 */
	private void reportStats(final String eventId, final String eventLabel, final int ret, final String result) {
		String content = "ret=" + ret + ", msg=" + result;
		Map<String, String> stats = GameDataManager.getInstance().getStatsData();
		StatsInternal.getInstance().report(eventId, eventLabel, content, stats);
	}

	/**
	 * Posts a JSON object with code and msg under moduleName; ret -1 with msg "fail" on "init"
	 * yields {"code":-1,"msg":"fail"}.
	 */
	private void sendModuleCallback(String moduleName, int ret, String msg) {
		BCoreLog.v("moduleCallback: " + moduleName + ", " + ret + ", " + msg);
		JSONObject retJson = new JSONObject();
		retJson.put("code", ret);
		retJson.put("msg", msg);

		PlatformModule.getInstance().postModuleCallback(moduleName, retJson.toJSONString());
	}

	/**
	 * 初始化完成回调
	 */
	public boolean onInitResult(String result, int ret) {
		BCoreLog.d("callPlatformInitResult");
		BCoreLog.v("ret=" + ret + ", result=" + result);
		// Only ret 1 counts as success. Success is reported to stats but posts no module callback,
		// while any other ret is reported as an error and also posts an "init" callback.
		if (1 == ret) {
			BCoreLog.d("init success");
			reportStats("InitCallBack", "初始化回调成功", ret, result);
			StatsInternal.getInstance().reportSuperSDKFunnel("InitCallBack", "2", "初始化回调成功", GameDataManager.getInstance().getBaseStatsData());
		} else {
			BCoreLog.d("init failed");

			reportStats("Error:InitCallBack", "初始化回调失败", ret, result);
			StatsInternal.getInstance().reportSuperSDKFunnel("Error:InitCallBack", "2", "初始化回调失败", GameDataManager.getInstance().getBaseStatsData());
			sendModuleCallback("init", ret, result);
		}

		return true;
	}

	/**
	 * 检查更新回调，type为100时不回调
	 */
	public boolean onCheckVersionResult(String result, int ret, int type) {
		BCoreLog.d("callCheckVersionResult");
		BCoreLog.v("ret=" + ret + ", type=" + type + ", result=" + result);

		// Type 100 suppresses the callback. Every other type posts under "init", the same module
		// name that init failures use.
		if (100 == type) {
			BCoreLog.w("checkVersion is new version, can not callback!");
		} else {
			BCoreLog.d("checkVersion callback");
			sendModuleCallback("init", ret, result);
		}

		return true;
	}

	/**
	 * 额外接口回调
	 */
	public boolean onExtraResult(String funcName, int ret, String msg) {
		BCoreLog.d("callExtraResult");
		// Returns whatever ResultDispatcher.onFuncResult returns, unlike the methods that always
		// return true.
		return ResultDispatcher.getInstance().onFuncResult(funcName, ret, msg);
	}

	/**
	 * 额外接口回调(额外数据)
	 */
	public boolean onExtraResultWithData(String funcName, int ret, String msg, Object data) {
		BCoreLog.d("callExtraResult");
		return ResultDispatcher.getInstance().onExtraResult(funcName, ret, msg, data);
	}

	/**
	 * 其他接口回调
	 */
	public boolean onOtherFunctionResult(String otherFuncName, String parameters, int ret) {
		BCoreLog.d("callOtherFunctionResult");
		BCoreLog.v("ret=" + ret + ", funcName=" + otherFuncName + ", result=" + parameters);
		JSONObject retData = new JSONObject();
		retData.put("otherFuncName", otherFuncName);
		retData.put("parameters", parameters);

		JSONObject retJson = new JSONObject();
		retJson.put("code", ret);
		retJson.put("data", retData);
		// The data object holding the name and parameters is sent in both cases. Only msg differs:
		// fixed text on ret 1, and the raw parameters string otherwise.
		if (1 == ret) {
			retJson.put("msg", "other function success");
		} else {
			retJson.put("msg", parameters);
		}

		PlatformModule.getInstance().postModuleCallback("otherFunction", retJson.toJSONString());
		return true;
	}

	/**
	 * 登出回调
	 */
	public boolean onLogoutResult(String result, int ret) {
		BCoreLog.d("callLogoutResult");
		BCoreLog.v("ret=" + ret + ", result=" + result);
		// Passes 110 as the third argument, whereas LogoutTask's cancelled account switch passes
		// 109.
		return ResultDispatcher.getInstance().onLogoutResult(result, ret, 110);
	}
}
