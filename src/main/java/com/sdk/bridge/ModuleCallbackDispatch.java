/*
 * Runs on the UI thread for DelayedModuleCallback. It logs the stored name and result and passes
 * them to the module listener's onModule under "platform".
 */
package com.sdk.bridge;

import com.elvano.bcore.base.BCoreLog;

class ModuleCallbackDispatch implements Runnable {

	final DelayedModuleCallback parent;

	ModuleCallbackDispatch(DelayedModuleCallback parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		BCoreLog.v("callback: " + parent.moduleName + ", " + parent.result);
		parent.module.mModuleListener.onModule("platform", parent.moduleName, parent.result);
	}
}
