/*
 * Receives the HTTP result and passes the returned data, with the activity given at construction,
 * to SdkApi.updatePrivacyAgreements for handling.
 */
package com.a.a.b.gateway;

import android.app.Activity;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;

/**
 * http回调
 */
class AgreementUrlListener implements BCoreHttp.BCoreHttpListener {

    final Activity activity;

    AgreementUrlListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String data) {
        BCoreLog.d("getUserAgreementUrl: http回调");
        SdkApi.updatePrivacyAgreements(data, activity);
    }
}
