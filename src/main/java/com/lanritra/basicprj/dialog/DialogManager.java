/*
 * Tracks at most one dialog of each of four kinds (loading, notice, exit and action) in static
 * fields, reached through a singleton that is built on first use. The loading dialog is reused
 * while it exists. The other kinds are replaced: any old one is closed before a new one is built.
 * Each show method shows its dialog and attaches a dismiss listener that clears the field when
 * that same dialog closes. The matching dismiss method closes the dialog and always nulls the
 * field, so the next show call starts from a fresh dialog.
 */
package com.lanritra.basicprj.dialog;

import android.content.DialogInterface;
import android.content.Context;
import android.text.TextUtils;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.ui.ActionDialog;
import com.lanritra.basicprj.ui.ExitDialog;
import com.lanritra.basicprj.ui.LoadingDialog;
import com.lanritra.basicprj.ui.NoticeDialog;

/**
 * 弹窗管理器，主要针对弹窗的使用，便于管理。
 */
public class DialogManager {

    private static DialogManager instance;

    /**
     * These fields are static, so every caller of the singleton sees the same dialogs. A null
     * field means no dialog of that kind is tracked.
     */
    private static LoadingDialog loadingDialog;
    private static ActionDialog actionDialog;
    private static ExitDialog exitDialog;
    private static NoticeDialog noticeDialog;

    private DialogManager() {};

    /**
     * Builds the instance on the first call; every later call returns that same object.
     */
    public static DialogManager getInstance() {
        if(instance == null)
            instance = new DialogManager();

        return instance;
    }

    /**
     * When a loading dialog already exists, it is reused: the context passed to a second call is
     * ignored, and the same dialog is shown again, with the new message if one is given.
     */
    public void showLoading(Context context, CharSequence msg){
        if(loadingDialog == null)
            loadingDialog = new LoadingDialog(context);
        // Clears the shared reference when the user dismisses the dialog, so the next call builds
        // a fresh one. The listener runs later than dismiss(), so it acts only while its dialog is
        // still the current one and never closes a newer dialog.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == loadingDialog) dismissLoading();
            }
        });
        loadingDialog.show();

        // The message is applied after show(). A null or empty msg leaves the dialog's current
        // text as it was.
        if(!TextUtils.isEmpty(msg)){
            if(loadingDialog != null){
                loadingDialog.setMessage(msg);
            }
        }
    }
    /**
     * Dismisses the dialog only if it is still on screen, but always drops the reference, so a
     * dialog that is already hidden is discarded rather than reused.
     */
    public void dismissLoading(){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public NoticeDialog showNotice(Context act, NoticeBean noticeBean, ActionCallBack callBack) {
        // A newer notice replaces the previous one instead of stacking on top of it; the old one's
        // dismiss listener, which runs later, leaves the new one alone.
        if(noticeDialog != null)
            dismissNotice();
        noticeDialog = new NoticeDialog(act, noticeBean, callBack);
        noticeDialog.show();
        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialogInterface == noticeDialog) dismissNotice();
            }
        });

        return noticeDialog;
    }
    /**
     * Unlike dismissLoading, this calls dismiss() without checking isShowing(); the field is
     * cleared either way.
     */
    public void dismissNotice(){
        if(noticeDialog != null)
            noticeDialog.dismiss();
        noticeDialog = null;
    }

    public ExitDialog showExitDialog(Context act, ExitCallBack callBack) {
        if(exitDialog != null)
            dismissExitDialog();
        exitDialog = new ExitDialog(act, callBack);
        exitDialog.show();
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialogInterface == exitDialog) dismissExitDialog();
            }
        });

        return exitDialog;
    }
    public void dismissExitDialog(){
        if(exitDialog != null)
            exitDialog.dismiss();
        exitDialog = null;
    }

    /**
     * Any earlier action dialog is closed first. The new one gets its callback before it is shown,
     * so the callback is in place once it is visible.
     */
    public ActionDialog showActionDialog(Context act, String msg, ActionCallBack callBack) {

        if(actionDialog != null)
            dismissActionDialog();

        actionDialog = new ActionDialog(act);
        actionDialog.setCallBack(callBack);
        actionDialog.show();

        // Only null skips the message; an empty string is still set, unlike the isEmpty check in
        // showLoading.
        if(msg != null)
            actionDialog.setMessage(msg);

        actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialogInterface == actionDialog) dismissActionDialog();
            }
        });

        return actionDialog;
    }

    public void dismissActionDialog(){
        if(actionDialog != null && actionDialog.isShowing())
            actionDialog.dismiss();
        actionDialog = null;
    }
}
