/*
 * Responds to the accept button of UserAgreementDialog by closing it, saving acceptance in shared
 * preferences, logging a funnel event and then starting the platform's real initialization.
 */
package com.a.c.agreement;

import android.view.View;

import com.sdk.bridge.PlatformHandler;
import com.a.a.b.gateway.GameDataManager;
import com.app.splash.util.SharedPrefs;
import com.elvano.bcore.module.stat.StatsInternal;

class AcceptClickListener implements View.OnClickListener {
  final UserAgreementDialog owner;

  AcceptClickListener(UserAgreementDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    this.owner.dismissIfShowing();
    // isRead is set to true and hasNewPA to false before initialization starts.
    SharedPrefs.putBoolean(this.owner.activity, "isRead", true);
    SharedPrefs.putBoolean(this.owner.activity, "hasNewPA", false);
    StatsInternal.getInstance().reportSuperSDKFunnel("privacy-accept", "2", "同意隐私政策和用户协议", GameDataManager.getInstance().getBaseStatsData());
    PlatformHandler.getInstance().realInit(this.owner.activity);
  }
}
