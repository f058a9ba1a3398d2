/*
 * Invisible fragment that refreshes branding images. onCreate queues a CoBrandingRefresh job on a
 * background worker. prepareBrandingImages saves the branding files when their marker file is
 * missing, loads two of them, and posts a BannerBrandingUpdater to the UI thread.
 */
package com.ixsarix.managers;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.fragment.FragmentEx;

public class CoBrandingFragment extends FragmentEx {
    
    /**
     * Reloading branding image from internal storage 
     */
    final void prepareBrandingImages() {
        
        Activity activity = this.getActivity();
        // getActivity returns null once the fragment is detached, so the whole refresh is skipped
        // in that case.
        if (activity != null) {
            if (!BrandManager.isBrandingFilesExists(activity))
                BrandManager.saveBrandingImages(activity);
            
            Drawable bottomDrawable = BrandManager.getDrawable(activity, BrandManager.BANNER_WHITE_BG);
            Drawable rightDraw = BrandManager.getDrawable(activity, BrandManager.SPLASH_BOTTOM_LEFT);
            activity.runOnUiThread(new BannerBrandingUpdater(this, activity, bottomDrawable, rightDraw));
        }       
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);      
        BackgroundWorker.submit(new CoBrandingRefresh(this));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare View marked GONE takes no layout space, so the fragment adds nothing visible to
        // the screen.
        View view = new View(this.getActivity().getApplicationContext());
        view.setVisibility(View.GONE);
        return view;
    }
}
