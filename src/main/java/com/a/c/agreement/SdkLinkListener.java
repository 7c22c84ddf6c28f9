/*
 * Forwards a tap on the third-party sharing list span to its GameAgreementView, which opens type
 * 4.
 */
package com.a.c.agreement;

import android.view.View;

/**
 * 点击第三方信息共享清单文本的监听器对象
 */
class SdkLinkListener implements View.OnClickListener {
	final GameAgreementView owner;
	
	SdkLinkListener(GameAgreementView owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View widget) {
        owner.openLink(owner.getContext(), 4);
    }
}
