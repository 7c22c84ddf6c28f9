/*
 * Copies the tab's arguments into the keys that CommonWebFragment reads and opens that page as the
 * tab's root.
 */
package com.norlatro.layout.fragment.h5;

import android.os.Bundle;

import com.norlatro.layout.base.BaseHViewPagerFragment;
import com.norlatro.layout.fragment.CommonWebFragment;

/**
 * A menu tab showing an H5 page ("KEY_TITLE", "KEY_URL").
 */
public class H5MainFragment extends BaseHViewPagerFragment {

    @Override
    public void initFragment() {
        // A fresh Bundle leaves the tab's own arguments untouched; missing keys pass on as null.
        Bundle page = new Bundle();
        page.putString("title", getArguments().getString("KEY_TITLE"));
        page.putString("url", getArguments().getString("KEY_URL"));
        createFirstFragment(CommonWebFragment.class, page);
    }
}
