/*
 * Draws a clickable text range in one of two colors and hands clicks on to a supplied listener.
 * The pressed flag changes only through setPressed; it picks pressedColor over normalColor the
 * next time the span is drawn.
 */
package com.a.c.agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elvano.bcore.base.BCoreLog;

/**
 * 生成一个支持点击且颜色可变的文本
 */
public class LinkSpan extends ClickableSpan {
    /**
     * 正常状态的文本颜色
     */
    private int normalColor;
    /**
     * 按下时的文本颜色
     */
    private int pressedColor;
    /**
     * 标识是否处于点击中的状态
     */
    private boolean pressed = false;
    /**
     * 点击响应的监听器
     */
    private View.OnClickListener clickListener;

    public LinkSpan(int normalColor, int pressedColor, View.OnClickListener listener) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.clickListener = listener;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        BCoreLog.d("");
        // The click is forwarded unchanged, so clickListener must be non-null when the span is
        // clicked.
        clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super applies the default link color and underline; both are overridden here, so links
        // show the chosen color with no underline or bold.
        ds.setColor(pressed ? pressedColor : normalColor);
        ds.setFakeBoldText(false);
        ds.setUnderlineText(false);
    }
}
