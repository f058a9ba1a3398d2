/*
 * Welcome banner that recolours the parent's banner view with renewal_green and swaps the close
 * button image. Its text is ws_success_message_renistall when ActivationActivity.isBrandingChecked
 * is set, or ws_success_message otherwise.
 */
package com.zenrivio.activation;

import android.content.Context;

import com.zenrivio.activation.WelcomeActivity.CloseableWelcomeBanner.OnCloseClickListener;
import com.zenrivio.resources.R;

class RenewalWelcomeBanner extends WelcomeActivity.CloseableWelcomeBanner {

	public RenewalWelcomeBanner(Context context,
			OnCloseClickListener onCloseClickListener) {
		super(context, onCloseClickListener);
		this.bannerView.setBackgroundColor(this.context.getResources().getColor(
				R.color.renewal_green));
		if(ActivationActivity.isBrandingChecked){
			this.welcomeText.setText(R.string.ws_success_message_renistall);
		}
		else
			this.welcomeText.setText(R.string.ws_success_message);
		this.closeButton.setImageResource(R.drawable.ws_gc);
	}
}
