/*
 * Builds a base for full-screen dialog fragments whose content view comes from a subclass, with a
 * shared title bar and a loading, empty and error panel found by view name. onCreateView asks the
 * subclass for its root through getContentView, then initBaseView fills the shared widget fields,
 * then initContent lets the subclass fill its own part, and the window gets a transparent
 * background. onStart then sizes the window from the screen size and the configured orientation
 * and makes it able to take keyboard input. mContext holds the Activity found by unwrapping
 * ContextWrappers, and showDialog needs that Activity to be a FragmentActivity. The setter and
 * show helpers do nothing while the matching widget is null, so they have no effect until
 * onCreateView has filled the fields.
 */
package com.norlatro.layout.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.pudding.log.Logger;
import com.pudding.resloader.ReflectResource;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GameConfig;
import com.norlatro.layout.util.ScreenUtil;
import com.norlatro.layout.widget.EmptyLayout;

/**
 * A subclass must supply getContentView and initContent; the public widget fields stay null until
 * initBaseView runs, and every helper below checks for null first.
 */
@SuppressLint("NewApi")
public abstract class BaseFullScreenDialogFragment extends DialogFragment {
    /**
     * 上下文对象
     */
    protected Context mContext;
    /**
     * DialogFragment 根布局
     */
    public View mContentView;
    /**
     * 加载及空数据布局
     */
    protected EmptyLayout mEmptyLayout;
    /**
     * 返回按钮
     */
    public ImageView mImgBack;
    /**
     * 关闭按钮
     */
    public ImageView mIvBackAll;
    /**
     * 标题
     */
    public TextView mTvTitle;
    /**
     * 右边文字
     */
    public TextView mTvRight;
    /**
     * 右边图片
     */
    public ImageView mImgRight;

    /**
     * 必须传当前Activity
     */
    public BaseFullScreenDialogFragment(Context context) {
        // Throws when the given context equals its own application context, because showDialog
        // later casts mContext to a FragmentActivity; mContext is only set after this check
        // passes.
        if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
            throw new IllegalArgumentException("BaseFullScreenDialogFragment of Context can't be ApplicationContext!!!");
        }
        // Unwraps the context down to an Activity; if no Activity is found, mContext becomes null.
        this.mContext = findActivity(context);
    }

    /**
     * For the system, which rebuilds the fragment after a rotation or a process restore; onAttach
     * then takes mContext from the Activity.
     */
    public BaseFullScreenDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs for both constructors, so mContext is set from the attaching Activity even
        // when the no-argument constructor was used, and it replaces what the constructor stored.
        this.mContext = findActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_INPUT with theme 0 keeps the default theme; onStart later clears the
        // not-focusable and input-method flags that this style puts on the window.
        setStyle(STYLE_NO_INPUT, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {

            // The window may be null at this point, which the check below handles; a null dialog
            // instead throws and ends in the catch.
            Window window = getDialog().getWindow();
            // Order matters: the root view must exist before initBaseView looks up the shared
            // widgets, and initContent runs last so the subclass can already use them.
            mContentView = getContentView();
            initBaseView();
            initContent();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // This layout is only provisional; onStart overrides width and height with sizes
                // taken from the screen.
                window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            return mContentView;
        } catch (Exception e) {
            // Any failure while building the view is printed and the fragment is left without a
            // view.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 初始化Dialog外层的View
     */
    private void initBaseView() {
        if (mContentView == null) {
            return;
        }

        // Each lookup searches mContentView for a view of the given name through ReflectResource,
        // so a subclass layout must use these names for the shared helpers to work.
        mEmptyLayout = (EmptyLayout) ReflectResource.getInstance(mContext).getWidgetView(mContentView,
                "mixsdk_empty_layout");
        mImgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_img_back");
        mIvBackAll = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView,
                "mixsdk_tv_back_all");
        mTvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_title");
        mTvRight = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_right");
        mImgRight = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_img_right");
    }

    /**
     * 初始化内容部分(加载的View)
     */
    public abstract void initContent();

    /**
     * 返回Fragment的根View
     */
    public abstract View getContentView();

    /**
     * 重试事件--外部调用
     */
    public void setRetryListener(EmptyLayout.OnRetryListener mOnRetryListener) {
        // Like every helper below, this is skipped silently when the widget was not found or the
        // view is not built yet.
        if (mEmptyLayout != null) {
            mEmptyLayout.setRetryListener(mOnRetryListener);
        }
    }

    /**
     * 开始加载--外部调用
     */
    public void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showLoadingView();
        }

    }

    /**
     * 带提示语开始加载--外部调用
     */
    public void showLoading(String message) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showLoadingView(message);
        }

    }

    /**
     * 隐藏加载View-外部调用
     */
    public void hideEmptyLayout() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
        }
    }

    /**
     * 请求网络失败---数据格式错误，返回成功为false
     */
    public void showNetError() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showErrorView();
            // The text is set after switching to the error view; showNoNet uses the same second
            // line with a different first line.
            mEmptyLayout.setErrMessage("呃，数据加载失败~\n" + "点击页面重试");
        }
    }

    /**
     * 请求网络失败---无网络时
     */
    public void showNoNet() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showErrorView();
            mEmptyLayout.setErrMessage("暂无网络\n" + "点击页面重试");
        }
    }

    /**
     * 请求网络成功，但是数据为空
     */
    public void showNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showNoDataView();
        }
    }

    /**
     * 带提示语的请求网络成功，但是数据为空
     */
    public void showNoData(String msg) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showNoDataView(msg);
        }
    }

    /**
     * 带图片和提示语的请求网络成功，但是数据为空
     */
    public void showNoData(String msg, Drawable drawable) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showNoDataView(msg, drawable);
        }
    }

    /**
     * 返回按钮事件
     */
    public void setBackOnClickListener(View.OnClickListener onClickListener) {
        if (mImgBack == null) {
            return;
        }
        // The back button is made visible here, so it shows only once a listener has been given.
        this.mImgBack.setVisibility(View.VISIBLE);
        this.mImgBack.setOnClickListener(onClickListener);
    }

    /**
     * 标题
     */
    public void setTitleText(String title) {
        if (mTvTitle == null) {
            return;
        }
        mTvTitle.setVisibility(View.VISIBLE);
        // String.valueOf turns a null title into the text "null" instead of throwing.
        mTvTitle.setText(String.valueOf(title));
    }

    /**
     * 右边文字
     */
    public void setRightText(String rightText) {
        if (mTvRight == null) {
            return;
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(String.valueOf(rightText));
    }

    /**
     * 右边文字及其点击事件
     */
    public void setRightTextAndListener(String rightText, View.OnClickListener onClickListener) {
        if (mTvRight == null) {
            return;
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(String.valueOf(rightText));
        mTvRight.setOnClickListener(onClickListener);
    }

    /**
     * 右边图片
     */
    public void setRightImage(String rightImgName) {
        if (mImgRight == null) {
            return;
        }
        mImgRight.setVisibility(View.VISIBLE);
        // The drawable is looked up by resource name through ReflectResource on each call.
        mImgRight.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable(rightImgName));
    }

    /**
     * 右边图片及其点击事件
     */
    public void setRightImage(String rightImgName, View.OnClickListener onClickListener) {
        if (mImgRight == null) {
            return;
        }
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable(rightImgName));
        mImgRight.setOnClickListener(onClickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            LayoutParams params = getDialog().getWindow().getAttributes();
            // In landscape the width takes the larger screen size; if the screen reports portrait,
            // the height becomes the smaller size plus the navigation bar. Example: 1080 wide,
            // 1920 high and a 126 bar give width 1920 and height 1206.
            if (GameConfig.screenType == ScreenType.SCREEN_LAND) {
                int width = ScreenUtil.getScreenWidth(mContext);
                int height = ScreenUtil.getScreenHeight(mContext);
                params.width = width > height ? width : height;
                int nb = ScreenUtil.getNavigationBarHeight(mContext);
                params.height = width < height ? width + nb : height;
            } else {
                // In any other mode the window takes the reported screen size as it is.
                params.width = ScreenUtil.getScreenWidth(mContext);
                params.height = ScreenUtil.getScreenHeight(mContext);
            }
            // A dim amount of 0 together with FLAG_DIM_BEHIND set below leaves the area behind the
            // dialog undarkened.
            params.dimAmount = 0f;
            getDialog().getWindow().setAttributes(params);

            getDialog().getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
            // Clearing these flags makes the window focusable and able to take input-method focus,
            // which undoes what STYLE_NO_INPUT set in onCreate, and then the soft keyboard is
            // asked to show.
            getDialog().getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getDialog().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        try {
            // A null or non-FragmentActivity mContext, or a show after the state was saved, throws
            // here and is logged instead of ending the app; the fragment is added under an empty
            // tag.
            this.show(((FragmentActivity) this.mContext).getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    /**
     * 获取依附的Activity
     */
    private Activity findActivity(Context thisContext) {
        // Follows base contexts recursively until an Activity turns up; returns null for a null
        // context or when the chain ends at a context that is not a ContextWrapper.
        if (thisContext == null) {
            return null;
        } else if (thisContext instanceof Activity) {
            return (Activity) thisContext;
        } else if (thisContext instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) thisContext).getBaseContext());
        }
        return null;
    }
}
