/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat's answer to an app's request. It
 * travels in the extras of the intent that WeChat starts the app's entry activity with.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();

    /** WeChat's side: the answer into the intent's extras. */
    public void toBundle(Bundle bundle) {
        // The wx_ keys are this stub's own, not the WeChat SDK's.
        bundle.putInt("wx_type", getType());
        bundle.putInt("wx_errCode", errCode);
        bundle.putString("wx_errStr", errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_errCode");
        errStr = bundle.getString("wx_errStr");
    }
}
