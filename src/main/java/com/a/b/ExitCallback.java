/*
 * Forwards OUni's exit notification to ResultDispatcher as an exit result with code 103; it holds
 * the c instance but never reads it.
 */
package com.a.b;

import com.sdk.bridge.ResultDispatcher;
import com.dranolix.gamesdk.callback.OUniExitCallBack;
import com.elvano.bcore.base.BCoreLog;

class ExitCallback implements OUniExitCallBack {
    final c sdk;

    ExitCallback(c sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onExit() {
        BCoreLog.d("onExit==");
        ResultDispatcher.getInstance().onExitResult("退出游戏", 103);
    }
}
