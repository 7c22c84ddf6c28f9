/*
 * Holds the library's version string as one shared constant.
 */
package com.elvano.bcore.base;

public final class BCoreConst {

	public static final String version = "4.6.6";
}
