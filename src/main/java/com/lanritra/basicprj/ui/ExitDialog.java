/*
 * The callback is fixed at construction; the cancel button has a null listener, so it only closes
 * the dialog.
 */
package com.lanritra.basicprj.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanritra.basicprj.callback.ExitCallBack;

/** Asks whether to leave the game; only the confirm button calls the callback. */
public class ExitDialog extends AlertDialog {
    public ExitDialog(Context context, final ExitCallBack callBack) {
        super(context);
        setMessage("确定要退出游戏吗？");
        setButton(BUTTON_POSITIVE, "退出", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onExit();
            }
        });
        // The cast picks the listener overload of setButton for the null argument.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}
