/*
 * Removes LogoWindow's logo when its delay ends. It removes logoLayout immediately only if it is
 * still attached, prints any removal failure, and clears logoLayout in every case so the next
 * showLogo starts with no layout.
 */
package com.a.a.b.a.c.splash;

class RemoveLogoRunnable implements Runnable {
    final LogoWindow owner;

    RemoveLogoRunnable(LogoWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.windowManager != null) {
            if (owner.logoLayout != null && owner.logoLayout.getParent() != null) {
                try {
                    owner.windowManager.removeViewImmediate(owner.logoLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        owner.logoLayout = null;
    }
}
