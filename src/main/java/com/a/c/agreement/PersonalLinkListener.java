/*
 * Forwards a tap on the personal-information span to its GameAgreementView, which opens link type
 * 5.
 */
package com.a.c.agreement;

import android.view.View;

/**
 * 点击个人信息收集清单文本的监听器对象
 */
class PersonalLinkListener implements View.OnClickListener {
	final GameAgreementView owner;
	
	PersonalLinkListener(GameAgreementView owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View widget) {
        owner.openLink(owner.getContext(), 5);
    }
}
