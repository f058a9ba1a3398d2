/*
 * Acts on the Next button of the license list. It takes the license at the adapter's selected
 * position, stores its provisioning id as the temporary id and its device id as the device
 * nickname, then moves activation on. When dynamic branding is done, a license with a hardware id
 * adds a device-name field and opens dialog 2, and one without it sets state 7. Otherwise the
 * temporary id is made permanent and the state becomes 13.
 */
package com.zenrivio.activation;

import android.view.View;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mss.registration.commands.MActivateCommand;
import com.zenrivio.registration.storage.RegPolicyManager;

class LicenseNextClickListener implements View.OnClickListener 
{
	final LicensesState state;
	
	LicenseNextClickListener(LicensesState state)
	{
		this.state = state;
	}

	@Override
	public void onClick(View v) 
	{
		
		RegPolicyManager regPolicyManager = RegPolicyManager.getInstanceOnly(state.activity.getApplicationContext());
		int selectedLicensePos = state.licenseAdapter.getSelectedPosition();
		// When the selected position is -1 the click does nothing, including no state change.
		if (selectedLicensePos != -1)
		{
			License selectedLicense = state.activationManager.retrieveLicenses().get(selectedLicensePos);
			String provId = String.valueOf(selectedLicense.getProvisioningId());
			// The "-1" string becomes empty: an id of -1 is stored as "" and an id of 42 is stored
			// as "42".
			provId = provId.compareTo("-1") == 0 ? "" : provId;
			
			//Set the license id here.
			state.regPolicy.setTempProvisioningId(provId);
			regPolicyManager.setDeviceNickname(selectedLicense.getDeviceId());

			if (regPolicyManager.isDynamicBrandingDone() == true)
			{
				// An empty hardware id string selects the branch that sets state 7.
				if(selectedLicense.getHardwareId().toString().compareTo("")!=0)
				{
					state.activationManager.addActivationField(MActivateCommand.Keys.dfn.toString(), selectedLicense.getDeviceId());
					state.activity.showDialog(2);
				}
				else
				{
					Tracer.d("LicensesState", "Create IxsaRix device name and PIN as license has been selected...");
					state.activationManager.setNewState(7);
				}
			}
			else
			{
				// Only this branch copies the temporary provisioning id into the permanent one;
				// the branded branches leave it temporary.
				regPolicyManager.setProvisioningId(regPolicyManager.getTempProvisioningId());
				state.activationManager.setNewState(13);
			}	
		}
	}
}
