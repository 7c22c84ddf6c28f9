/*
 * Receives WeChat's callback intent and lets the WeChat API parse it, which hands the response
 * back to onResp on this activity. onResp routes the response by its type to one MainSDK call,
 * either sign-in, payment or share, and the activity finishes straight after handling the intent.
 */
package com.supersdk.yaoling.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lanritra.basicprj.main.MainSDK;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The activity WeChat starts with its answer to the app's request. The answer goes on to the
 * channel (MainSDK): a sign-in's code and state with its error code, a payment's or a share's
 * error code. Then the activity closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api object is built with MainSDK.getWXAppId, and handleIntent calls onResp with this
        // activity as the handler.
        WXAPIFactory.createWXAPI(this, MainSDK.getWXAppId()).handleIntent(getIntent(), this);
        // finish follows handleIntent in the same onCreate, so the activity closes whether or not
        // a response was matched.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The instanceof checks choose the handler. A response of any other type reaches no
        // MainSDK call.
        if (resp instanceof SendAuth.Resp) {
            onAuth((SendAuth.Resp) resp);
        } else if (resp instanceof PayResp) {
            MainSDK.payResultFromWechat(resp.errCode);
        } else if (resp instanceof SendMessageToWX.Resp) {
            MainSDK.wechatShareResult(resp.errCode);
        }
    }

    /** 微信登录: the sign-in answer logs in through the channel. */
    protected void onAuth(SendAuth.Resp resp) {
        // Being protected, this can be overridden. The code and state go to the channel unchanged,
        // along with errCode.
        MainSDK.loginWechatResult(resp.code, resp.state, resp.errCode);
    }
}
