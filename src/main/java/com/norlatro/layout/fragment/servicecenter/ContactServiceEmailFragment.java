/*
 * Shows the "email" argument as the page text; a missing one hides the text view.
 */
package com.norlatro.layout.fragment.servicecenter;

import com.norlatro.layout.fragment.BasePageFragment;

/**
 * 客服邮件: the address to write to ("email").
 */
public class ContactServiceEmailFragment extends BasePageFragment {

    @Override
    public void initFragment() {
        showPage("客服邮箱", getArguments().getString("email"));
    }
}
