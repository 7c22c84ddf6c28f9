/*
 * Confirming the exit dialog first asks the platform handler to exit the game. Only then does it
 * report "exit" with code 1.
 */
package com.sdk.bridge;

import com.elvano.bcore.view.ButtonDialog;

class ExitConfirmListener implements ButtonDialog.onDefineListener {

	final ResultDispatcher owner;

	ExitConfirmListener(ResultDispatcher owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick() {
		PlatformHandler.getInstance().exitGame();
		owner.sendModuleCallback("exit", 1, "exit success");
	}
}
