/*
 * Reports the vertical scroll direction to one optional callback; horizontal-only scrolls and
 * scrolls with no callback set do nothing extra.
 */
package com.elvano.h5sdklib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The dialog's WebView: tells its callback to hide the toolbar when the page scrolls down, and to show it when it scrolls up. */
public class H5SDKWebView extends WebView {

    public interface OnScrollChangedCallback {
        void hide();

        void show();
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public H5SDKWebView(Context context) {
        super(context);
    }

    public H5SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so WebView's own scroll handling always happens.
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical offset, so going from 100 to 250 calls hide and going from 250 to
        // 100 calls show.
        if (onScrollChangedCallback != null && t != oldt) {
            if (t > oldt) {
                onScrollChangedCallback.hide();
            } else {
                onScrollChangedCallback.show();
            }
        }
    }
}
