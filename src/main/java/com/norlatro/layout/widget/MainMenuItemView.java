/*
 * Lays out one menu entry as a full-width padded label with a small red square pinned top-right,
 * and hands the bound FloatItemInfo to the listener on a tap. The two reSet methods switch between
 * the selected and plain colours, and getIvRedView exposes the dot so a caller can change it.
 */
package com.norlatro.layout.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlatro.layout.bean.FloatItemInfo;

/**
 * 悬浮球菜单按钮: the entry's name, with a red dot in its corner while the entry has news
 * (dotTag "1"). A tap hands the entry to the click listener.
 */
public class MainMenuItemView extends FrameLayout {

    public interface MainMenuItemClickListener {
        void onItemClick(FloatItemInfo item);
    }

    private final FloatItemInfo item;
    private final TextView name;
    private final View redDot;

    public MainMenuItemView(Context context, FloatItemInfo item) {
        super(context);
        this.item = item;
        // The density is truncated to a whole number, so at density 2.75 every size here is
        // computed with 2.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        name = new TextView(context);
        name.setText(item.getModuleName());
        name.setGravity(Gravity.CENTER);
        name.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        redDot = new View(context);
        redDot.setBackgroundColor(Color.RED);
        // Any dotTag other than "1", null included, leaves the dot gone.
        redDot.setVisibility("1".equals(item.getDotTag()) ? VISIBLE : GONE);
        // An 8dp square in the top end corner, drawn over the label because it is added after it.
        addView(redDot, new LayoutParams(8 * dp, 8 * dp, Gravity.TOP | Gravity.END));
    }

    public void setMainMenuItemClickListener(final MainMenuItemClickListener listener) {
        // Replaces any earlier listener; the entry it passes is always the one given at
        // construction.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    /** Selected: light text on the accent colour. */
    public void reSetItemMenuStyleToTrue() {
        setBackgroundColor(0xFF1E88E5);
        name.setTextColor(Color.WHITE);
    }

    public void reSetItemMenuStyle() {
        setBackgroundColor(0xFFEEEEEE);
        name.setTextColor(0xFF333333);
    }

    public View getIvRedView() {
        return redDot;
    }
}
