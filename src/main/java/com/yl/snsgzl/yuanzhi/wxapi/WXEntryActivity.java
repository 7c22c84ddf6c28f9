/*
 * Receives WeChat SDK responses and passes only SendAuth authorization results to the inherited
 * handler, ignoring every other response type.
 */
package com.yl.snsgzl.yuanzhi.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXEntryActivity extends com.supersdk.yaoling.wxapi.WXEntryActivity {
	@Override
	public void onResp(BaseResp resp) {
		// 过滤掉SendMessageToWX的返回消息结果
		if (resp instanceof SendAuth.Resp) {
			super.onResp(resp);
		}
	}
}
