/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): what hears WeChat's answers.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    /**
     * The SDK's handler also has onReq.
     */
    void onResp(BaseResp resp);
}
