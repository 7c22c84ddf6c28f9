/*
 * Forwards a tap on the privacy-terms span to its GameAgreementView, which opens link type 2.
 */
package com.a.c.agreement;

import android.view.View;

/**
 * 点击隐私策略文本的监听器对象
 */
class PrivacyLinkListener implements View.OnClickListener {
	final GameAgreementView owner;
	
	PrivacyLinkListener(GameAgreementView owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View widget) {
    	owner.openLink(owner.getContext(), 2);

    }
}
