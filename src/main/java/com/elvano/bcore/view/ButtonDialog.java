/*
 * Shows a modal two-button dialog and turns each button press into a call on the matching
 * listener; either listener may be null.
 */
package com.elvano.bcore.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A confirm dialog with a confirm and a cancel button.
 */
public class ButtonDialog {

	public interface onDefineListener {
		void onClick();
	}

	public interface onCancelListener {
		void onClick();
	}

	public static void show(Activity activity, String title, String message, final onDefineListener define,
			final onCancelListener cancel) {
		// Not cancelable, so back presses and outside touches do nothing and only a button closes
		// it; it builds views, so call it on the main thread.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (define != null) {
							define.onClick();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cancel != null) {
							cancel.onClick();
						}
					}
				}).show();
	}
}
