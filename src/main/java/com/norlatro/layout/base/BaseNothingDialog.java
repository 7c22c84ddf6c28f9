/*
 * Base class for plain dialogs that dim what lies behind them to half and cannot be cancelled by
 * the back key or an outside touch. onCreate asks the subclass for its content view, sets it, then
 * calls initContent. show() uses the same Activity check as the full-screen dialog before applying
 * the dim and focus settings.
 */
package com.norlatro.layout.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norlatro.layout.main.MixSDK;

/**
 * 无特效dialog
 */
@SuppressLint("NewApi")
public abstract  class BaseNothingDialog extends Dialog {

    public View mContentView;

    /**
     * Returns the context passed to the constructor.
     */
    public Context getBaseContext(){
        return mContext;
    }

    protected Context mContext;

    public BaseNothingDialog(Context context) {
        super(context);
        if (context.getClass().equals("Application")
                || context.equals(context.getApplicationContext())) {
            throw new IllegalArgumentException(
                    "BaseNothingDialog of Context can't be ApplicationContext!!!");
        }
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getWindow() != null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither the back key nor a touch outside closes this dialog, so subclasses must dismiss
        // it themselves.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public abstract View getContentView();

    /**
     * onCreate(Bundle)方法中调用initContent()
     */
    public abstract void initContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the full-screen base, failures here are always printed. An exception from
        // getContentView or setContentView skips initContent.
        try {
            mContentView = getContentView();
            setContentView(mContentView);
            initBaseView();
            initContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定Dialog 对应的基本View
     */
    private void initBaseView() {
        if(mContentView == null){
            return;
        }
    }


    @Override
    public void show() {
        // super.show() runs only for a non-finishing Activity, taken from mContext or else from
        // MixSDK.getContext(). The window settings below are applied either way.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        } else if(MixSDK.getContext() instanceof Activity) {
            if (!((Activity) MixSDK.getContext()).isFinishing()) {
                super.show();
            }
        }

        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1;//背景透明度
            lp.dimAmount = 0.5f; //背景黑暗度
            getWindow().setAttributes(lp);
            // FLAG_DIM_BEHIND makes dimAmount take effect, darkening the screen behind the dialog
            // by 0.5.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 允许dialog获取焦点并接收输入法输入
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    |WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        }
    }
}
