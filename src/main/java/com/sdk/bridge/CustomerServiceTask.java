/*
 * Runnable that opens customer service with caller-supplied params. With mLoginTmp set, it calls
 * the no-argument form and then the parameter form. Otherwise the params are stored on the shared
 * session, and the session's role info goes to mLoginTemp.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.a.core.bridge.gateway.model.SessionData;

import java.util.Map;

class CustomerServiceTask implements Runnable {

	final PlatformHandler handler;
	final Map params;

	CustomerServiceTask(PlatformHandler platformHandler, Map map) {
		handler = platformHandler;
		params = map;
	}

	@Override
	public void run() {
		if (handler.mLoginTmp != null) {
			// 先调无参接口
			handler.mLoginTmp.openCustomerService();
			// 然后调带参数的接口
			handler.mLoginTmp.openCustomerServiceWithParams(params);
		} else {
			SessionData sessionData = GameDataManager.getInstance().getSession();
			// 把额外参数塞到RoleInfo中
			sessionData.setExtraParams(params);
			handler.mLoginTemp.enterCustomerService(sessionData.toRoleInfo());
		}
	}
}
