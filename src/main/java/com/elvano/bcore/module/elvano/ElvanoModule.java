/*
 * Serves configuration values to callers through getValue, which reads them from ConfigHandler by
 * the key the caller passes; one shared instance serves the whole process.
 */
package com.elvano.bcore.module.elvano;

import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.module.config.ConfigHandler;

import java.util.Map;

/**
 * The "elvano" module: the operator's values (opid, opgameid) from the game's settings.
 */
public class ElvanoModule extends BCoreModule {

	private ElvanoModule() {
	}

	/**
	 * Holder class: the JVM creates mInstance once, when getInstance first touches it, with no
	 * locking needed.
	 */
	private static class InstanceImpl {
		private static final ElvanoModule mInstance = new ElvanoModule();
	}

	public static ElvanoModule getInstance() {
		return InstanceImpl.mInstance;
	}

	@Override
	public String getModuleName() {
		return "elvano";
	}

	/** The value named by params' "key"; null when absent. */
	public String getValue(Map<String, Object> params) {
		Object key = params == null ? null : params.get("key");
		return key == null ? null : ConfigHandler.getInstance().getConfigInfo(key.toString(), null);
	}
}
