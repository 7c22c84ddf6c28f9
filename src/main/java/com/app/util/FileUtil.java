/*
 * A single static pass-through that reads a named file via AppUtils.readFileToString with the
 * caller's context and returns its text.
 */
package com.app.util;

import android.content.Context;

import com.elvano.bcore.utils.AppUtils;

public class FileUtil {

	public FileUtil() {
	}

	/**
	 * 读取文件内容
	 * 
	 * @param context
	 * @param fileName
	 */
	public static String readFile(Context context,String fileName) {
		
		// Thin wrapper; missing-file and error behaviour come from AppUtils.readFileToString.
		return  AppUtils.readFileToString(context,fileName);

	}

	
}
