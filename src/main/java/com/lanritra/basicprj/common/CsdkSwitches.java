/*
 * A static flag; it stays false until init, and any config value other than exactly "1" leaves it
 * false.
 */
package com.lanritra.basicprj.common;

public class CsdkSwitches {
    /** Whether a login is checked with the deep server afterwards (config key CHECK_LOGIN "1"). */
    public static boolean checkLogin;
}
