/*
 * Reflection helpers for reaching modules known only by class name: checkClass tests that a class
 * loads, getInstance obtains its object, and invoke calls a Map-taking method on it. Failures
 * never propagate out of these methods; they log and return false or null, and invoke also reports
 * them through BCoreModuleManager as check/reportBase.
 */
package com.elvano.bcore.utils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ClassUtils {

	/** True when the class loads and is of the given type. */
	public static boolean checkClass(String className, Class<?> type) {
		try {
			return type.isAssignableFrom(Class.forName(className));
		} catch (Throwable e) {
			BCoreLog.w("class " + className + " not found");
			return false;
		}
	}

	/**
	 * An instance of the class, through its static getInstance() when it has one, else its no-arg
	 * constructor; null when neither works or it is not of the given type.
	 */
	public static Object getInstance(String className, Class<?> type) {
		try {
			Class<?> clazz = Class.forName(className);
			Object instance;
			try {
				// getMethod finds only public methods; a getInstance that is not static throws
				// here with something other than NoSuchMethodException, so the result is null and
				// the constructor is never tried.
				instance = clazz.getMethod("getInstance").invoke(null);
			} catch (NoSuchMethodException e) {
				Constructor<?> constructor = clazz.getDeclaredConstructor();
				// Lets a private constructor be used, e.g. for a class that has a private no-arg
				// constructor and no getInstance.
				constructor.setAccessible(true);
				instance = constructor.newInstance();
			}
			return type.isInstance(instance) ? instance : null;
		} catch (Throwable e) {
			BCoreLog.w("instance of " + className + " failed: " + e);
			return null;
		}
	}

	/**
	 * Calls the target's public method funcName that takes one parameter declared as Map, and
	 * returns its result. A null target, a missing method or a failing call gives null, and is
	 * reported through the modules' check hook as "reportBase".
	 */
	public static Object invoke(Object target, String moduleName, String funcName, Map<String, Object> params) {
		String error;
		if (target == null) {
			error = "no target";
		} else {
			try {
				// The parameter type must be exactly Map; a method declared with HashMap or Object
				// does not match.
				Method method = target.getClass().getMethod(funcName, Map.class);
				return method.invoke(target, params);
			} catch (NoSuchMethodException e) {
				error = "no method " + funcName + "(Map) in " + target.getClass().getName();
			} catch (InvocationTargetException e) {
				// Reports the exception the called method threw, not the reflective wrapper around
				// it.
				error = String.valueOf(e.getCause());
			} catch (Exception e) {
				error = e.toString();
			}
		}
		BCoreLog.w("invoke " + moduleName + "." + funcName + " failed: " + error);
		Map<String, Object> report = new HashMap<String, Object>();
		report.put("module_name", moduleName);
		report.put("func_name", funcName);
		report.put("exc_msg", error);
		BCoreModuleManager.getInstance().invoke("check", "reportBase", report);
		return null;
	}
}
