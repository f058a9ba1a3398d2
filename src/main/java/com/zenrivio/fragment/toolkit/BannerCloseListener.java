/*
 * Click listener that forwards a click on a banner's close view to that banner's onClose method.
 */
package com.zenrivio.fragment.toolkit;

import android.view.View;

class BannerCloseListener implements View.OnClickListener
{
    final BannerFragment banner;

    BannerCloseListener( final BannerFragment banner )
    {
        this.banner = banner;
    }

    public void onClick( final View view )
    {
        this.banner.onClose();
    }
}
