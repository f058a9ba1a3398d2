/*
 * Swaps the activity's banner image and the branding label's leading icon for the two drawables it
 * was given. The banner view's layout box is first sized from the drawable it currently shows, and
 * only then is the new image set. The branding drawable goes on the text view's left side with its
 * intrinsic bounds. Because it changes views, run() has to execute on the UI thread, for example
 * through runOnUiThread.
 */
package com.ixsarix.managers;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;

class BannerBrandingUpdater implements Runnable {
	
	final CoBrandingFragment fragment;
	final Activity activity;
	final Drawable bannerDrawable;
	final Drawable brandingDrawable;
	
	BannerBrandingUpdater(final CoBrandingFragment fragment,
			final Activity activity, final Drawable bannerDrawable,
			final Drawable brandingDrawable) {
		this.fragment = fragment;
		this.activity = activity;
		this.bannerDrawable = bannerDrawable;
		this.brandingDrawable = brandingDrawable;
	}
	
	@Override
	public void run() {
		updateBannerOnUIThread();
	}
	
	/**
	 * Each view is looked up, null-checked and type-checked on its own, so a layout that lacks
	 * either view or uses another view type just skips that half.
	 */
	private void  updateBannerOnUIThread () {
		final View bannerView = activity.findViewById(R.id.banner);
		if (bannerView != null && bannerView instanceof ImageView) {
			Drawable teml = ((ImageView)bannerView).getDrawable();
			ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
			// Size comes from the image being replaced, not from bannerDrawable: an old 320x50
			// image fixes the box at 320x50 whatever the new drawable's size.
			layoutParams.height = teml.getIntrinsicHeight();
			layoutParams.width = teml.getIntrinsicWidth();
			bannerView.setLayoutParams(layoutParams);			
			((ImageView) bannerView).setImageDrawable(bannerDrawable);
			if (Tracer.isLoggable("CoBrandingFragment", Log.DEBUG)) {
				Tracer.d("CoBrandingFragment", "Set banner size to: h = " + Integer.toString(layoutParams.height) + ", w = " + Integer.toString(layoutParams.width));
			}
		}
		final View brandingView = activity.findViewById(R.id.branding);
		if (brandingView != null && brandingView instanceof TextView) {
			((TextView) brandingView).setCompoundDrawablesWithIntrinsicBounds(brandingDrawable, null, null, null);
		}
	}
}
