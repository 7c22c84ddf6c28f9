/*
 * Sets the image view held by the owning LogoDrawListener to GONE when its posted delay ends.
 */
package com.a.a.b.a.c.logo;

import android.view.View;

class HideLogoRunnable implements Runnable {
    final LogoDrawListener owner;

    HideLogoRunnable(LogoDrawListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.setVisibility(View.GONE);
    }
}
