/*
 * Holds the shared title bar and empty-state views of a fragment's content view and offers helpers
 * that drive them. Views are looked up by resource name through ReflectResource in initBaseView,
 * which does nothing until mContentView is set, so it must run after the content view exists.
 * Every helper checks its view for null, so a layout without that view simply ignores the call. A
 * pending-load flag raised in onActivityCreated makes the next onResume call loadDataOnResume, and
 * onDestroyView detaches the content view from its parent.
 */
package com.norlatro.layout.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.pudding.resloader.ReflectResource;
import com.norlatro.layout.widget.EmptyLayout;

/**
 * Fragment基类，其中包含了通用View属性以及通用View初始化方法
 */
public class BaseSimpleFragment extends Fragment
{
	// 内容显示
	public View mContentView;

	// 空的布局
	protected EmptyLayout mEmptyLayout;
	// The view of back
	public ImageView mImgBack;
	public ImageView mIvBackAll;
	// The view of right title
	public ImageView mImgTitleRight;
	// The view of title
	public TextView mTvTitle;

	// The view of right
	public TextView mTvRight;

	public ImageView mImgRight;

	// 标记是否需要加载数据
	public boolean mPendingLoad = false;

	protected void initBaseView() {
		if (mContentView == null) {
			return;
		}
		// Each view is resolved by name inside mContentView; the casts require that a name maps to
		// a widget of the declared type.
		mEmptyLayout = (EmptyLayout) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_empty_layout");
		mImgBack = (ImageView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_img_back");
		mIvBackAll = (ImageView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_tv_back_all");
		mTvTitle = (TextView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_tv_title");
		mImgTitleRight = (ImageView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_tv_title_right_img");
		mTvRight = (TextView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_tv_right");
		mImgRight = (ImageView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_img_right");
	}

	/**
	 * 显示空布局
	 */
	public void showLoading() {
		if (mEmptyLayout != null)
			mEmptyLayout.showLoadingView();
	}

	/**
	 * 显示空布局
	 * @param tips 显示在加载布局上的信息数据，字符串等相关数据
	 */
	public void showLoading(String tips) {
		if (mEmptyLayout != null)
			mEmptyLayout.showLoadingView(tips);
	}

	public void hideEmptyLayout() {
		if (mEmptyLayout != null)
			mEmptyLayout.hide();
	}

	public void showNetError() {
		if (mEmptyLayout != null) {
			mEmptyLayout.showErrorView();
			// The error view is shown first and its text set afterwards; this text reports a
			// failed load and asks for a tap to retry.
			mEmptyLayout.setErrMessage("呃，数据加载失败~\n点击页面重试");
		}
	}

	public void showNoNet() {
		if (mEmptyLayout != null) {
			mEmptyLayout.showErrorView();
			// Same error view as showNetError, only with the no-network text.
			mEmptyLayout.setErrMessage("暂无网络\n点击页面重试");

		}
	}

	public void showNoData() {
		if (mEmptyLayout != null)
			mEmptyLayout.showNoDataView();
	}

	public void showNoData(String tips) {
		if (mEmptyLayout != null)
			mEmptyLayout.showNoDataView(tips);
	}

	public void showNoData(String tips, Drawable drawable) {
		if (mEmptyLayout != null)
			mEmptyLayout.showNoDataView(tips, drawable);
	}

	/**
	 * Set the backlistener
	 */
	public void setBackOnClickListener(View.OnClickListener listener) {
		if (mImgBack == null)
			return;
		// Makes the button visible on every call, whatever visibility the layout gave it.
		mImgBack.setVisibility(View.VISIBLE);
		mImgBack.setOnClickListener(listener);

	}

	/**
	 * Set title
	 */
	public void setTitleText(String title) {
		if (mTvTitle == null)
			return;
		mTvTitle.setVisibility(View.VISIBLE);
		// String.valueOf turns a null title into the text "null" rather than clearing the view.
		mTvTitle.setText(String.valueOf(title));
	}

	/**
	 * Set the Right Text
	 */
	public void setRightText(String right) {
		if (mTvRight == null)
			return;
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText(String.valueOf(right));
	}

	/**
	 * Set the Right Text and listener
	 */
	public void setRightTextAndListener(String right, View.OnClickListener listener) {
		if (mTvRight == null)
			return;
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText(String.valueOf(right));
		mTvRight.setOnClickListener(listener);
	}

	public void setRightImage(String rightImgName) {
		if (mImgRight == null)
			return;
		mImgRight.setVisibility(View.VISIBLE);
		// The drawable is resolved by name through the resource helper on each call.
		mImgRight.setImageDrawable(ReflectResource.getInstance(getContext()).getDrawable(rightImgName));
	}

	public void setRightImage(String rightImgName, View.OnClickListener listener) {
		if (mImgRight == null)
			return;
		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setImageDrawable(ReflectResource.getInstance(getContext()).getDrawable(rightImgName));
		mImgRight.setOnClickListener(listener);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Marks a load as needed once per activity creation; onResume consumes the flag.
		mPendingLoad = true;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only on the first resume after onActivityCreated: create, resume (loads), pause,
		// resume (no load); the flag is cleared whether or not it was set.
		if (mPendingLoad) {
			loadDataOnResume();
		}
		mPendingLoad = false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the content view from its container each time the fragment's view is torn down.
		removeContentView();
	}

	/**
	 * 移除mContentView
	 */
	public void removeContentView() {
		// Only a view that has a parent is removed and then cleared from mContentView; one without
		// a parent is kept, and the cached child view fields are left as they are in either case.
		if (mContentView != null && mContentView.getParent() != null) {
			// 判断父控件的类型
			if (mContentView.getParent() instanceof ViewPager) {

				((ViewPager)mContentView.getParent()).removeView(mContentView);
				mContentView = null;

			} else if (mContentView.getParent() instanceof LinearLayout) {
				((LinearLayout)mContentView.getParent()).removeView(mContentView);
				mContentView = null;

			} else if (mContentView.getParent() instanceof RelativeLayout) {
				((RelativeLayout)mContentView.getParent()).removeView(mContentView);
				mContentView = null;

			} else if (mContentView.getParent() instanceof FrameLayout) {
				((FrameLayout)mContentView.getParent()).removeView(mContentView);
				mContentView = null;

			} else if (mContentView.getParent() instanceof ViewGroup) {
				((ViewGroup)mContentView.getParent()).removeView(mContentView);
				// ViewPager, LinearLayout, RelativeLayout and FrameLayout are all ViewGroups, so
				// this branch catches every other container.
				mContentView = null;
			} else if (mContentView.getParent() instanceof TabHost) {
				((TabHost)mContentView.getParent()).removeView(mContentView);
				mContentView = null;
			}
		}
	}

	/**
	 * 子Fragment需要在onResume时加载数据，子类重写此方法加载数据
	 */
	public void loadDataOnResume() {
	}

}
