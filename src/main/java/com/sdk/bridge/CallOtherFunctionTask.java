/*
 * Runs a named extra function taken from a params map. The name is forwarded first to the login
 * object, then to a pay object when enabled, and a few names also trigger a local PlatformHandler
 * action.
 */
package com.sdk.bridge;

import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

class CallOtherFunctionTask implements Runnable {
    final PlatformHandler sdk;
    final Map params;

    CallOtherFunctionTask(PlatformHandler instance, Map map) {
        sdk = instance;
        params = map;
    }

    @Override
    public void run() {
        // The name and its argument string come from the "otherFuncName" and "otherFuncParams"
        // keys. A null or empty name ends the task before anything is forwarded.
        String funcName = StringUtil.toString(params.get("otherFuncName"));
        if (TextUtils.isEmpty(funcName)) {
            return;
        }

        String funcParams = StringUtil.toString(params.get("otherFuncParams"));
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.otherFunction(funcName, funcParams);
        } else {
            sdk.mLoginTemp.callOtherFunction(funcName, funcParams);
        }

        // The pay side gets the same call only when getPayFunc returns true for
        // "callOtherFunction", and then only the first of mPayTmp and mPayTemp that checkTemp
        // accepts.
        if (sdk.getPayFunc("callOtherFunction")) {
            BCoreLog.d("otherFunction call pay interface");
            if (sdk.checkTemp(sdk.mPayTmp)) {
                sdk.mPayTmp.otherFunction(funcName, funcParams);
            } else if (sdk.checkTemp(sdk.mPayTemp)) {
                sdk.mPayTemp.callOtherFunction(funcName, funcParams);
            }
        }

        // Names not listed here are only forwarded. "openPrivacy" and "openUserService" pass null,
        // and the other cases hand on the whole params map, e.g. "orderFinishCheck" reaches
        // sdk.orderFinishCheck(params).
        if ("openPrivacy".equals(funcName)) {
            sdk.openPrivacy(null);
        } else if ("openUserService".equals(funcName)) {
            sdk.openUserService(null);
        } else if ("orderFinishCheck".equals(funcName)) {
            sdk.orderFinishCheck(params);
        } else if ("checkPAStatus".equals(funcName)) {
            sdk.checkPAStatus(params);
        } else if ("openThirdAgreement".equals(funcName)) {
            sdk.openThirdAgreement(params);
        } else if ("openChildAgreement".equals(funcName)) {
            sdk.openChildAgreement(params);
        } else if ("openPersonalListPrivacy".equals(funcName)) {
            sdk.openPersonalListPrivacy(params);
        }
    }
}
