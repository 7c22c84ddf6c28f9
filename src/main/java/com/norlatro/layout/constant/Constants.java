/*
 * One mutable debug switch, false by default and writable from anywhere.
 */
package com.norlatro.layout.constant;

public class Constants {
    public static boolean DEBUG = false;
}
