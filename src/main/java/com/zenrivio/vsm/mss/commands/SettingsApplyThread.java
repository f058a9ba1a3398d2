/*
 * Runs a settings command off the calling thread, sending its acknowledgement before the settings
 * are applied.
 */
package com.zenrivio.vsm.mss.commands;

class SettingsApplyThread extends Thread {
		
	final VsmSettingsCommand command;
	
	SettingsApplyThread(VsmSettingsCommand cmd) {
		command = cmd;
	}
	
	@Override
	public void run() {
		
		command.sendAck();
		command.applySettings();
	}
}
