/*
 * Forwards a tap on the service-agreement span to its PrivacyAgreementView, which then opens link
 * type 1.
 */
package com.a.c.agreement;

import android.view.View;

/**
 * 点击服务协议文本的监听器对象
 */
class PrivacyServicesLinkListener implements View.OnClickListener {
	final PrivacyAgreementView owner;
	
	PrivacyServicesLinkListener(PrivacyAgreementView owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View widget) {
    	owner.openLink(owner.getContext(), 1);

    }
}
