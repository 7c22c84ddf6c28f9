/*
 * Base for the SDK's screens. onCreate runs a fixed sequence: an orientation workaround,
 * registration with ActivityStack, window flags, the initPreData hook, orientation locking, the
 * subclass layout, widget lookup and then initActivity. Title-bar and empty-state widgets are
 * found by resource name and stored in public fields. The show and set helpers act on those
 * widgets only when they were found. Each instance is tracked in ActivityStack under the name it
 * gets on create and is removed on destroy, when the floating window may be shown again on the
 * login activity. CollectManager is told of every resume and pause.
 */
package com.norlatro.layout.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pudding.log.Logger;
import com.pudding.resloader.ReflectResource;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GameConfig;
import com.norlatro.layout.manager.ActivityStack;
import com.norlatro.layout.manager.FloatLifecycleManager;
import com.norlatro.layout.manager.LoginManager;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.widget.EmptyLayout;
import com.norlatro.messagecollect.CollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>desc   : Activity基类</p>
 */

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Layout returned by getContentView. Every widget field below is looked up inside it, so if
     * getContentView fails this and those fields all stay unset.
     */
    public View mContentView;

    protected EmptyLayout mEmptyLayout;//数据状态布局

    public ImageView mImgBack;// 返回

    public ImageView mIvBackAll;// 返回

    public TextView mTvTitle;// 标题/中间文字

    public TextView mTvRight;// 右边文字

    public ImageView mImgRight; // 右边图标

    /**
     * Key returned by ActivityStack.putActivity. onDestroy hands it back to removeActivity, so it
     * has to stay unchanged for the activity's lifetime.
     */
    public String activityCurrentName;//当前Activity name

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so mActivityInfo is changed before the framework's create
        // step. Only on API 26, and only for translucent or floating themes, the requested
        // orientation is cleared to unspecified. That release throws when such an activity asks
        // for a fixed orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if(isTranslucentOrFloating()){
                boolean result = fixOrientation();
                Logger.i("onCreate fixOrientation when Oreo, result = " + result);
            }

        }
        super.onCreate(savedInstanceState);
        // Registration comes right after super.onCreate and before any subclass hook, so the stack
        // already holds this activity during initPreData and initActivity.
        activityCurrentName = ActivityStack.getInstance().putActivity(getClass().getName(),this);

        FloatLifecycleManager.getInstance().onActivityCreate();

        // Window features must be requested before any content is added, which is why this comes
        // before setContentView below. Reversing the order makes the framework throw, and this
        // call is outside any try block.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
        if (GameConfig.isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        }

        // 加载数据前 执行一些操作
        try {
            // Subclass hook for work before the layout exists. A throw here is only printed, and
            // the rest of onCreate still runs.
            initPreData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 判断竖屏还是横屏
        try {
            // Landscape is forced only when the game config is landscape and isMustLandActivity
            // returns true; every other case forces portrait. For example, a landscape game whose
            // activity returns false from isMustLandActivity is locked to portrait. A request is
            // made only when the current orientation differs, so a device already in the right
            // orientation gets none.
            if (GameConfig.screenType == ScreenType.SCREEN_LAND && isMustLandActivity()) {
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //强制横屏
                }
            } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制竖屏
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The layout, the widget lookup and initActivity share one try block. If
            // getContentView or setContentView throws, neither initBaseView nor initActivity runs,
            // and the failure is only logged.
            mContentView = getContentView();
            setContentView(mContentView);

            initBaseView();// 注册状态View
            initActivity();// 各个Activity初始化
        } catch (Exception e) {
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 初始化首要资源布局
     */
    private void initBaseView() {
        // Without a layout there is nothing to search, so every widget field stays null and the
        // helpers below do nothing.
        if (mContentView == null) {
            return;
        }

        // Views are found by resource name through ReflectResource rather than by generated ids.
        // Each helper later checks its own field for null, so a name that yields no view disables
        // only the matching helper.
        mEmptyLayout = (EmptyLayout) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_empty_layout");

        mImgBack = (ImageView) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_img_back");
        mIvBackAll = (ImageView) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_tv_back_all");
        mTvTitle = (TextView) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_tv_title");
        mTvRight = (TextView) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_tv_right");
        mImgRight = (ImageView) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_img_right");
    }

    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try{

            // Reads the internal Window styleable attributes from the current theme and passes
            // them to the hidden static ActivityInfo.isTranslucentOrFloating. Any reflection or
            // lookup failure leaves the result false, so the orientation change in onCreate is
            // skipped.
            int[] styleableRes= (int[])Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta=obtainStyledAttributes(styleableRes);

            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating=(boolean)m.invoke(null,ta);
            ta.recycle();
            m.setAccessible(false);

        }catch(Exception e){
            e.printStackTrace();

        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation(){
        try{
            // Reaches Activity's private mActivityInfo field by reflection and clears its
            // screenOrientation. False is returned only when the reflection itself throws.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo =(ActivityInfo)field.get(this);
            if (activityInfo!= null) {
                // The method returns true even when mActivityInfo was null and nothing changed.
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
            field.setAccessible(false);
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置重试逻辑
     */
    public void setRetryListener(EmptyLayout.OnRetryListener onRetryListener) {
        // Every state helper below is a silent no-op when the layout produced no empty-state view.
        if (mEmptyLayout != null)
            mEmptyLayout.setRetryListener(onRetryListener);
    }

    /**
     * 显示Loading加载页面
     */
    public void showLoading() {
        if (mEmptyLayout != null)
            mEmptyLayout.showLoadingView();
    }

    /**
     * 显示Loading加载页面
     */
    public void showLoading(String message) {
        if (mEmptyLayout != null)
            mEmptyLayout.showLoadingView(message);
    }

    /**
     * 隐藏数据页面
     */
    public void hideEmptyLayout() {
        if (mEmptyLayout != null)
            mEmptyLayout.hide();
    }

    /**
     * 数据加载失败
     */
    public void showNetError() {
        // The error view is shown first and its message set afterwards. showNoNet follows the same
        // order with a different text.
        if (mEmptyLayout != null) {
            mEmptyLayout.showErrorView();
            mEmptyLayout.setErrMessage("呃，数据加载失败~\n点击页面重试");
        }
    }

    /**
     * 无网络
     */
    public void showNoNet() {
        if (mEmptyLayout != null) {
            mEmptyLayout.showErrorView();
            mEmptyLayout.setErrMessage("暂无网络\n点击页面重试");
        }
    }

    /**
     * 无数据展示
     */
    public void showNoData() {
        if (mEmptyLayout != null)
            mEmptyLayout.showNoDataView();
    }

    /**
     * 无数据展示
     *
     * @param msg 展示的消息
     */
    public void showNoData(String msg) {
        if (mEmptyLayout != null)
            mEmptyLayout.showNoDataView(msg);
    }

    /**
     * 无数据显示
     *
     * @param msg      展示的消息
     * @param drawable 展示的图片
     */
    public void showNoData(String msg, Drawable drawable) {
        if (mEmptyLayout != null)
            mEmptyLayout.showNoDataView(msg, drawable);
    }

    /**
     * 获取当前界面layout
     */
    public abstract View getContentView();

    /**
     * 在设置layout之前做一些操作
     */
    public void initPreData() {
    }

    /**
     * activity初始化
     */
    public abstract void initActivity();

    /**
     * 设置返回键监听
     */
    public void setBackOnClickListener(View.OnClickListener listener) {
        if (mImgBack == null) {
            return;
        }
        // Visibility is forced to VISIBLE together with attaching the listener; passing a null
        // listener still makes the icon visible.
        mImgBack.setVisibility(View.VISIBLE);
        mImgBack.setOnClickListener(listener);
    }

    /**
     * 设置标题
     */
    public void setTitleText(String title) {
        if (mTvTitle == null) {
            return;
        }
        mTvTitle.setVisibility(View.VISIBLE);
        // String.valueOf turns a null title into the literal text "null" rather than clearing the
        // view. The same holds for setRightText and setRightTextAndListener.
        mTvTitle.setText(String.valueOf(title));
    }

    /**
     * 设置右边文字
     */
    public void setRightText(String right) {
        if (mTvRight == null) {
            return;
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(String.valueOf(right));
    }

    /**
     * 设置右边占位文字及文字点击事件
     *
     * @param onClickListener 点击事件监听
     */
    public void setRightTextAndListener(String right, View.OnClickListener onClickListener) {
        if (mTvRight == null) {
            return;
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(String.valueOf(right));
        mTvRight.setOnClickListener(onClickListener);
    }

    /**
     * 设置右边图片
     */
    public void setRightImage(String right) {
        if (mImgRight == null) {
            return;
        }
        mImgRight.setVisibility(View.VISIBLE);
        // The drawable is resolved by resource name through ReflectResource, not by id.
        mImgRight.setImageDrawable(ReflectResource.getInstance(this).getDrawable(right));
    }

    /**
     * 设置右边图片及监听
     */
    public void setRightImage(String right, View.OnClickListener onClickListener) {
        if (mImgRight == null) {
            return;
        }
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageDrawable(ReflectResource.getInstance(this).getDrawable(right));
        mImgRight.setOnClickListener(onClickListener);
    }

    /**
     * 判断是否必须为横屏显示的 Activity
     */
    public boolean isMustLandActivity() {
        // With this default true, every subclass is locked to landscape in a landscape game unless
        // it overrides this to return false.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume and pause is forwarded, with this activity, to CollectManager after the
        // framework call.
        CollectManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CollectManager.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal comes first so that the checks below see the stack without this activity.
        ActivityStack.getInstance().removeActivity(activityCurrentName);//销毁某个Activity
        //未登录且已没有其他Activity时，在登录Activity上重新显示悬浮窗
        if (!LoginManager.getInstance().isLogin() && !ActivityStack.getInstance().isActivityExist() && ActivityStack.getInstance().isEmpty() && MixSDK.getLoginActivity() != null && !MixSDK.getLoginActivity().isDestroyed() && !MixSDK.getLoginActivity().isFinishing()) {
            // Reached only when both ActivityStack checks say nothing is left and the login
            // activity is neither destroyed nor finishing, so show is never called on a dying
            // activity.
            FloatLifecycleManager.getInstance().show(MixSDK.getLoginActivity());
        }

    }
}
