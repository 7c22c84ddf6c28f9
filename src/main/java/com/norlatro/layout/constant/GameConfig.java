/*
 * Mutable static settings that default to portrait and not full screen; the three strings stay
 * null until something assigns them.
 */
package com.norlatro.layout.constant;

import com.norlatro.layout.bean.ScreenType;

/**
 * The game's settings for the SDK's screens and pages.
 */
public class GameConfig {
    public static ScreenType screenType = ScreenType.SCREEN_PORT;
    public static boolean isFullScreen = false;
    public static String platId;
    public static String originalGamePid;
    public static String introduction;
}
