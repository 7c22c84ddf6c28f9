/*
 * Logs through android.util.Log at five levels, each gated by its own static flag, under a tag
 * built from a stack frame of the caller. By default only warnings and errors are written. The
 * flags can be switched as a group by internalOpen and internalRevert, and setOpenLog changes only
 * the info level. initClientLog can also set them from a value read from a content provider, which
 * marks the logger as controlled, can send verbose and debug output to the info level and can
 * change the URL type in BCoreUrls.
 */
package com.elvano.bcore.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class BCoreLog {

	private static final String TAG = "bcore";

	private static boolean allowV = false;
	private static boolean allowD = false;
	private static boolean allowI = false;
	private static boolean allowW = true;
	private static boolean allowE = true;

	/**
	 * Once setDebugLog sets this it stays true: tags then name the class and method instead of the
	 * file, and setOpenLog is ignored.
	 */
	private static boolean isControl = false;
	/**
	 * When true, v, d and their p and tagged variants are written at info level instead, so they
	 * appear only if allowI is set.
	 */
	private static boolean isLogUp = false;

	private static String genTag() {
		// Index 4 is a fixed call depth meant to land on the code that called the public log
		// method; adding or removing a method between that caller and here changes which frame is
		// named.
		StackTraceElement element = Thread.currentThread().getStackTrace()[4];

		StringBuffer str = new StringBuffer(TAG);

		BCoreLog.control(str, element);

		return str.toString();
	}

	private static String genTagPre() {
		// Reads one frame further up, the caller's caller, only when the stack is deep enough to
		// have it.
		if (Thread.currentThread().getStackTrace().length < 6) {
			return TAG + ": no previous";
		}

		StackTraceElement element = Thread.currentThread().getStackTrace()[5];

		StringBuffer str = new StringBuffer(TAG);

		BCoreLog.control(str, element);

		return str.toString();
	}

	private static String genTag(String prefix) {
		StackTraceElement element = Thread.currentThread().getStackTrace()[4];

		StringBuffer str = new StringBuffer(TAG);

		BCoreLog.control(str, element);

		return str.append(": " + prefix).toString();
	}

	/**
	 * Appends class.method(L:n) while under client control and file(L:n) otherwise, e.g. "bcore:
	 * Foo.java(L:42)".
	 */
	private static void control(StringBuffer str, StackTraceElement element) {
		if (element == null) {
			str.append("no ele");
			return;
		}
		if (isControl) {
			str.append(": " + element.getClassName());
			str.append("." + element.getMethodName());
			str.append("(L:" + element.getLineNumber() + ")");
		} else {
			str.append(": " + element.getFileName());
			str.append("(L:" + element.getLineNumber() + ")");
		}
	}

	public static void v(String msg) {
		if (isLogUp) {
			i(msg);
			return;
		}
		if (!allowV)
			return;
		// A null message is replaced by a placeholder text.
		Log.v(genTag(), msg != null ? msg : "msg is empty");
	}

	@Deprecated
	public static void v(String tag, String msg) {
		if (isLogUp) {
			i(tag, msg);
			return;
		}
		if (!allowV)
			return;
		Log.v(genTag(tag), msg != null ? msg : "msg is empty");
	}

	public static void vp(String msg) {
		if (isLogUp) {
			ip(msg);
			return;
		}
		if (!allowV)
			return;
		// The p variants write two lines, the first tagged with the caller's caller and the second
		// with the caller.
		Log.v(genTagPre(), msg != null ? msg : "msg is empty");
		Log.v(genTag(), msg != null ? msg : "msg is empty");
	}

	public static void d(String msg) {
		if (isLogUp) {
			i(msg);
			return;
		}
		if (!allowD)
			return;
		Log.d(genTag(), msg != null ? msg : "msg is empty");
	}

	@Deprecated
	public static void d(String tag, String msg) {
		if (isLogUp) {
			i(tag, msg);
			return;
		}
		if (!allowD)
			return;
		Log.d(genTag(tag), msg != null ? msg : "msg is empty");
	}

	public static void dp(String msg) {
		if (isLogUp) {
			ip(msg);
			return;
		}
		if (!allowD)
			return;
		Log.d(genTagPre(), msg != null ? msg : "msg is empty");
		Log.d(genTag(), msg != null ? msg : "msg is empty");
	}

	public static void i(String msg) {
		if (!allowI)
			return;
		Log.i(genTag(), msg != null ? msg : "msg is empty");
	}

	@Deprecated
	public static void i(String tag, String msg) {
		if (!allowI)
			return;
		Log.i(genTag(tag), msg != null ? msg : "msg is empty");
	}

	public static void ip(String msg) {
		if (!allowI)
			return;
		Log.i(genTagPre(), msg != null ? msg : "msg is empty");
		Log.i(genTag(), msg != null ? msg : "msg is empty");
	}

	public static void w(String msg) {
		if (!allowW)
			return;
		Log.w(genTag(), msg != null ? msg : "msg is empty");
	}

	@Deprecated
	public static void w(String tag, String msg) {
		if (!allowW)
			return;
		Log.w(genTag(tag), msg != null ? msg : "msg is empty");
	}

	public static void wp(String msg) {
		if (!allowW)
			return;
		Log.w(genTagPre(), msg != null ? msg : "msg is empty");
		Log.w(genTag(), msg != null ? msg : "msg is empty");
	}

	public static void e(String msg) {
		if (!allowE)
			return;
		Log.e(genTag(), msg != null ? msg : "msg is empty");
	}

	@Deprecated
	public static void e(String tag, String msg) {
		if (!allowE)
			return;
		Log.e(genTag(tag), msg != null ? msg : "msg is empty");
	}

	public static void ep(String msg) {
		if (!allowE)
			return;
		Log.e(genTagPre(), msg != null ? msg : "msg is empty");
		Log.e(genTag(), msg != null ? msg : "msg is empty");
	}

	public static void internalOpen() {
		allowV = true;
		allowD = true;
		allowI = true;
		allowW = true;
		allowE = true;
	}

	/**
	 * Restores the default levels but leaves isControl and isLogUp unchanged.
	 */
	public static void internalRevert() {
		allowV = false;
		allowD = false;
		allowI = false;
		allowW = true;
		allowE = true;
	}

	/**
	 * Changes only the info level, and only while no client control value has been applied.
	 */
	public static void setOpenLog(boolean open) {
		if (isControl)
			return;
		allowI = open;
	}

	// ////////////// client log control

	private static final String PROVIDER_URI = "content://com.elvano.bcore.control/info/1";
	private static final String PROVIDER_COL = "bcore_log";

	/**
	 * Reads the bcore_log column of the first row from a content provider; a failed query, an
	 * empty cursor or an empty value leaves all flags unchanged.
	 */
	public static void initClientLog(Context ctx) {
		ContentResolver contentResolver = ctx.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(Uri.parse(PROVIDER_URI), null, null,
					null, null);
		} catch (Exception e) {
			w("init client log Exception: " + e.toString());
		}
		String key = null;
		if (cursor != null) {
			if (cursor.getCount() <= 0) {
				cursor.close();
				return;
			}

			if (cursor.moveToNext()) {
				key = cursor.getString(cursor.getColumnIndex(PROVIDER_COL));
			}
			i("client logcontrol info: " + key);
			if (TextUtils.isEmpty(key)) {
				cursor.close();
				return;
			}

			setDebugLog(key);
		}
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Matches flags as substrings and only ever switches them on, e.g. "dw" enables debug and
	 * warn, and "dh" enables debug as well as selecting URL_TYPE_DH because it contains d.
	 */
	private static void setDebugLog(String key) {

		if (key.contains("all")) {
			allowV = true;
			allowD = true;
			allowI = true;
			allowW = true;
			allowE = true;
		} else {
			if (key.contains("v"))
				allowV = true;
			if (key.contains("d"))
				allowD = true;
			if (key.contains("i"))
				allowI = true;
			if (key.contains("w"))
				allowW = true;
			if (key.contains("e"))
				allowE = true;
		}
		if (key.contains("up")) {
			isLogUp = true;
		}
		// Any non-empty value marks the logger as controlled, even one that enables no level.
		isControl = true;

		// dh is checked before jh, so a value containing both selects URL_TYPE_DH.
		if (key.contains("dh")) {
			BCoreUrls.getInstance().mUrlType = BCoreUrls.URL_TYPE_DH;
		} else if (key.contains("jh")) {
			BCoreUrls.getInstance().mUrlType = BCoreUrls.URL_TYPE_JH;
		}
	}
}
