/*
 * setLogEnabled passes its flag straight to BCoreLog.setOpenLog; no filtering or formatting
 * happens here, so each level method is a one-line forward.
 */
package com.app.util;

import com.elvano.bcore.base.BCoreLog;

/**
 * Thin static wrappers that pass the tag and message unchanged to the matching BCoreLog method.
 */
public class LogUtil {

	
	 public static void debug(String TAG,String msg){
		 BCoreLog.d(TAG,msg);
	  }
	 
	 public static void setLogEnabled(boolean logEnabled)
	 {
		 BCoreLog.setOpenLog(logEnabled);
	 }
	 
	 public static void info(String TAG,String msg){
		 BCoreLog.i(TAG,msg);
	  }
	 
	 public static void verbose(String TAG,String msg){
		 BCoreLog.v(TAG,msg);
	  }
	 
	 public static void error(String TAG,String msg){
		 BCoreLog.e(TAG,msg);
	  }
	 
	 public static void warn(String TAG,String msg){
		 BCoreLog.w(TAG,msg);
	  }

}
