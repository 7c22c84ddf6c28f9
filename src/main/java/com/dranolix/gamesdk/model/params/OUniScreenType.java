/*
 * A single compile-time constant; landscape is the only type defined here.
 */
package com.dranolix.gamesdk.model.params;

/**
 * Screen orientation types; 1, landscape, is the default that OUniSDKManager.getScreenType gives.
 */
public class OUniScreenType {
    public static final int SCREEN_LAND = 1;
}
