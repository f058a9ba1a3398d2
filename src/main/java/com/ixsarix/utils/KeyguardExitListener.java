/*
 * Handles the result of a keyguard exit request by re-enabling the keyguard through
 * ManageKeyguard, then calling the stored callback only when the exit succeeded.
 */
package com.ixsarix.utils;

import android.app.KeyguardManager;

final class KeyguardExitListener
        implements
        KeyguardManager.OnKeyguardExitResult {

    final ManageKeyguard.LaunchOnKeyguardExit exitCallback;

    KeyguardExitListener(ManageKeyguard.LaunchOnKeyguardExit callback) {
        this.exitCallback = callback;
    }

	/*
     * (non-Javadoc)
	 * 
	 * @see
	 * android.app.KeyguardManager.OnKeyguardExitResult#onKeyguardExitResult(
	 * boolean)
	 */
    @Override
    public void onKeyguardExitResult(boolean success) {
        // Runs before the success check, so the keyguard is re-enabled on both outcomes.
        ManageKeyguard.reenableKeyguard();
        if (success) {
            // user successfully dismissed the keyguard.
            DebugUtils.DebugLog("WSManageKeyguard", "Keyguard exited securely");
            this.exitCallback.LaunchOnKeyguardExitSuccess();
        } else {
            // On failure nothing else happens and the callback is never invoked.
            DebugUtils.DebugLog("WSManageKeyguard", "Keyguard exit failed");
            // keyguard still active.
        }
    }
}
