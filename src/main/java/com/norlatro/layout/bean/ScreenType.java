/*
 * Two orientations, portrait and landscape; GameConfig starts at portrait.
 */
package com.norlatro.layout.bean;

/**
 * The game's screen orientation.
 */
public enum ScreenType {
    SCREEN_PORT, SCREEN_LAND
}
