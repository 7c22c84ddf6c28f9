/*
 * One shared listener serves both buttons: BUTTON_POSITIVE gives 1 and anything else gives 0,
 * always with null data.
 */
package com.lanritra.basicprj.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanritra.basicprj.callback.ActionCallBack;

/** Asks to confirm an action: the callback gets 1 for confirm and 0 for cancel. */
public class ActionDialog extends AlertDialog {
    /**
     * Optional and can be set after construction; while it is null, both buttons only close the
     * dialog.
     */
    private ActionCallBack callBack;

    public ActionDialog(Context context) {
        super(context);
        setMessage("确定继续吗？");
        OnClickListener answer = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field is read at click time, so setCallBack may be called even after show.
                if (callBack != null) {
                    callBack.onActionResult(which == BUTTON_POSITIVE ? 1 : 0, null);
                }
            }
        };
        setButton(BUTTON_POSITIVE, "确定", answer);
        setButton(BUTTON_NEGATIVE, "取消", answer);
    }

    public void setCallBack(ActionCallBack callBack) {
        this.callBack = callBack;
    }
}
