/*
 * Closes the welcome banner. It clears the adapter's extended item view and tells the adapter its
 * data changed so the list redraws. It then removes the banner's view from the list header.
 */
package com.zenrivio.activation;

import com.zenrivio.activation.WelcomeActivity.CloseableWelcomeBanner.OnCloseClickListener;

class WelcomeBannerCloseListener implements OnCloseClickListener {

	final WelcomeActivity activity;

	WelcomeBannerCloseListener(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCloseClick() {
		this.activity.adapter.setExtendItemView(null);

		this.activity.adapter.notifyDataSetChanged();
		this.activity.getListView().removeHeaderView(this.activity.welcomeBanner.getBannerView());
	}
}
