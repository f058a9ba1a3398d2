/*
 * On first creation, shows one toast for the email error stored in RegPolicyManager: one for a
 * duplicate address, one for an invalid address, and none for any other value.
 */
package com.ixsarix.fragments;

import android.content.Context;
import android.os.Bundle;

import com.zenrivio.fragment.FragmentEx;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.MessageUtils;

/**
 * A headless fragment that shows toast for invalid and duplicate email IDs.
 */
public class EMailErrorToastFragment extends FragmentEx {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when state is restored, so recreating the fragment, for example on rotation,
        // does not repeat the toast.
        if(savedInstanceState == null) {
            Context context = getActivity().getApplicationContext();
            RegPolicyManager rpm = RegPolicyManager.getInstance(context);
            // Reads the error once; the stored value is not cleared here.
            switch (rpm.getUserEmailError()) {
                case DuplicateEmail:
                    MessageUtils.displayToast(context, Constants.ToastID.EMAIL_DUPLICATE);
                    break;
                case InvalidEmail:
                    MessageUtils.displayToast(context, Constants.ToastID.EMAIL_INVALID);
                    break;
                default:
                    break;
            }
        }
    }
}
