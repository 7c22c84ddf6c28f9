package com.a.a.b.a.c.logo;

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
    // 8 is View.GONE, so the view also gives up its layout space.
    this.host.view.setVisibility(8);
  }
}
