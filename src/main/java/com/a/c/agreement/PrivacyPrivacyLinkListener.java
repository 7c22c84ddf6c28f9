/*
 * Forwards a tap on the privacy-terms span to its PrivacyAgreementView, which then opens link type
 * 2.
 */
package com.a.c.agreement;

import android.view.View;

/**
 * 点击隐私策略文本的监听器对象
 */
class PrivacyPrivacyLinkListener implements View.OnClickListener {
	final PrivacyAgreementView owner;
	
	PrivacyPrivacyLinkListener(PrivacyAgreementView owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View widget) {
    	owner.openLink(owner.getContext(), 2);

    }
}
