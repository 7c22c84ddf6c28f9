/*
 * Delivers a result through the listener's onModuleInner instead of onModule, under "platform".
 * PlatformModule.runModuleInnerCallback posts this task to the UI thread.
 */
package com.sdk.bridge;

import com.elvano.bcore.base.BCoreLog;

class ModuleInnerCallbackTask implements Runnable {

	final PlatformModule module;
	final String moduleName;
	final String result;

	ModuleInnerCallbackTask(PlatformModule module, String moduleName, String result) {
		super();
		this.module = module;
		this.moduleName = moduleName;
		this.result = result;
	}

	@Override
	public void run() {
		BCoreLog.v("callback: " + moduleName + ", " + result);
		module.mModuleListener.onModuleInner("platform", moduleName, result);
	}
}
