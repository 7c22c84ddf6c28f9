/*
 * Adds or removes a tagged spinner in the activity's content view; the tag is how hide finds what
 * show added, and how show avoids adding a second spinner.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the activity's content; callable from any thread.
 */
public class ProgressBarUtil {

	private static final String TAG = "bcore_progress_bar";

	public static void showProgressBar(final Activity activity) {
		if (activity == null) {
			return;
		}
		// runOnUiThread runs at once on the main thread and posts otherwise, so calls made in
		// order from one thread take effect in that order.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
				// A spinner already present means show was called twice, and the second call adds
				// nothing.
				if (content == null || content.findViewWithTag(TAG) != null) {
					return;
				}
				ProgressBar bar = new ProgressBar(activity);
				bar.setTag(TAG);
				content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			}
		});
	}

	public static void hideProgressBar(final Activity activity) {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
				View bar = content == null ? null : content.findViewWithTag(TAG);
				if (bar != null) {
					content.removeView(bar);
				}
			}
		});
	}
}
