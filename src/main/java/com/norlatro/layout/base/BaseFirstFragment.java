/*
 * Base for the SDK's fragments, which build their own layout instead of inflating through the
 * given inflater. onCreateView asks the subclass for a view, takes a context from it, looks up
 * title-bar and empty-state widgets by resource name, then calls initFragment. The show and set
 * helpers mirror those of the activity base and do nothing when their widget was not found. Any
 * failure during creation makes the fragment return no view.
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
 * <p>desc   : Fragment基类</p>
 */

public abstract class BaseFirstFragment extends Fragment {

    public View mContentView;

    /**
     * Taken from the content view only while still null, so a subclass that assigns it earlier,
     * for example inside getContentView, keeps its own value.
     */
    protected Context mContext;

    protected EmptyLayout mEmptyLayout;//数据状态布局

    public ImageView mImgBack;// 返回

    public ImageView mIvBackAll;// 返回

    public TextView mTvTitle;// 标题/中间文字

    public TextView mTvRight;// 右边文字

    public ImageView mImgRight; // 右边图标

    protected long delayMillis = 1000; //等待时间（毫秒）

    /**
     * Becomes true at the first onResume. Nothing in this class sets it back, so it means the
     * fragment has resumed at least once.
     */
    protected boolean resumed = false;//是否已执行onResume

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are ignored; the subclass builds the view itself in
        // getContentView.
        try {
            mContentView = getContentView();
            if (mContentView != null && mContext == null) {
                mContext = mContentView.getContext();
            }
            // The lookup must run before initFragment so that subclasses can already use the title
            // and empty-state fields there.
            initBaseView();// 注册状态View
            initFragment();// 各个Fragment
        } catch (Exception e) {
            e.printStackTrace();
            // A throw from getContentView, the lookup or initFragment makes the fragment return no
            // view at all rather than a half-initialised one.
            return null;
        }
        return mContentView;
    }

    /**
     * 初始化首要资源布局
     */
    private void initBaseView() {
        if (mContentView == null) {
            return;
        }
        // mContext is non-null here, because either it was preset or it was just taken from the
        // non-null content view.
        mEmptyLayout = (EmptyLayout) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_empty_layout");
        mImgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_img_back");
        mIvBackAll = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_back_all");
        mTvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_title");
        mTvRight = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_right");
        mImgRight = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_img_right");
    }

    /**
     * 设置重试逻辑
     */
    public void setRetryListener(EmptyLayout.OnRetryListener onRetryListener) {
        // As in the activity base, each state helper is skipped when no empty-state view was
        // found.
        if (mEmptyLayout!=null)
            mEmptyLayout.setRetryListener(onRetryListener);
    }

    /**
     * 显示Loading加载页面
     */
    public void showLoading() {
        if (mEmptyLayout!=null)
            mEmptyLayout.showLoadingView();
    }

    /**
     * 显示Loading加载页面
     */
    public void showLoading(String message) {
        if (mEmptyLayout!=null)
            mEmptyLayout.showLoadingView(message);
    }

    /**
     * 隐藏数据页面
     */
    public void hideEmptyLayout() {
        if (mEmptyLayout!=null)
            mEmptyLayout.hide();
    }

    /**
     * 数据加载失败
     */
    public void showNetError() {
        if (mEmptyLayout!=null) {
            mEmptyLayout.showErrorView();
            mEmptyLayout.setErrMessage("呃，数据加载失败~\n点击页面重试");
        }
    }

    /**
     * 无网络
     */
    public void showNoNet() {
        if (mEmptyLayout!=null) {
            mEmptyLayout.showErrorView();
            mEmptyLayout.setErrMessage("暂无网络\n点击页面重试");
        }
    }

    /**
     * 无数据展示
     */
    public void showNoData() {
        if (mEmptyLayout!=null)
            mEmptyLayout.showNoDataView();
    }

    /**
     * 无数据展示
     * @param msg 展示的消息
     */
    public void showNoData(String msg) {
        if (mEmptyLayout!=null)
            mEmptyLayout.showNoDataView(msg);
    }

    /**
     * 无数据显示
     * @param msg 展示的消息
     * @param drawable 展示的图片
     */
    public void showNoData(String msg,Drawable drawable) {
        if (mEmptyLayout!=null)
            mEmptyLayout.showNoDataView(msg,drawable);
    }


    /**
     * 获取当前界面layout
     */
    public abstract View getContentView();

    /**
     * 初始化Fragment
     */
    public abstract void initFragment();

    /**
     * 初始化界面事件监听
     */
    public abstract void initListener();

    /**
     * 加载数据
     */
    public abstract void initData();

    /**
     * 设置返回键监听
     */
    public void setBackOnClickListener(View.OnClickListener listener) {
        if (mImgBack==null){
            return;
        }
        mImgBack.setVisibility(View.VISIBLE);
        mImgBack.setOnClickListener(listener);
    }

    /** 设置标题
     */
    public void setTitleText(String title) {
        if (mTvTitle==null){
            return;
        }
        mTvTitle.setVisibility(View.VISIBLE);
        // A null title becomes the text "null" through String.valueOf.
        mTvTitle.setText(String.valueOf(title));
    }

    /** 设置右边文字
     */
    public void setRightText(String right) {
        if (mTvRight==null){
            return;
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(String.valueOf(right));
    }

    /** 设置右边占位文字及文字点击事件
     * @param onClickListener 点击事件监听
     */
    public void setRightTextAndListener(String right, View.OnClickListener onClickListener) {
        if (mTvRight==null){
            return;
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(String.valueOf(right));
        mTvRight.setOnClickListener(onClickListener);
    }

    /** 设置右边图片
     */
    public void setRightImage(String right) {
        if (mImgRight==null){
            return;
        }
        mImgRight.setVisibility(View.VISIBLE);
        // mImgRight is set only in initBaseView after mContext is known, so reaching this line
        // means the context used for the lookup is available.
        mImgRight.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable(right));
    }

    /** 设置右边图片及监听
     */
    public void setRightImage(String right, View.OnClickListener onClickListener) {
        if (mImgRight==null){
            return;
        }
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable(right));
        mImgRight.setOnClickListener(onClickListener);
    }

    /**
     * 沿Context包装链查找所属的Activity
     */
    private Activity findActivity(Context context){
        // Walks the ContextWrapper chain through getBaseContext until it meets an Activity. A null
        // context, or a chain ending in a non-wrapper context, yields null. For example, a
        // ContextThemeWrapper around an Activity returns that Activity after one step.
        if (context == null){
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else  if (context instanceof ContextWrapper){
            return findActivity(((ContextWrapper)context).getBaseContext());
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is raised after the framework call, so it is true from the first resume onward.
        resumed = true;
    }
}
