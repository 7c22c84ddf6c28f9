package com.norlatro.layout.fragment.integral;

import com.norlatro.layout.fragment.h5.H5MainFragment;

/**
 * 积分: the points H5 page ("KEY_TITLE", "KEY_URL").
 */
public class IntegralMainFragment extends H5MainFragment {
}
