/*
 * When run, sets the view held by the given LogoLayoutListener to GONE, whatever that view's
 * current visibility.
 */
package com.a.a.b.a.c.logo;

import android.view.View;

class HideOverlayRunnable
  implements Runnable
{
  final LogoLayoutListener host;

  HideOverlayRunnable(LogoLayoutListener paramLogoLayoutListener)
  {
    this.host = paramLogoLayoutListener;
  }

  public void run()
  {
    this.host.view.setVisibility(View.GONE);
  }
}
