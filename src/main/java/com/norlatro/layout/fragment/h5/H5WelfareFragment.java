/*
 * Passes its own arguments on unchanged, so they must already use the "title" and "url" keys that
 * CommonWebFragment reads.
 */
package com.norlatro.layout.fragment.h5;

import com.norlatro.layout.base.BaseHViewPagerFragment;
import com.norlatro.layout.fragment.CommonWebFragment;

/**
 * 福利: a menu tab showing the welfare H5 page ("title", "url").
 */
public class H5WelfareFragment extends BaseHViewPagerFragment {

    @Override
    public void initFragment() {
        createFirstFragment(CommonWebFragment.class, getArguments());
    }
}
