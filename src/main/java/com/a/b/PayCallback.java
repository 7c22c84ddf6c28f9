/*
 * Created by c.doPay for each OUni pay call, it maps cancel, failure and success to pay results
 * -10206, -10204 and 1. The checking state is only logged, so that state sends no result.
 */
package com.a.b;

import com.sdk.bridge.ResultDispatcher;
import com.dranolix.gamesdk.callback.OUniPayCallBack;
import com.elvano.bcore.base.BCoreLog;

class PayCallback implements OUniPayCallBack {
    final c sdk;

    PayCallback(c sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onPayCancel() {
        BCoreLog.d("onPayCancel|");
        ResultDispatcher.getInstance().onPayResult("支付取消", -10206);
    }

    @Override
    public void onPayChecking() {
        BCoreLog.d("onPayChecking|");
    }

    @Override
    public void onPayFailed() {
        BCoreLog.d("onPayFailed|");
        ResultDispatcher.getInstance().onPayResult("支付失败", -10204);
    }

    @Override
    public void onPaySuccess() {
        BCoreLog.d("onPaySuccess|");
        ResultDispatcher.getInstance().onPayResult("支付成功", 1);
    }
}
