package com.zenrivio.riskrating;

import android.content.Context;
import android.os.Handler;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Keeps the risk levels rated by the components and notifies observers
 * when the overall level changes.
 */

public class RiskRatingManager extends Observable implements LicenseObserver {
    
    /**
     * Single shared instance; the context from the first getInstance call is kept for all later
     * calls.
     */
    private static RiskRatingManager instance = null;
    private final Context context;
    private final Handler handler;
    private final HashMap<String, RiskLevel> levels = new HashMap<String, RiskLevel>();
    private RiskLevel level = RiskLevel.Safe;
    private final Runnable notifier = new ObserverNotifier(this);

    private RiskRatingManager(Context context) {
        this.context = context;
        this.handler = BackgroundWorker.getHandler();
    }
    
    /**
     * Caller must hold this object's monitor. Rebuilds the level from all ratings and notifies
     * only when the result differs.
     */
    private void recalculateLevel() {
        RiskLevel old = level;
        
        // subscription type 2 always means risk, otherwise the highest rated level wins
        if (2 == 
            LicenseManager.getInstance(this.context).getSubscriptionType()) {
            if (RiskLevel.Risk != level) {
                level = RiskLevel.Risk;
            }
        } else {
            level = RiskLevel.Safe;
            for (Map.Entry<String, RiskLevel> entry : levels.entrySet()) {
                if (entry.getValue().ordinal() > level.ordinal()) {
                    level = entry.getValue();
                }
            }
        }
        
        if (old != level) {
            notifyIfChanged();
        }
    }
    
    private void notifyIfChanged() {
        // A pending notification already covers this change; notifyObservers clears the changed
        // flag when it runs.
        if (! hasChanged()) {
            this.setChanged();
            // Observers are notified on the background worker's handler thread, not on the
            // caller's thread.
            handler.post(notifier);
        }
    }
    
    /**
     * Get instance of RiskRatingManager.
     * 
     * @param context A valid context of application.
     * @return RiskRatingManager object.
     */
    public static synchronized RiskRatingManager getInstance(Context context) {
        if (null == instance) {
            instance = new RiskRatingManager(context);
            LicenseManager.getInstance(context).registerLicenseObserver(instance);
        }
        return instance;
    }
    
    /**
     * Current RiskLevel object.
     * 
     * @return RiskLevel object.
     */
    public RiskLevel getLevel() {
        synchronized (this) {
            return level;
        }
    }

    /**
     * Handle license change event.
     */
    @Override
    public void onLicenseChanged() {
        synchronized (this) {
            recalculateLevel();
        }
    }
    
    /**
     * Set the risk level rated for a key.
     * 
     * @param key   Rating key
     * @param level Rated level
     */
    public void rate(String key, RiskLevel level) {
        synchronized (this) {
            RiskLevel oldLevel = levels.put(key, level);
            // Lowering a key's rating can lower the overall level only if that key held the top
            // level, and another key may still hold it, so a full recalculation is needed.
            if (null != oldLevel && oldLevel.ordinal() >= level.ordinal()) {
                if (oldLevel.ordinal() > level.ordinal()
                    && oldLevel.ordinal() == this.level.ordinal()) {
                    recalculateLevel();
                }
            } else if (level.ordinal() > this.level.ordinal()) {
                this.level = level;
                notifyIfChanged();
            }
        }
    }

    /**
     * Remove one rating record.
     * 
     * @param key   Rating key
     */
    public void remove(String key) {
        synchronized (this) {
            RiskLevel oldLevel = levels.remove(key);
            // A key that was not present still triggers a recalculation.
            if (null == oldLevel 
                || oldLevel.ordinal() == this.level.ordinal()) {
                recalculateLevel();
            }
        }
    }
  
}
