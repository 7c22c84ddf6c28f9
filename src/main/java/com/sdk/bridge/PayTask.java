/*
 * Runnable that validates a pay request and forwards it to a pay object. It consumes params: price
 * and each product field are read and removed in a fixed order, and the first failing check
 * reports an error and stops. The leftover entries are merged into the global extras. Then either
 * the single alternate pay object or the default one is called, chosen by the changepay flag.
 */
package com.sdk.bridge;

import android.text.TextUtils;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

class PayTask implements Runnable {
	final PlatformHandler handler;
	final Map params;
	final Map rawParams;

	PayTask(PlatformHandler platformHandler, Map map, Map rawMap) {
		handler = platformHandler;
		params = map;
		rawParams = rawMap;
	}

	@Override
	public void run() {
		// price keeps the value 0 only when parsing throws, and that path returns before price is
		// used.
		float price = 0;
		try {
			// A non-numeric price makes parseFloat throw, which is handled below like a
			// non-positive price; "0" or "-1" take the price <= 0 branch.
			price = Float.parseFloat(StringUtil.toString(params.get("price")));
			if (price <= 0) {
				// Price failures differ from the later checks: they show the tips UI instead of
				// calling modulePayCallback.
				handler.showPayTips(params);
				handler.payError("", rawParams.toString(), "price is fail");
				return;
			}

			// price is removed only after it parses and is positive, so a rejected price stays in
			// params.
			params.remove("price");
		} catch (Exception e) {
			e.printStackTrace();
			handler.showPayTips(params);
			handler.payError("", rawParams.toString(), "price is fail");
			return;
		}

		String productId = StringUtil.toString(params.get("productId"));
		// Each field is removed before it is checked, so after a failure the earlier fields are
		// already gone from params.
		params.remove("productId");
		// Every field check fails on an empty string, reports -10204 through modulePayCallback
		// with a field-specific message, and then calls payError.
		if (TextUtils.isEmpty(productId)) {
			BCoreLog.d("productId is empty");
			handler.modulePayCallback(-10204, "productId is empty");
			handler.payError(productId, rawParams.toString(), "productId is empty");
			return;
		}

		String productName = StringUtil.toString(params.get("productName"));
		params.remove("productName");
		if (TextUtils.isEmpty(productName)) {
			BCoreLog.d("productName is empty");
			handler.modulePayCallback(-10204, "productName is empty");
			handler.payError(productId, rawParams.toString(), "productName is empty");
			return;
		}

		String productDesc = StringUtil.toString(params.get("productDesc"));
		params.remove("productDesc");
		if (TextUtils.isEmpty(productDesc)) {
			BCoreLog.d("productDesc is empty");
			handler.modulePayCallback(-10204, "productDesc is empty");
			handler.payError(productId, rawParams.toString(), "productDesc is empty");
			return;
		}

		String pointRate = StringUtil.toString(params.get("pointRate"));
		params.remove("pointRate");
		if (TextUtils.isEmpty(pointRate)) {
			BCoreLog.d("pointRate is empty");
			handler.modulePayCallback(-10204, "pointRate is empty");
			handler.payError(productId, rawParams.toString(), "pointRate is empty");
			return;
		}

		String pointName = StringUtil.toString(params.get("pointName"));
		params.remove("pointName");
		if (TextUtils.isEmpty(pointName)) {
			BCoreLog.d("pointName is empty");
			handler.modulePayCallback(-10204, "pointName is empty");
			handler.payError(productId, rawParams.toString(), "pointName is empty");
			return;
		}

		String orderTitle = StringUtil.toString(params.get("orderTitle"));
		params.remove("orderTitle");
		if (TextUtils.isEmpty(orderTitle)) {
			BCoreLog.d("orderTitle is empty");
			handler.modulePayCallback(-10204, "orderTitle is empty");
			handler.payError(productId, rawParams.toString(), "orderTitle is empty");
			return;
		}

		String serverId = GameDataManager.getInstance().getSession().getServerId();
		// serverId is rejected when empty or when it contains "null" or "nil" in any letter case;
		// "NULL" and "s_nil_1" are both refused.
		if (TextUtils.isEmpty(serverId) || serverId.toLowerCase().contains("null") || serverId.toLowerCase().contains("nil")) {
			BCoreLog.d("serverId is illegal");
			handler.modulePayCallback(-10204, "serverId is empty");
			handler.payError(productId, rawParams.toString(), "serverId is empty");
			return;
		}

		if (TextUtils.isEmpty(GameDataManager.getInstance().getSession().getRoleName())) {
			BCoreLog.d("roleId is empty");
			handler.modulePayCallback(-10204, "roleId is empty");
			handler.payError(productId, rawParams.toString(), "roleId is empty");
			return;
		}
		if (TextUtils.isEmpty(GameDataManager.getInstance().getSession().getRoleId())) {
			BCoreLog.d("accountId is empty");
			handler.modulePayCallback(-10204, "accountId is empty");
			handler.payError(productId, rawParams.toString(), "accountId is empty");
			return;
		}

		// payExtra is not checked, so any value, empty included, is passed on as ext.
		String ext = StringUtil.toString(params.get("payExtra"));
		params.remove("payExtra");

		// 把pay接口传过来的剩余参数更新到全局数据中
		GameDataManager.getInstance().updateExtras(params);

		// The channel id is parsed with Integer.parseInt at each pay call, so a non-numeric id
		// throws there, after validation has already passed.
		String channel = AppUtils.getChannelId(PlatformModule.getInstance().getActivity());

		// Only the exact string "true" enables the alternate path. changepay is never removed, so
		// it is among the extras passed to updateExtras above.
		boolean isShowPayTab = "true".equals(params.get("changepay"));

		// The presence of mPayTmp selects the branch. Its pay gets the float price, while the
		// mPayTemp branch truncates the price to int and adds session role info; 6.99 becomes 6.
		if (handler.mPayTmp != null) {
			// With the flag set, exactly one entry in mOtherPayTmps is needed; with two or more,
			// only a log line is written and no pay call is made.
			if (isShowPayTab && !handler.mOtherPayTmps.isEmpty()) {
				if (handler.mOtherPayTmps.size() == 1) {
					// checkTemp gates the call; if it fails, nothing is paid and no error is
					// reported.
					if (handler.checkTemp(handler.mOtherPayTmps.values().iterator().next())) {
						handler.mOtherPayTmps.values().iterator().next().pay(price, productId, productName, productDesc, pointRate, pointName, orderTitle, ext,
								Integer.parseInt(channel));
					}
				} else {
					if (handler.mOtherPayTmps.size() > 1) {
						BCoreLog.d("other pay count > 1, not support");
					} else {
						BCoreLog.d("other pay count < 1, no pay");
					}
				}
			} else {
				// Without the flag, or when there are no alternates, the default pay object
				// receives the request.
				handler.mPayTmp.pay(price, productId, productName, productDesc, pointRate, pointName, orderTitle, ext, Integer.parseInt(channel));
			}
		} else {
			// Same selection as above, applied to mOtherPayTemps, using the int price and session
			// role info.
			if (isShowPayTab && !handler.mOtherPayTemps.isEmpty()) {
				if (handler.mOtherPayTemps.size() == 1) {
					if (handler.checkTemp(handler.mOtherPayTemps.values().iterator().next())) {
						handler.mOtherPayTemps.values().iterator().next().pay((int) price, productId, productName, productDesc, pointRate, pointName, orderTitle, ext, Integer.parseInt(channel),
								GameDataManager.getInstance().getSession().toRoleInfo());
					}
				} else {
					if (handler.mOtherPayTemps.size() > 1) {
						BCoreLog.d("other pay count > 1, not support");
					} else {
						BCoreLog.d("other pay count < 1, no pay");
					}
				}
			} else {
				handler.mPayTemp.pay((int) price, productId, productName, productDesc, pointRate, pointName, orderTitle, ext, Integer.parseInt(channel),
						GameDataManager.getInstance().getSession().toRoleInfo());
			}
		}
	}
}
