/*
 * Stand-in for the outside basic device SDK's update dialog: a plain dialog showing its message.
 */
package com.mystique.basic.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Activity activity, String message) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(48, 48, 48, 48);
        setContentView(text);
        setCancelable(false);
    }
}
