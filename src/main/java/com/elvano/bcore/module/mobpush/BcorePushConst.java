/*
 * Names the push module and the function names its callers send as plain text, so a caller and the
 * module must agree on each value exactly.
 */
package com.elvano.bcore.module.mobpush;

/**
 * The push module's name and function names.
 */
public class BcorePushConst {

	public static final String MODULE_NAME = "mobpush";

	/**
	 * Changing one of these values changes the name a caller must pass to reach that function.
	 */
	public static final String REGISTERPUSH = "registerPush";
	public static final String ADDLOCALNOTIFICATION = "addLocalNotification";
	public static final String REMOVELOCALNOTIFICATION = "removeLocalNotification";
	public static final String CLEARLOCALNOTIFICATIONS = "clearLocalNotifications";
	public static final String ADDTAGS = "addTags";
	public static final String DELETETAGS = "deleteTags";
	public static final String CLEANTAGS = "cleanTags";
	public static final String GETTAGS = "getTags";
	public static final String BINDUSER = "bindUser";
	public static final String DELETEUSER = "deleteUser";
	public static final String GETBINDUSER = "getBindUser";
	public static final String GETREGISTRATIONID = "getRegistrationId";
}
