/*
 * Holds process-wide static flags that the H5 classes share. They start false, and nothing here
 * resets them, so each value lasts until some code writes it.
 */
package com.elvano.h5sdklib.utils;

/**
 * The H5 part's state: which host callbacks are registered (set by H5SDK as it registers them),
 * whether the share and speech parts are initialised, and whether the web dialog is showing.
 */
public class Config {

    public static boolean isProtocolCallBackAvail = false;
    public static boolean isPayCallBackAvail = false;
    public static boolean isCloseListenerAvail = false;
    public static boolean isShareSDKInit = false;
    public static boolean isSpeechInit = false;
    public static boolean isMainViewShowing = false;
}
