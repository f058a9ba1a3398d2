/*
 * Shared UI helpers for the privacy screens. It defines fixed colors and alpha levels, maps URL
 * reputation codes to drawables and strings, sets thread priorities for scanning and refreshing,
 * and provides routines that dim or hide icons. setIconState drives a list row: it shows either a
 * red URL warning or six permission icons, each enabled or dimmed through setIconImage according
 * to the AppScore category scores.
 */
package com.zenrivio.mobile.privacy;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mobile.privacy.db.AppScore;
import com.zenrivio.resources.R;

public class UIUtil {
    public static final int UI_REFRESH_INTERVAL = 500;
    
    public static int COLOR_GREEN  = 0xFF25900F;
    public static int COLOR_YELLOW = 0xFFFFF352;
    public static int COLOR_RED    = 0xFFAA0828;    
    public static int BUTTON_GREEN = 0xFF33CC14;
    public static int BUTTON_RED   = 0xFFF20C3A;
    /**
     * ImageView.setAlpha(int) takes 0 to 255, so ENABLED is fully opaque and DISABLED draws at
     * about 29% (75/255).
     */
    public static int ENABLED      = 0xFF;
    public static int DISABLED     = 75;
    
    
    //set the normal or disabled icon images to releated views
    private static void setIconImage(View view,int id, int drawid, boolean enabled) {
        ImageView imageView = (ImageView)view.findViewById(id);
        // On API level 7 and below, a disabled icon is replaced with a blank drawable instead of
        // being dimmed. Newer levels keep the icon and set its alpha.
        if (Build.VERSION.SDK_INT <= 7) {
            if (enabled) {
                imageView.setImageResource(drawid);
            } else {
                imageView.setImageResource(R.drawable.aa_blank);
            }
        } else {
            imageView.setImageResource(drawid);
            if (enabled) {
                imageView.setAlpha(ENABLED);
            } else {
                imageView.setAlpha(DISABLED);
            }
        }
    }
    
    /**
     * Codes -1 and 2 give the no-rating icon, 0 and 1 give the green one, and any other value, for
     * example 3, gives the red one.
     */
    public static int getDrawableIdForUrlReputation(int urlRep) {
	int iconId = R.drawable.aa_url_red;
	switch (urlRep) {
	case -1:
	case 2:
	    iconId = R.drawable.aa_url_no;
	    break;
	case 0:
	case 1:
	    iconId = R.drawable.aa_url_green;
	    break;
	default:
	    iconId = R.drawable.aa_url_red;
	    break;
	}
    	return iconId;
        }
        
        /**
         * Fixed priority for scan threads, below Thread.NORM_PRIORITY (5).
         */
        public static int getScanThreadPriority() {
            return 3;
        }

    /**
     * Uses the same code groups as getDrawableIdForUrlReputation, except that -1 and 2 get
     * separate strings.
     */
    public static int getStringIdForUrlReputation(int urlRep) {
	int stringId = R.string.aa_internet_reputation_bad;
	switch (urlRep) {
	case -1:
	    stringId = R.string.aa_internet_reputation_unknown;
	    break;
	case 0:
	case 1:
	    stringId = R.string.aa_internet_reputation_good;
	    break;
	case 2:
	    stringId = R.string.aa_internet_reputation_url_unrated;
	    break;
	default:
	    stringId = R.string.aa_internet_reputation_bad;
	    break;
	}
    	return stringId;
        }
        
        public static int getUIRefreshThreadPriority() {
            // With the main thread at the default priority 5, this returns 4.
            int mainThreadPriority = Looper.getMainLooper().getThread().getPriority();
            
            // The criteria here is us being 1 less than UI thread
            int priority = mainThreadPriority -1;
            Tracer.d("UIUtil", "mainThreadPriority = " + mainThreadPriority + " priority = " + priority);

            return priority;
        }
        
 
    //show the view fully opaque or dimmed depending on the state
    public static void setAccessState(ImageView view, int state) {
        // Any positive state counts as enabled; zero and negative values are dimmed.
        if (state > 0) {
            view.setAlpha(ENABLED);
        } else {
            view.setAlpha(DISABLED);
        }
   }
    
    public static void setColorForUrlReputation(ImageView view, int trustLevel) {
    	// Trust levels 1 to 4 choose green, gray, yellow and red; any other value leaves the
    	// current image unchanged.
    	switch (trustLevel) {
    	case 1:
    		view.setImageResource(R.drawable.aa_urldetail_green);
    		break;
        case 2:   
        	view.setImageResource(R.drawable.aa_urldetail_gray);
        	break;
        case 3:
            view.setImageResource(R.drawable.aa_urldetail_yellow);
            break;
        case 4:
        	view.setImageResource(R.drawable.aa_urldetail_red);
        	break;
        default:
        	break;
        }
    }
    
    //Set icons icon to different possible different statuses:normal/alert/disabled
    public static void setIconState(View view, AppScore data) {
        // These lookups expect the row layout to contain both containers.
        LinearLayout iconcontainer = (LinearLayout)view.findViewById(R.id.iconContainer);
        LinearLayout urlcontainer = (LinearLayout)view.findViewById(R.id.urlContainer);

        // A null score hides both containers. A bad URL reputation shows only the URL warning, and
        // any other score shows only the permission icons, so with non-null data exactly one
        // container is visible.
        if (data == null) {
        	iconcontainer.setVisibility(View.GONE);
        	urlcontainer.setVisibility(View.GONE);
        } else if (data.isBadUrlReputation()) {
        	iconcontainer.setVisibility(View.GONE);
        	urlcontainer.setVisibility(View.VISIBLE);
        	
            ImageView imageView = (ImageView)view.findViewById(R.id.icon_url);
        	imageView.setImageResource(R.drawable.aa_url_red);
        	
        	TextView textView = (TextView)view.findViewById(R.id.detail_url);
            textView.setText(R.string.aa_internet_reputation_bad);
        } else {
        	urlcontainer.setVisibility(View.GONE);
        	iconcontainer.setVisibility(View.VISIBLE);
        	
            // Each icon is enabled when its category score is positive. A score of 0 shows it
            // dimmed, or blank on API level 7 and below.
            UIUtil.setIconImage(view, R.id.icon_location,      R.drawable.aa_location,      data.locationScore()      > 0 ? true : false);
            UIUtil.setIconImage(view, R.id.icon_communication, R.drawable.aa_communication, data.communicationScore() > 0 ? true : false);
            UIUtil.setIconImage(view, R.id.icon_contacts,      R.drawable.aa_contacts,      data.contactsScore()      > 0 ? true : false);
            UIUtil.setIconImage(view, R.id.icon_accounts,      R.drawable.aa_accounts,      data.accountsScore()      > 0 ? true : false);
            UIUtil.setIconImage(view, R.id.icon_calendar,      R.drawable.aa_calendar,      data.calendarScore()      > 0 ? true : false);
            UIUtil.setIconImage(view, R.id.icon_device,        R.drawable.aa_device,        data.deviceScore()        > 0 ? true : false);
        }
    }
    
    //show the view fully opaque or dimmed depending on the state
    public static void setTransmitState(ImageView view, int state) {
        // Follows the same rule as setAccessState: a positive state is opaque and anything else is
        // dimmed.
        if (state > 0) {
            view.setAlpha(ENABLED);
        } else {
            view.setAlpha(DISABLED);
        }
    }
}
