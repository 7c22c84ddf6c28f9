/*
 * ARGB color ints plus one icon name string, shared as compile-time constants that are copied into
 * each class using them, so an edit needs those classes rebuilt.
 */
package com.app.splash.util;

/**
 * 颜色常量集中管理
 */
public final class ColorPalette {
    // 透明色
    public static final int COLOR_TRANSPARENT = 0;
    /**
     * Sentinel that DrawableFactory reads as no drawable for this state; as an int it equals
     * 0xffffffff, so that color cannot be passed through those methods.
     */
    public static final int COLOR_NONE = -1;

    public static final int COLOR_1 = 0xfff5a623;
    public static final int COLOR_2 = 0xff4a4a4a;
    public static final int COLOR_OVERLAY = 0xcc000000;
    public static final int COLOR_4 = 0xfff4f6f8;
    /**
     * Default stroke color for the RoundedBackgroundDrawable constructors that take a stroke width
     * but no stroke color.
     */
    public static final int COLOR_5 = 0xffcdccce;
    public static final int COLOR_6 = 0xffe1e4e6;
    public static final int COLOR_7 = 0xfff5f5f5;
    public static final int COLOR_8 = 0xffffa145;
    public static final int COLOR_9 = 0xffe1e4e6;
    public static final int COLOR_10 = 0xffff680f;
    public static final int COLOR_11 = 0xff333333;
    public static final int COLOR_12 = 0xff313131;
    public static final int COLOR_13 = 0xff626262;
    public static final int COLOR_14 = 0xfff3f4f6;
    public static final int COLOR_15 = 0xfffea50d;
    public static final int COLOR_16 = 0xffff7900;
    public static final int COLOR_17 = 0xff1684fd;
    public static final int COLOR_18 = 0xff025dcf;

    public static final int COLOR_3 = 0xff666666;
    // 队列图标
    public static final String ICON_QUEUE_LOADING = "ic_queue_loading";
}
