/*
 * Shows the description of the bean passed under "key_data"; that bean must be present in the
 * arguments.
 */
package com.norlatro.layout.fragment.servicecenter;

import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;
import com.norlatro.layout.fragment.BasePageFragment;

/**
 * 客服中心: the service centre's information ("key_data").
 */
public class ServiceCenterFragment extends BasePageFragment {

    @Override
    public void initFragment() {
        showPage("客服中心", ((ServiceCenterBean) getArguments().getSerializable("key_data")).getServiceTypeDesc());
    }
}
