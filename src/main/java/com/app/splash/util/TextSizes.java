/*
 * Integer text-size constants; TITLE and BODY share 14, SMALL and TINY 10, CAPTION and NOTE 12,
 * yet each changes independently.
 */
package com.app.splash.util;

public class TextSizes {
    // 文本尺寸字典
    public static final int TEXT_SIZE_TITLE = 14;
    public static final int TEXT_SIZE_BODY = 14;
    public static final int TEXT_SIZE_HEADER = 16;
    public static final int TEXT_SIZE_CAPTION = 12;
    public static final int TEXT_SIZE_SMALL = 10;
    public static final int TEXT_SIZE_TINY = 10;
    public static final int TEXT_SIZE_NOTE = 12;
}
