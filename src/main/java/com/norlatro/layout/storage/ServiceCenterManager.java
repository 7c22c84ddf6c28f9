/*
 * Holds the customer-service data and an enabled flag in a process-wide singleton, and opens the
 * matching service screen from them. Callers set the bean first. openServiceCenter then picks a
 * fragment by the bean's service type and pushes it through the host activity's
 * goChildFragmentForword. The bean and the flag are plain fields, read and written without
 * locking, and nothing in this class reads the flag itself.
 */
package com.norlatro.layout.storage;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.pudding.toast.ToastUtils;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;
import com.norlatro.layout.fragment.CommonWebFragment;
import com.norlatro.layout.fragment.servicecenter.ContactServiceEmailFragment;
import com.norlatro.layout.fragment.servicecenter.ContactServiceQrCodeFragment;
import com.norlatro.layout.fragment.servicecenter.ServiceCenterFragment;

/**
 * 客服信息
 */
public class ServiceCenterManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ServiceCenterManager instance;
    private ServiceCenterBean serviceCenterBean = null;
    private boolean enabled = false;

    private ServiceCenterManager() {
    }

    public static ServiceCenterManager getInstance() {
        if (instance == null) {
            synchronized (ServiceCenterManager.class) {
                if (instance == null) {
                    instance = new ServiceCenterManager();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ServiceCenterBean getServiceCenterBean() {
        return serviceCenterBean;
    }

    public void setServiceCenterBean(ServiceCenterBean serviceCenterBean) {
        this.serviceCenterBean = serviceCenterBean;
    }

    public void openServiceCenter(Activity contextActivity) {
        if (serviceCenterBean != null) {
            openServiceFragment(contextActivity, serviceCenterBean);
        } else {
            // With no bean set yet, only a toast is shown and no screen opens.
            ToastUtils.show("(MixSDK)没有客服数据");
        }
    }


    /**
     * contextActivity must be a Float$TransPluginActivity, since every branch casts to it and any
     * other type throws ClassCastException. The service type must be non-null, because switching
     * on a null String throws NullPointerException.
     */
    private void openServiceFragment(Activity contextActivity, ServiceCenterBean serviceCenterTypesBean) {
        //打开悬浮球打开客服
        Log.i("tag", "type: " + serviceCenterTypesBean.getServiceType());
        Bundle bundle = new Bundle();
        // Only case "0" keeps this whole bean in the arguments. The other cases clear the bundle
        // and pass just the service-type description under their own key.
        bundle.putSerializable("key_data",serviceCenterTypesBean);
        switch (serviceCenterTypesBean.getServiceType()) {
            case "0":
                //客服中心
                ServiceCenterFragment serviceCenterFragment = new ServiceCenterFragment();
                // The close-button flag is added next to key_data, so the service center fragment
                // receives both.
                bundle.putBoolean("is_show_close_btn", true);
                serviceCenterFragment.setArguments(bundle);
                ((Float$TransPluginActivity) contextActivity).goChildFragmentForword(serviceCenterFragment);
                break;
            case "1":
                //在线客服
                bundle.clear();
                bundle.putString("title", "在线客服");
                bundle.putString("url", serviceCenterTypesBean.getServiceTypeDesc());
                bundle.putInt("from_where", Integer.parseInt("6"));
                bundle.putBoolean("is_show_close_btn", true);
                CommonWebFragment commonWebFragment = new CommonWebFragment();
                commonWebFragment.setArguments(bundle);
                ((Float$TransPluginActivity) contextActivity).goChildFragmentForword(commonWebFragment);
                break;
            case "2":
                //客服邮件
                ContactServiceEmailFragment contactServiceEmailFragment = new ContactServiceEmailFragment();
                bundle.clear();
                bundle.putString("email", serviceCenterTypesBean.getServiceTypeDesc());
                contactServiceEmailFragment.setArguments(bundle);
                ((Float$TransPluginActivity) contextActivity).goChildFragmentForword(contactServiceEmailFragment);
                break;
            case "3":
                //客服二维码
                ContactServiceQrCodeFragment contactServiceQrCodeFragment = new ContactServiceQrCodeFragment();
                bundle.clear();
                bundle.putString("qr_code_url", serviceCenterTypesBean.getServiceTypeDesc());
                contactServiceQrCodeFragment.setArguments(bundle);
                ((Float$TransPluginActivity) contextActivity).goChildFragmentForword(contactServiceQrCodeFragment);
                break;
            // Types other than "0" to "3" open nothing and show no message.
            default:
                break;
        }
    }
}
