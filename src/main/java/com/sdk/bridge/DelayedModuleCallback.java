/*
 * Runs on the module's callback thread and holds a module result while the module is paused,
 * polling every 150 ms. Once resumed, it hands the result to the UI thread through
 * ModuleCallbackDispatch. The result is dropped if the activity is null or finishing, checked
 * while waiting and again just before dispatch.
 */
package com.sdk.bridge;

import android.app.Activity;

class DelayedModuleCallback implements Runnable {

	final PlatformModule module;
	final String moduleName;
	final String result;

	DelayedModuleCallback(PlatformModule module, String moduleName, String result) {
		super();
		this.module = module;
		this.moduleName = moduleName;
		this.result = result;
	}

	@Override
	public void run() {
		// wait until the module is resumed again, unless the activity goes away
		while (!module.resumed) {
			Activity acty = PlatformModule.getInstance().getActivity();
			if (null == acty) {
				return;
			} else if (acty.isFinishing()) {
				return;
			}
			try {
				Thread.sleep(150L);
			} catch (InterruptedException e) {
				// An interrupt only restarts the loop.
				continue;
			}
		}
		Activity acty = PlatformModule.getInstance().getActivity();
		if (null != acty) {
			if (acty.isFinishing()) {
				return;
			}
			acty.runOnUiThread(new ModuleCallbackDispatch(this));
		}
	}
}
