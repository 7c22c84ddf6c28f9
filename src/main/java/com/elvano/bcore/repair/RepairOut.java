/*
 * Reaches a class that is known only by its name as text, through ClassUtils.
 */
package com.elvano.bcore.repair;

import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class RepairOut {

	/** Calls method(Map) on the instance of the named class; null when the class is missing. */
	public static Object invoke(String className, String method, Map<String, Object> params) {
		Object target = ClassUtils.getInstance(className, Object.class);
		// The class name is passed as the module name, so a failed call is reported under it.
		return target == null ? null : ClassUtils.invoke(target, className, method, params);
	}
}
