/*
 * On decline from the exit confirmation dialog, stores isRead as false, passes -1 to the owner
 * dispatcher's init-result callback and closes the dialog.
 */
package com.a.c.agreement;

import android.view.View;

import com.app.splash.util.SharedPrefs;

class RejectClickListener implements View.OnClickListener {
  final ExitConfirmDialog owner;

  RejectClickListener(ExitConfirmDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    SharedPrefs.putBoolean(this.owner.activity, "isRead", false);
    this.owner.sdk.onInitResult("", -1);
    this.owner.dismissIfShowing();
  }
}
