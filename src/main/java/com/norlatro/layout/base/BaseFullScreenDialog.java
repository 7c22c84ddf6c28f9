/*
 * Base class for dialogs that fill the whole screen with a transparent window, no title and no
 * dimming, built around a content view that a subclass supplies. The constructor sets the window
 * features and the cancel rules. onCreate asks the subclass for its root view and finds the shared
 * title-bar views and the EmptyLayout in it by resource name through ReflectResource. It then
 * calls initContent. The public helpers change those bound views and do nothing while a view is
 * still null, so calls made before the dialog is created are dropped. show() displays the dialog
 * only through a live Activity, then stretches the window to match its parent.
 */
package com.norlatro.layout.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pudding.resloader.ReflectResource;
import com.norlatro.layout.constant.Constants;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.widget.EmptyLayout;

/**
 * 全屏Dialog
 * 默认 setCanceledOnTouchOutside(false);  setCancelable(true)
 */
@SuppressLint("NewApi")
public abstract class BaseFullScreenDialog extends Dialog {
    /**
     * Context passed to the constructor, used for resource lookups and, in show(), to check
     * whether the owning Activity is still alive.
     */
    protected Context mContext;
    /**
     * Root view returned by getContentView() in onCreate and null until then. The view fields
     * below are looked up inside it and stay null until onCreate has bound them.
     */
    public View mContentView;
    public ImageView mImgBack;
    public ImageView mIvBackAll;
    public TextView mTvTitle;
    public TextView mTvRight;
    public ImageView mImgRight;
    public ImageView titleRightImage;
    /**
     * Overlay for the loading, error and no-data states; each state helper below checks it for
     * null first.
     */
    protected EmptyLayout mEmptyLayout;

    /**
     * Throws IllegalArgumentException when the context equals its own application context, so the
     * dialog is built on an Activity-style context. requestWindowFeature is called here, before
     * any content is set, because a window feature must be requested before content exists.
     */
    public BaseFullScreenDialog(Context context) {
        super(context);
        if (context.getClass().equals("Application")
                || context.equals(context.getApplicationContext())) {
            throw new IllegalArgumentException(
                    "BaseFullScreenDialog of Context can't be ApplicationContext!!!");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getWindow() != null){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The window background is fully transparent, so only the content view draws.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mContext = context;
        setCancelable(true);//是否可以响应返回键取消dialog
        setCanceledOnTouchOutside(false);//点击窗口外不取消dialog
    }

    /**
     * Called once from onCreate to build the root layout. A null return skips view binding, so
     * every helper that depends on a bound view does nothing.
     */
    public abstract View getContentView();

    /**
     * onCreate(Bundle)方法中调用initContent()
     */
    public abstract void initContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The content must be set before initBaseView looks views up in it,
        // and initBaseView runs before initContent so subclasses can use mTvTitle, mImgBack and
        // the others there. Any exception stops the remaining steps, for example a
        // ClassCastException when a view has the wrong type. The error is printed only when
        // Constants.DEBUG is on.
        try {
            mContentView = getContentView();
            setContentView(mContentView);
            initBaseView();
            initContent();
        } catch (Exception e) {
            if (Constants.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定Dialog 对应的基本View
     */
    private void initBaseView() {
        if(mContentView == null){
            return;
        }
        // Each lookup finds a widget by its resource name inside mContentView. The casts assume
        // the layout uses the matching widget types; otherwise onCreate's catch ends setup before
        // initContent runs.
        mEmptyLayout = (EmptyLayout) ReflectResource.getInstance(mContext).getWidgetView(mContentView,"mixsdk_empty_layout");
        mImgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_img_back");
        mIvBackAll = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_back_all");
        mTvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_title");
        titleRightImage = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView,"mixsdk_tv_title_right_img");
        mTvRight = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_right");
        mImgRight = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_img_right");
    }

    /**
     * 设置重试监听
     */
    public void setRetryListener(EmptyLayout.OnRetryListener listener) {
        // Takes effect only after onCreate has bound mEmptyLayout; a listener passed earlier is
        // dropped.
        if (mEmptyLayout != null) {
            mEmptyLayout.setRetryListener(listener);
        }
    }

    /**
     * 显示加载中图标
     */
    public void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showLoadingView();
        }
    }

    /**
     * 显示加载中图标
     */
    public void showLoading(String msg) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showLoadingView(msg);
        }
    }

    /*** 隐藏页面 ***/
    public void hideEmptyLayout() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
        }
    }

    /**
     * 显示网络错误
     */
    public void showNetError() {
        // Network error and no-network use the same error view and differ only in the message set
        // after it is shown.
        if (mEmptyLayout != null) {
            mEmptyLayout.showErrorView();
            mEmptyLayout.setErrMessage("呃，数据加载失败~\n点击页面重试");
        }
    }

    /**
     * 显示无网络
     */
    public void showNoNet() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showErrorView();
            mEmptyLayout.setErrMessage("暂无网络\n点击页面重试");
        }
    }

    /**
     * 显示无数据
     */
    public void showNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showNoDataView();
        }
    }

    /**
     * 显示无数据
     */
    public void showNoData(String msg) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showNoDataView(msg);
        }
    }

    /**
     * 显示无数据
     */
    public void showNoData(String msg, Drawable drawable) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showNoDataView(msg, drawable);
        }
    }


    public void setImageLessen(boolean isLessen) {
        if(mEmptyLayout != null){
            mEmptyLayout.setImageLessen(isLessen);
        }

    }
    /**
     * 为 mImgBack 设置 OnClickListener 监听器
     *
     * @param l 监听器
     */
    public void setBackOnClickListener(View.OnClickListener l) {
        if (mImgBack == null) {
            return;
        }
        // Attaching a listener also makes the back button visible.
        mImgBack.setVisibility(View.VISIBLE);
        mImgBack.setOnClickListener(l);
    }

    /**
     * 设置 mTvTitle
     */
    public void setTitleText(String title) {
        if (mTvTitle == null) {
            return;
        }
        mTvTitle.setVisibility(View.VISIBLE);
        // String.valueOf shows a null title as the text "null" instead of failing.
        mTvTitle.setText(String.valueOf(title));
    }

    /**
     * 为 mTvRight 设置 text
     *
     * @param txt 文本
     */
    public void setRightText(String txt) {
        if (mTvRight == null) {
            return;
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(String.valueOf(txt));
    }

    /**
     * 为 mTvRight 设置 text 以及 相关 OnClickListener 监听器
     *
     * @param txt 文本
     * @param l   监听器
     */
    public void setRightTextAndListener(String txt, View.OnClickListener l) {
        if (mTvRight == null) {
            return;
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(String.valueOf(txt));
        mTvRight.setOnClickListener(l);
    }

    public void setRightImage(String rightImgName) {
        if (mImgRight == null) {
            return;
        }
        mImgRight.setVisibility(View.VISIBLE);
        // rightImgName is a drawable resource name resolved at runtime through ReflectResource,
        // not a resource id.
        mImgRight.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable(rightImgName));
    }

    public void setRightImage(String rightImgName, View.OnClickListener l) {
        if (mImgRight == null) {
            return;
        }
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable(rightImgName));
        mImgRight.setOnClickListener(l);
    }

    /**
     * 为 mImgRight 设置 OnClickListener 监听器
     *
     * @param l 监听器
     */
    public void setImgRightClickListener(View.OnClickListener l) {
        if (mImgRight == null) {
            return;
        }
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setOnClickListener(l);

    }

    @Override
    public void show() {
        // The dialog is shown only through a non-finishing Activity: mContext first, otherwise the
        // Activity held by MixSDK.getContext(). If neither is an Activity, or the one chosen is
        // finishing, super.show() is skipped, but the window settings below are still applied.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        } else if (MixSDK.getContext() instanceof Activity) {
            if (!((Activity) MixSDK.getContext()).isFinishing()) {
                super.show();
            }
        }

        if(getWindow() != null){
            // These attributes are set after super.show(). They make the window fill its parent in
            // both directions and leave what lies behind undimmed.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0f;//去背景遮盖
            getWindow().setAttributes(lp);
            // 允许dialog获取焦点并接收输入法输入
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    |WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Asks for the soft keyboard to be shown when this window gains focus.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        }
    }
    /**
     * Follows the ContextWrapper chain through getBaseContext until it reaches an Activity. It
     * returns null for a null input or for a context that is not a wrapper. Example: a wrapper
     * around a wrapper around an Activity returns that Activity after two recursive steps.
     */
    private Activity findActivity(Context context) {
        if(context == null)
            return null;

        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
