/*
 * Draggable view placed through the window manager. The subclass supplies the content; the
 * constructor records the left notch offset and whether the screen is portrait or notched.
 * onTouchEvent turns finger movement into new window coordinates. A press whose last position
 * stays within 40 pixels of its start counts as a click for onClickListener, while a longer drag
 * ends in doChildHandleUp. Layout params must come in through setParams before the first move,
 * because every position update writes into them. The status bar height is cached in a static
 * field shared by all instances.
 */
package com.norlatro.layout.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pudding.log.Logger;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GameConfig;
import com.norlatro.layout.util.ScreenUtil;
import com.norlatro.layout.util.notch.CutoutNotchDetector;
import com.norlatro.layout.util.notch.ConfigNotchDetector;
import com.norlatro.layout.util.notch.StatusBarNotchDetector;

import java.lang.reflect.Field;

public abstract class BaseFloatingView extends RelativeLayout {

    protected Context mBaseContext;//Activity context

    protected Context mContext;//Application Context

    /**
     * 用于更新小悬浮窗的位置
     */
    protected WindowManager windowManager;

    /**
     * 小悬浮窗的参数
     */
    protected WindowManager.LayoutParams mParams;

    /**
     * 记录系统状态栏的高度
     */
    protected static int statusBarHeight;

    /**
     * 手指按下时在小悬浮窗的中的坐标
     */
    protected float xInView;

    /**
     * 手指按下时在小悬浮窗的中的坐标
     */
    protected float yInView;

    /**
     * 手指当前在屏幕中的坐标
     */
    protected float xInScreen;

    /**
     * 手指当前在屏幕中的坐标
     */
    protected float yInScreen;

    /**
     * 手指按下时在屏幕中的坐标
     */
    protected float xDownInScreen;

    /**
     * 手指按下时在屏幕中的坐标
     */
    protected float yDownInScreen;


    protected View.OnClickListener onClickListener;

    //是否竖屏
    private boolean isPortraitScreen = true;
    //是否刘海屏
    private boolean isNotchPhone = false;
    /**
     * 刘海屏view到左侧0点距离
     */
    protected int mNotchLocationX;

    /**
     * The view is built on the application context, while the passed context is kept for
     * activity-only work. onCreateView runs inside this constructor, before subclass field
     * initialisers, so it must not rely on subclass fields.
     */
    public BaseFloatingView(Context context) {
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        mBaseContext = context;
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        addView(onCreateView());
        try {
            // The first child of the decor view begins after any left cutout, so its on-screen x
            // is taken as the notch width. A non-Activity context makes the cast throw, and the
            // offset falls back to 0.
            ViewGroup viewGroup = (ViewGroup) ((Activity) mBaseContext).getWindow().getDecorView();//获取DecorView
            View group = viewGroup.getChildAt(0);
            int[] location = new int[2];//屏幕坐标 x, y
            group.getLocationOnScreen(location);//获取该view在屏幕中的位置
            mNotchLocationX = location[0];//该值即为左侧刘海屏宽度
        } catch (Exception e) {
            Logger.w("计算刘海屏高度失败：" + e.getMessage());
            mNotchLocationX = 0;
        }

        onAfterView();
        // Orientation is judged once here from width against height and is not updated afterwards.
        // A square screen counts as portrait.
        if (ScreenUtil.getScreenWidth(mBaseContext) > ScreenUtil.getScreenHeight(mBaseContext)) {
            isPortraitScreen = false;
        } else {
            isPortraitScreen = true;
        }
        // Any one of the three detectors reporting a notch is enough.
        if (CutoutNotchDetector.isNotch(mBaseContext) || ConfigNotchDetector.isNotch(mBaseContext)
                || StatusBarNotchDetector.isNotch(mBaseContext)) {
            isNotchPhone = true;
        } else {
            isNotchPhone = false;
        }
    }

    /**
     * 设置 LayoutParams
     * @param params LayoutParams
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.mParams = params;
    }

    /**
     * 各个具体Floating自己实现onCreateView
     */
    public abstract View onCreateView();


    /**
     * view创建后的操作
     */
    public void onAfterView(){}

    /**
     * touch down 事件 子类可实现该方法
     */
    protected void doChildHandleDown(){//do nothing
    }

    /**
     * touch up 事件
     */
    public void doChildHandleUp(){//do nothing
    }

    /**
     * touch up 事件
     */
    public void doOnTouchUp() {
    }//do nothing

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值按需减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = getYInScreen(event);
                xInScreen = event.getRawX();
                yInScreen = getYInScreen(event);
                doChildHandleDown();//各个子view可能实现的方法
                break;
            case MotionEvent.ACTION_MOVE://移动
                xInScreen = event.getRawX();
                yInScreen = getYInScreen(event);
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP://松开
                // 如果手指离开屏幕时，与按下位置的横纵距离都小于40，则视为触发了单击事件。
                if (!(Math.abs(xDownInScreen - xInScreen) < 40 && Math.abs(yDownInScreen - yInScreen) < 40)) {
                    doChildHandleUp();//各个子view可能实现的方法
                } else {
                    if (onClickListener != null) {
                        onClickListener.onClick(this);
                    }
                }
                // Runs after either branch, so it sees clicks and drags alike.
                doOnTouchUp();
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    @SuppressLint("NewApi")
    private float getYInScreen(MotionEvent event) {
        // In full screen the status bar height is subtracted only on a notched portrait screen.
        // When not full screen it is always subtracted, so y is measured from below the bar.
        if (GameConfig.isFullScreen) {
            if (isPortraitScreen && isNotchPhone) {
                return event.getRawY() - getStatusBarHeight();
            } else {
                return event.getRawY();
            }
        } else {
            return event.getRawY() - getStatusBarHeight();
        }
    }

    /**
     * 处理刘海屏适配
     */
    @SuppressLint("NewApi")
    private float getXInScreen(float x) {
        // Only landscape games shift x, and only when the result stays positive. With a notch
        // offset of 80, x = 300 becomes 220, while x = 50 stays 50.
        if (GameConfig.screenType == ScreenType.SCREEN_LAND && (x - mNotchLocationX) > 0) { //仅横屏处理
            x = x - mNotchLocationX;
        }
        return x;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    protected void updateViewPosition() {
        // mParams must already be set through setParams, or this line throws. Example in a
        // landscape game: finger at raw x 500, offset 30 inside the view and notch 80 give
        // params.x = 500 - 80 - 30 = 390.
        mParams.gravity = Gravity.START | Gravity.TOP;//重新设置对齐方式
        mParams.x = (int) (getXInScreen(xInScreen) - xInView);
        mParams.y = (int) (yInScreen - yInView);
        // The window manager is asked to relayout only while the view is attached; otherwise the
        // new coordinates are just stored in mParams.
        if (getParent() != null) {
            windowManager.updateViewLayout(this, mParams);
        }
    }

    /**
     * Writes the given coordinate directly, with no notch or finger-offset adjustment and no
     * gravity change, under the same attach check.
     */
    protected void updateViewPositionX(int x) {
        mParams.x = x;
        if (getParent() != null) {
            windowManager.updateViewLayout(this, mParams);
        }
    }

    protected void updateViewPositionY(int y) {
        mParams.y = y;
        if (getParent() != null) {
            windowManager.updateViewLayout(this, mParams);
        }
    }

    /**
     * 用于获取状态栏的高度。
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // Zero means not yet read, so a failed lookup is tried again on the next call. The field
        // is static, so every floating view shares the value.
        if (statusBarHeight == 0) {
            try {
                // Gets the internal dimen id by reflection and converts it to pixels with this
                // view's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resId = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
