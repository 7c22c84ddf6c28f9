/*
 * Converts design sizes to pixels by multiplying a screen dimension by a value and dividing by a
 * base chosen by orientation. Screen height, screen width and orientation are cached in static
 * fields on first nonzero read and not refreshed, so later rotations or size changes do not affect
 * results. A null context yields 0 from each scaling method and landscape from getOrientation.
 */
package com.app.splash.util;

import android.content.Context;
import android.content.res.Configuration;

import com.app.core.base.sdk.ui.logo.ScreenSize;

/**
 * 屏幕缩放工具
 *
 */
public class ScreenScale {
    // 设计尺寸
    private static final int DESIGN_WIDTH = 750; // 设计宽度(竖屏)
    private static final int DESIGN_HEIGHT = 1600; // 设计高度(竖屏)
    private static final int LANDSCAPE_WIDTH = 1600; // 设计宽度(横屏)
    private static final int LANDSCAPE_HEIGHT = 750; // 设计高度(横屏)
    private static final int PORTRAIT_VALUE = 700;    // 竖屏基准值
    private static final int LANDSCAPE_VALUE = 500;  // 横屏基准值
    private static final int PORTRAIT_HEIGHT_VALUE = 1150;  // 横屏屏幕高度值
    private static final int DEFAULT_HEIGHT_VALUE = 680;  // 默认屏幕高度值

    private static int cachedHeight = 0;
    private static int cachedWidth = 0;
    private static int cachedOrientation = 0;

    private static int getDesignWidth(Context context) {
        int orientation = getOrientation(context);
        // Portrait selects the 1600 constant and other orientations 750; scaleHeight divides by
        // this.
        return orientation == Configuration.ORIENTATION_PORTRAIT ? LANDSCAPE_WIDTH : DESIGN_WIDTH;
    }

    private static int getDesignHeight(Context context) {
        int orientation = getOrientation(context);
        // Portrait selects 750 and other orientations 1600; scaleWidth divides by this.
        return orientation == Configuration.ORIENTATION_PORTRAIT ? LANDSCAPE_HEIGHT : DESIGN_HEIGHT;
    }

    public static int scaleWidth(Context context, int realValue) {
    	if(context == null) {
    		return 0;
    	}
        if (cachedWidth == 0) {
        	cachedWidth = ScreenSize.getWidthPx(context);
        }
        // Portrait example: a screen 1080 px wide and realValue 300 give 1080 * 300 / 750 = 432;
        // integer division truncates.
        return cachedWidth * realValue / getDesignHeight(context);
    }

    public static int getScaledWidth(Context context) {
        int orientation = getOrientation(context);
        int designHeight = orientation == Configuration.ORIENTATION_LANDSCAPE ? LANDSCAPE_VALUE : PORTRAIT_VALUE;
        return scaleHeight(context, designHeight);
    }

    public static int scaleByWidth(Context context, int realValue) {
    	if(context == null) {
    		return 0;
    	}
        if (cachedHeight == 0) {
        	cachedHeight = ScreenSize.getHeightPx(context);
        }
        // Landscape example: height 1080 gives a divisor of 1080 * 500 / 750 = 720, so realValue
        // 360 maps to 1080 * 360 / 720 = 540.
        return cachedHeight * realValue / getScaledWidth(context);
    }

     public static int scaleByOrientation(Context context, int landscape, int portrait) {
        int orientation = getOrientation(context);
        return scaleHeight(context, orientation == Configuration.ORIENTATION_LANDSCAPE ? landscape : portrait);
    }

    public static int scaleHeight(Context context, int realValue) {
    	if(context == null) {
    		return 0;
    	}
        if (cachedHeight == 0) {
        	cachedHeight = ScreenSize.getHeightPx(context);
        }
        // Portrait example: height 2400 px and realValue 800 give 2400 * 800 / 1600 = 1200.
        return cachedHeight * realValue / getDesignWidth(context);
    }

    public static int getOrientation(Context context) {
    	if(context == null) {
    		return Configuration.ORIENTATION_LANDSCAPE;
    	}
        // Caches the first nonzero orientation read; landscape and portrait are returned as they
        // are, any other value or a read failure gives landscape, and a cached value is later
        // returned directly, even one other than those two.
        if (cachedOrientation == 0) {
        	try {
        		cachedOrientation = context.getResources().getConfiguration().orientation;
        		if (cachedOrientation == Configuration.ORIENTATION_LANDSCAPE) {
        			return Configuration.ORIENTATION_LANDSCAPE;
        		} else if (cachedOrientation == Configuration.ORIENTATION_PORTRAIT) {
        			return Configuration.ORIENTATION_PORTRAIT;
        		}
        	} catch(Exception e) {
        		return Configuration.ORIENTATION_LANDSCAPE;
        	}
    		return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return cachedOrientation;
        }
    }

    public static int getScaledHeight(Context context) {
        int orientation = getOrientation(context);
        int designHeight = orientation == Configuration.ORIENTATION_LANDSCAPE ? PORTRAIT_HEIGHT_VALUE : DEFAULT_HEIGHT_VALUE;
        // Uses 1150 in landscape and 680 otherwise as the value passed to scaleWidth.
        return scaleWidth(context, designHeight);
    }
}
