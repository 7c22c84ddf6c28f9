/*
 * Title and content come straight from the bean, so it must not be null; the single positive
 * button closes the dialog.
 */
package com.lanritra.basicprj.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.callback.ActionCallBack;

/** Shows the server's notice; its button answers the callback, if any, with (1, the notice). */
public class NoticeDialog extends AlertDialog {
    public NoticeDialog(Context context, final NoticeBean noticeBean, final ActionCallBack callBack) {
        super(context);
        setTitle(noticeBean.getTitle());
        setMessage(noticeBean.getContent());
        setButton(BUTTON_POSITIVE, "知道了", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null callback the button only closes the dialog; passing the bean lets
                // the receiver know which notice was seen.
                if (callBack != null) {
                    callBack.onActionResult(1, noticeBean);
                }
            }
        });
    }
}
