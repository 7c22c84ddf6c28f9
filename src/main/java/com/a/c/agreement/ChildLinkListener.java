/*
 * Forwards a tap on the child-privacy span to its GameAgreementView, which then opens link type 3.
 */
package com.a.c.agreement;

import android.view.View;

/**
 * 点击儿童协议文本的监听器对象
 */
class ChildLinkListener implements View.OnClickListener {
	final GameAgreementView owner;
	
	ChildLinkListener(GameAgreementView owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View widget) {
        owner.openLink(owner.getContext(), 3);

    }
}
