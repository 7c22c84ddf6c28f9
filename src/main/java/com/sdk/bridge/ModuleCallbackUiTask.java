/*
 * Delivers a module result to the listener's onModule under "platform" with no wait for resume.
 * PlatformModule.runModuleCallbackOnUi posts this task to the UI thread.
 */
package com.sdk.bridge;

import com.elvano.bcore.base.BCoreLog;

class ModuleCallbackUiTask implements Runnable {

	final PlatformModule module;
	final String moduleName;
	final String result;

	ModuleCallbackUiTask(PlatformModule module, String moduleName, String result) {
		super();
		this.module = module;
		this.moduleName = moduleName;
		this.result = result;
	}

	@Override
	public void run() {
		BCoreLog.v("callback: " + moduleName + ", " + result);
		module.mModuleListener.onModule("platform", moduleName, result);
	}
}
