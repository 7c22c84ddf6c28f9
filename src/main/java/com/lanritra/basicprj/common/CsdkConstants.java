/*
 * A static holder; PID stays null until MainSDK.init runs, and is "" when the config has no PID
 * key.
 */
package com.lanritra.basicprj.common;

public class CsdkConstants {
    /** The product id from the assets config (key PID); MainSDK.init sets it. */
    public static String PID;
}
