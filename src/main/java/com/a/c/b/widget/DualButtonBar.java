package com.a.c.b.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.core.base.gateway.util.display.DensityUtil;
import com.app.splash.util.DrawableFactory;
import com.app.splash.util.RoundedBackgroundDrawable;

/**
 * <p>Description: 双按钮栏</p>
 */
public class DualButtonBar extends LinearLayout {
    private TextView leftButton;
    private TextView rightButton;

    public DualButtonBar(Context context) {
        super(context);
        initButtons(context);

    }

    /**
     * 创建按钮
     *
     * @param context        上下文
     * @param stateListDrawable 按钮drawable
     * @param leftMarginPx   左边距离
     * @return TextView 实例
     */
    private TextView createButton(Context context, Drawable stateListDrawable, int leftMarginPx) {
        TextView btn = new TextView(context);
        btn.setTextColor(Color.WHITE);
        // The size 16 is in sp.
        btn.setTextSize(16);
        btn.setBackgroundDrawable(stateListDrawable);
        btn.getPaint().setFakeBoldText(true);
        btn.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 and height MATCH_PARENT, so visible buttons split the width
        // equally after margins.
        LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        // Only the right button gets a margin, a 30dp gap from the left one.
        if (leftMarginPx > 0) {
            lp.leftMargin = leftMarginPx;
        }
        btn.setLayoutParams(lp);
        return btn;
    }

    /**
     * <p>Description: 初始化操作</P>
     *
     * @param context 上下文
     */
    private void initButtons(Context context) {
        int normalColor = 0xFFE1E4E6;
        int pressColor = 0xFFFFA145;
        // Both selector states use the same grey, so the left button looks the same when pressed.
        leftButton = createButton(context, DrawableFactory.createSelectorDrawable(new RoundedBackgroundDrawable(context, normalColor), new RoundedBackgroundDrawable(context, normalColor)), 0);
        rightButton = createButton(context, DrawableFactory.createSelectorDrawableWithStates(new RoundedBackgroundDrawable(context, pressColor), new RoundedBackgroundDrawable(context, pressColor), null, new RoundedBackgroundDrawable(context, pressColor)), DensityUtil.dpToPx(context, 30));

        addView(leftButton);
        addView(rightButton);
        setBackgroundColor(0xFFF5F5F5);
        // The equal split above depends on the weights running along a horizontal row.
        setOrientation(HORIZONTAL);
    }

    /**
     * <p>Description: 设置左边按钮字体颜色，默认颜色为白色</P>
     *
     * @param leftTextColor 左边按钮字体颜色
     */
    public void setLeftTextColor(int leftTextColor) {
        leftButton.setTextColor(leftTextColor);
    }

    /**
     * <p>Description: 设置左边按钮背景</P>
     * <p>Drawable: 左边按钮背景</p>
     */
    public void setLeftBackground(Drawable drawable) {
        leftButton.setBackgroundDrawable(drawable);
    }

    /**
     * <p>Description: 设置左边按钮监听</P>
     *
     * @param l 监听
     */
    public void setLeftClickListener(OnClickListener l) {
        leftButton.setOnClickListener(l);
    }

    /**
     * <p>Description: 设置左边按钮文本</P>
     *
     * @param text 文本
     */
    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    /**
     * 设置按钮是否显示
     *
     * @param leftEnable  左键
     * @param rightEnable 右键
     */
    public void setButtonsVisible(boolean leftEnable, boolean rightEnable) {
        // A GONE button frees its space, so the other one widens to full width. The right button
        // keeps its 30dp left margin even when the left one is hidden.
        leftButton.setVisibility(leftEnable ? VISIBLE : GONE);
        rightButton.setVisibility(rightEnable ? VISIBLE : GONE);
    }

    /**
     * <p>Description: 设置右边按钮背景</P>
     * <p>Drawable: 右边按钮背景</p>
     */
    public void setRightBackground(Drawable drawable) {
        rightButton.setBackgroundDrawable(drawable);
    }

    /**
     * <p>Description: 设置右边按钮监听</P>
     *
     * @param l 监听
     */
    public void setRightClickListener(OnClickListener l) {
        rightButton.setOnClickListener(l);
    }


    /**
     * <p>Description: 设置右边按钮文本</P>
     *
     * @param text 文本
     */
    public void setRightText(String text) {
        rightButton.setText(text);
    }

    /**
     * <p>Description: 设置按钮是否可点击</P>
     *
     * @param leftClickable  左键
     * @param rightClickable 右键
     */
    public void setButtonsClickable(boolean leftClickable, boolean rightClickable) {
        // Setting a click listener afterwards makes a button clickable again, so call this after
        // the listener setters.
        leftButton.setClickable(leftClickable);
        rightButton.setClickable(rightClickable);
    }
}
