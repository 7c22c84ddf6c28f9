/*
 * Reports a cancelled exit dialog back to the game as an "exit" module callback with code -142.
 */
package com.sdk.bridge;

import com.elvano.bcore.view.ButtonDialog;

class ExitCancelListener implements ButtonDialog.onCancelListener {
	final ResultDispatcher owner;

	ExitCancelListener(ResultDispatcher owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.sendModuleCallback("exit", -142, "exit cancel");
	}
}
