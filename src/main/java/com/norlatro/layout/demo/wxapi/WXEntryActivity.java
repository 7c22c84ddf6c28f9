/*
 * Overrides only the sign-in hook and does not call the parent's handling; it passes the answer's
 * code, state and error code to MainSDK.authWechatResult.
 */
package com.norlatro.layout.demo.wxapi;

import com.lanritra.basicprj.main.MainSDK;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * The account layer's WeChat entry: as the channel's, except that a sign-in answer is an
 * authorisation for the channel (微信授权).
 */
public class WXEntryActivity extends com.supersdk.yaoling.wxapi.WXEntryActivity {

    @Override
    protected void onAuth(SendAuth.Resp resp) {
        MainSDK.authWechatResult(resp.code, resp.state, resp.errCode);
    }
}
