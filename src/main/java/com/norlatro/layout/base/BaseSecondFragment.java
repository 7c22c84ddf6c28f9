/*
 * Base for plain fragments without a pager, sharing the title bar and the loading, empty and error
 * panel that the full-screen dialog base also uses. onCreateView asks the subclass for its root
 * through getContentView, fills the shared widget fields by name in initBaseView, then calls
 * initFragment; any exception there is printed and leaves the fragment without a view. mContext
 * holds the Activity found by unwrapping ContextWrappers and is set in the constructor and again
 * in onAttach. The helper methods do nothing while their widget is still null.
 */
package com.norlatro.layout.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pudding.resloader.ReflectResource;
import com.norlatro.layout.widget.EmptyLayout;

/**
 * 没有ViewPager的基类
 */
public abstract class BaseSecondFragment extends Fragment {
    /**
     * Activity used for every ReflectResource lookup; null if unwrapping finds no Activity.
     */
    protected Context mContext;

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
     * 需要传入Fragment的Activity
     */
    public BaseSecondFragment(Context context) {
        // Rejects a context that equals its own application context; mContext is only set once
        // this check passes.
        if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
            throw new IllegalArgumentException("BaseSecondFragment of Context can't be ApplicationContext!!!");
        }
        this.mContext = findActivity(context);
    }

    /**
     * For the system, which rebuilds the fragment after a rotation or a process restore; onAttach
     * then takes mContext from the Activity.
     */
    public BaseSecondFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs for both constructors, so mContext comes from the attaching Activity even
        // after the no-argument constructor.
        this.mContext = findActivity(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The root view has to exist before initBaseView searches it, and initFragment runs
            // last so the subclass can use the shared widgets.
            mContentView = getContentView();
            initBaseView();
            initFragment();
            return mContentView;
        } catch (Exception e) {
            // Failures are printed and the fragment gets no view.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 初始化BaseFragment View
     */
    private void initBaseView() {
        if (mContentView == null) {
            return;
        }
        // Each widget is found by view name inside mContentView, so a subclass layout must use
        // these names for the helpers below to work.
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
     * 重试事件--外部调用
     */
    public void setRetryListener(EmptyLayout.OnRetryListener mOnRetryListener) {
        // Every helper here is skipped silently when its widget was not found or the view is not
        // built yet.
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
            // The message is set after switching to the error view, and pairs a failure line with
            // a tap-to-retry line.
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
     * 初始化主内容View
     */
    public abstract void initFragment();

    /**
     * 返回根布局
     */
    public abstract View getContentView();

    /**
     * 返回按钮事件
     */
    public void setBackOnClickListener(View.OnClickListener onClickListener) {
        if (mImgBack == null) {
            return;
        }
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
        // String.valueOf shows a null title as the text "null" instead of throwing.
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

    /**
     * 获取依附的Activity
     */
    private Activity findActivity(Context thisContext) {
        // Follows base contexts recursively until an Activity turns up; a null context, or a chain
        // ending at a context that is not a ContextWrapper, gives null.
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
