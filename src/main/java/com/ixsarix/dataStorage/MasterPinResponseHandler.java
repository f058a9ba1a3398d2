/*
 * Handles the server's reply to the user-update command. It logs the reply and stores the master
 * PIN given at construction through the policy manager, but only when the reply text is non-empty;
 * it returns true either way.
 */
package com.ixsarix.dataStorage;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.command.Command;
import com.zenrivio.debug.Tracer;
import com.ixsarix.managers.ExecuteAfterServerResponse;
import com.ixsarix.utils.DebugUtils;

final class MasterPinResponseHandler implements ExecuteAfterServerResponse {
	private final PolicyManager policyManager;
	private final String masterPin;

	MasterPinResponseHandler(final PolicyManager paramPolicyManager,
			final String paramMasterPin) {
		policyManager = paramPolicyManager;
		masterPin = paramMasterPin;
	}

	@Override
	@SuppressWarnings("unused")
	public boolean executeAfterServerResponds(Context context,
			String serverContent, Command[] command) {
		Tracer.d("WSConfigManager",
				"User update command: Server reply: " + serverContent);
		if (!TextUtils.isEmpty(serverContent)) {
			DebugUtils.DebugLog("WSConfigManager",
					"User update command: Server reply: " + serverContent);
			policyManager.setMasterPIN(masterPin);
		}
		return true;
	}
}
