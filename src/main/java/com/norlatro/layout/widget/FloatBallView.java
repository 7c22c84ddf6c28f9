/*
 * Supplies the floating ball's content to BaseFloatingView: a text view labelled for the menu on a
 * round background. The click listener passed in is stored in the base class's field.
 */
package com.norlatro.layout.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norlatro.layout.base.BaseFloatingView;
import com.pudding.resloader.ReflectResource;

/**
 * 悬浮球: a round button over the game; dragging moves it, a tap goes to the click listener.
 */
public class FloatBallView extends BaseFloatingView {

    public FloatBallView(Context activity, View.OnClickListener onClick) {
        super(activity);
        // Kept in the inherited field rather than set on the view that onCreateView returns.
        onClickListener = onClick;
    }

    @Override
    public View onCreateView() {
        TextView ball = new TextView(getContext());
        // The background drawable is looked up by name through ReflectResource.
        ball.setBackground(ReflectResource.getInstance(getContext()).getDrawable("mixsdk_float_ball"));
        ball.setGravity(Gravity.CENTER);
        ball.setTextColor(Color.WHITE);
        ball.setText("菜单");
        return ball;
    }
}
