/*
 * A centred vertical pair of image and message that starts hidden and covers a page in one of
 * three states. Every show method goes through show, which sets the error flag, the text and the
 * image, then makes the view visible; hide only makes it gone. The click listener set in the
 * constructor calls the retry listener only while the error state is on, so taps on the loading or
 * empty state do nothing.
 */
package com.norlatro.layout.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数据状态布局: covers a page while it loads, fails or has nothing to show. A tap on the error view
 * asks the retry listener to load again.
 */
public class EmptyLayout extends LinearLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private final ImageView image;
    private final TextView message;
    private OnRetryListener retryListener;
    /**
     * Set only by show; it is true just while the error view is up.
     */
    private boolean error;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(image);
        addView(message);
        // Stays hidden until a show method is called.
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (error && retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    public void setRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public void showLoadingView() {
        showLoadingView("加载中...");
    }

    public void showLoadingView(String msg) {
        show(false, msg, null);
    }

    public void showErrorView() {
        // The error view starts with no text and no image; setErrMessage fills in the text
        // afterwards.
        show(true, "", null);
    }

    public void setErrMessage(String msg) {
        // Changes only the text, not the state or visibility. Calling it before showErrorView is
        // useless, because showErrorView then clears the text.
        message.setText(msg);
    }

    public void showNoDataView() {
        showNoDataView("暂无数据");
    }

    public void showNoDataView(String msg) {
        showNoDataView(msg, null);
    }

    public void showNoDataView(String msg, Drawable drawable) {
        show(false, msg, drawable);
    }

    /** A smaller image, for small dialogs. */
    public void setImageLessen(boolean lessen) {
        // Half size on both axes. Scale does not change the layout size, so the space around the
        // image stays the same.
        image.setScaleX(lessen ? 0.5f : 1f);
        image.setScaleY(lessen ? 0.5f : 1f);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void show(boolean error, String msg, Drawable drawable) {
        this.error = error;
        message.setText(msg);
        // A null drawable clears the image, so each state shows only the image it was given.
        image.setImageDrawable(drawable);
        setVisibility(VISIBLE);
    }
}
