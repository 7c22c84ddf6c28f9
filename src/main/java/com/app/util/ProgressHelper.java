/*
 * Stateless static pass-through that shows or hides a progress bar for an activity by delegating
 * to ProgressBarUtil.
 */
package com.app.util;

import android.app.Activity;

import com.elvano.bcore.utils.ProgressBarUtil;

public class ProgressHelper {

	public ProgressHelper() {
	}

	public static void showProgress(final Activity activity){
		ProgressBarUtil.showProgressBar(activity);
	}

	public static void hideProgress(Activity activity) {
		ProgressBarUtil.hideProgressBar(activity);
	}
	
}
