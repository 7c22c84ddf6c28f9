/*
 * Dispatches each SdkApi result by joining the module and function names as "module.func" and
 * switching on that key to a static SDKUtils handler. The raw result text passes through
 * unchanged. Unknown keys go to forwardMessage, so a result without a case reaches the game as it
 * is.
 */
package com.utils.core;

import com.sdk.bridge2.SDKListener;

/**
 * The listener SDKUtils.onCreate hands to SdkApi.init: each module result goes to SDKUtils'
 * handler for it, and a result with no handler reaches the game as it is (forwardMessage).
 */
class SdkResultListener implements SDKListener {

    /** The handlers are static; the instance only marks whose listener this is. */
    SdkResultListener(SDKUtils owner) {
    }

    @Override
    public void onResult(String moduleName, String funcName, String ret) {
        // For example, module platform with function login gives "platform.login", which goes to
        // handleLoginResult. The string switch is case-sensitive, so "Platform.login" would fall
        // to default.
        switch (moduleName + "." + funcName) {
            case "platform.init":
                SDKUtils.onInitResult(ret);
                break;
            case "platform.checkPAStatus":
                SDKUtils.onPAStatusResult(ret);
                break;
            case "platform.login":
                SDKUtils.handleLoginResult(ret);
                break;
            case "platform.logout":
                SDKUtils.superLogout(ret);
                break;
            case "platform.pay":
                SDKUtils.superPay(ret);
                break;
            case "platform.payOrderId":
                SDKUtils.handlePayOrderResult(ret);
                break;
            case "platform.exit":
                SDKUtils.superExit(ret);
                break;
            // Guest upgrade results go to the account-event handler, which also serves other
            // account events.
            case "platform.guestUpgrade":
                SDKUtils.handleAccountEvent(ret);
                break;
            case "platform.bindPhone":
                SDKUtils.superBindPhone(ret);
                break;
            case "platform.isBindPhone":
                SDKUtils.superIsBindPhone(ret);
                break;
            case "flrsdk.checkFlrState":
                SDKUtils.superCheckFlr(ret);
                break;
            case "xsdk.queryRoles":
                SDKUtils.handleRoleListResult(ret);
                break;
            case "xsdk.queryServers":
                SDKUtils.handleServerListResult(ret);
                break;
            // The function name must match exactly as the module reports it, mixed case included.
            case "social.LuaOpenSocial":
                SDKUtils.handleCommunityResult(ret);
                break;
            default:
                SDKUtils.forwardMessage(ret);
        }
    }
}
