/*
 * Click handler that asks the payment utility to check the payment mode for the activity hosting
 * the given renewal-expired banner fragment.
 */
package com.zenrivio.activation.fragments;

import android.view.View;

import com.ixsarix.utils.ODTUtils;

class CheckPaymentClickListener implements View.OnClickListener {
    final RenewalExpiredBannerFragment fragment;

    CheckPaymentClickListener(final RenewalExpiredBannerFragment instance) {
        fragment = instance;
    }

    @Override
    public void onClick(View view) {
        ODTUtils.checkPaymentMode(fragment.getActivity(), null, false);
    }
}
