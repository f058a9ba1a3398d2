/*
 * Keeps a list of phone-number items in a storage database and mirrors it into an in-memory
 * pattern matcher, so that match() can answer without reading storage. open() must run first. It
 * creates the storage, fills a PostfixMap from every stored item through initStrategy, and only
 * then registers with FeatureManager. Each change checks configurability, writes storage, updates
 * the matcher under the lock on this, and then notifies a snapshot of the listeners. Numbers pass
 * through the standardizer on every insert, delete and lookup, so stored and queried numbers are
 * compared in the same form.
 */
package com.zenrivio.csf.frame;

import android.content.Context;

import com.zenrivio.csf.ext.invoker.PhoneNumberStandardizerInvoker;
import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.algorithm.PatternMatch;
import com.zenrivio.utils.algorithm.PostfixMap;
import com.zenrivio.utils.feature.FeatureBase;
import com.zenrivio.utils.feature.FeatureManager;

import java.util.LinkedList;
import java.util.List;

abstract class AbsFirewallBWList extends FeatureBase implements FirewallBWList, FirewallComponent
{
    private String logTag = "AbsFirewallBWList";
    /**
     * Mask values are bit flags that combine with OR: MASK_INCOMING_CALL | MASK_INCOMING_SMS =
     * 0x05 covers incoming calls and SMS but not outgoing calls.
     */
    public static final int MASK_INCOMING_CALL = 0x01;
    public static final int MASK_OUTGOING_CALL = 0x02;
    public static final int MASK_INCOMING_SMS = 0x04;
    
    /**
     * Guarded by its own monitor, which is separate from the lock on this that guards the matcher
     * and the standardizer.
     */
    protected final List<OnChangeListener> mListeners = new LinkedList<OnChangeListener>();
    protected BWListStorage mStorage;
    protected PatternMatch mMatchStrategy;
    protected PhoneNumberStandardizerInvoker mStandardizerInvoker;
    
    protected abstract String getStorageDBName();
    
    public AbsFirewallBWList(String featureId) {
        super(featureId, true, true);
    }
    
    public void open(FirewallFrame frame) {
        Context appContext = frame.getApplicationContext();
        mStorage = new BWListDB(appContext, getStorageDBName());
        // The matcher is built and filled under the same lock that match() takes, so a concurrent
        // lookup never sees a half-filled matcher.
        synchronized (this)
        {
            mMatchStrategy = new PostfixMap();
            mStandardizerInvoker = new PhoneNumberStandardizerInvoker(appContext);
            initStrategy();
        }
        
        FeatureManager.getInstance().registerFeature(this);
    }

    public void close() {
        FeatureManager.getInstance().unregisterFeature(this);
    }

    public void add(BWItem item) throws IllegalAccessException {
        checkFeatureConfigurable();
        Tracer.d(logTag, "Add number " + item.mNumber + " to " + this.getStorageDBName());
        if (item.mNumber == null || item.mNumber.length() == 0) {
            throw new IllegalArgumentException("mNumber is empty");
        }
        
        // The matcher and the listeners are touched only when storage reports that the add
        // succeeded; a false result returns silently.
        if (mStorage.add(item)) {
            synchronized (this) {
                mMatchStrategy.addPattern(mStandardizerInvoker.standardizePhoneNumber(item.mNumber), item.mMask);
            }
            // Listeners are called on an array copied out of the list lock, so a listener may
            // register or unregister during its callback; null means none are registered.
            OnChangeListener[] listeners = getAllOnChangeListeners();
            if (listeners == null) return;
            for (OnChangeListener listener: listeners) {
                listener.onAdded(item);
            }
        }
    }

    public void delete(BWItem item) throws IllegalAccessException {
        checkFeatureConfigurable();
        mStorage.delete(item);
        synchronized (this) {
            mMatchStrategy.deletePattern(mStandardizerInvoker.standardizePhoneNumber(item.mNumber), item.mMask);
        }
        
        OnChangeListener[] listeners = getAllOnChangeListeners();
        if (listeners == null) return;
        for (OnChangeListener listener: listeners) {
            listener.onDeleted(item);
        }
    }

    /**
     * Storage removes the whole batch in one call, and each listener then gets a single onDeleted
     * call with the full array rather than one call per item.
     */
    public void delete(BWItem[] items) throws IllegalAccessException {
        checkFeatureConfigurable();
        mStorage.delete(items);
        synchronized (this) {
            for (int i = 0; i < items.length; i++) {
                mMatchStrategy.deletePattern(mStandardizerInvoker.standardizePhoneNumber(items[i].mNumber), items[i].mMask);
            }
        }
        
        OnChangeListener[] listeners = getAllOnChangeListeners();
        if (listeners == null) return;
        for (OnChangeListener listener: listeners) {
            listener.onDeleted(items);
        }
    }

    public void update(BWItem oldItem, BWItem newItem) throws IllegalAccessException {
        checkFeatureConfigurable();
        if (newItem.mNumber == null || newItem.mNumber.length() == 0) {
            throw new IllegalArgumentException("mNumber is empty");
        }
        if (mStorage.update(oldItem, newItem)) {
            // The pattern swap is skipped when both number and mask are unchanged, but listeners
            // are still notified because storage reported success.
            if (!oldItem.mNumber.equals(newItem.mNumber) || oldItem.mMask != newItem.mMask) {
                synchronized (this) {
                    // The old item's standardized number and mask are removed before the new ones
                    // go in, so the pattern added earlier is the one dropped.
                    mMatchStrategy.deletePattern(mStandardizerInvoker.standardizePhoneNumber(oldItem.mNumber), oldItem.mMask);
                    mMatchStrategy.addPattern(mStandardizerInvoker.standardizePhoneNumber(newItem.mNumber), newItem.mMask);
                }
            }
            
            OnChangeListener[] listeners = getAllOnChangeListeners();
            if (listeners == null) return;
            for (OnChangeListener listener: listeners) {
                listener.onUpdated(oldItem, newItem);
            }
        }
    }

    public void clear() throws IllegalAccessException {
        checkFeatureConfigurable();
        mStorage.clear();
        synchronized (this) {
            mMatchStrategy.clear();
        }
        
        OnChangeListener[] listeners = getAllOnChangeListeners();
        if (listeners == null) return;
        for (OnChangeListener listener: listeners) {
            listener.onCleared();
        }
    }

    public BWItem getItem(String number) {
        return mStorage.getItem(number);
    }

    public List<BWItem> getItems() {
        return mStorage.getItems();
    }
    
    public String getNote(String number) {
        return mStorage.getNote(number);
    }

    public void registerOnChangeListener(OnChangeListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void unregisterOnChangeListener(OnChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }
    
    /**
     * Both callers, open() and setStrategy(), hold the lock on this. Clearing first means a reload
     * keeps no patterns that are absent from storage.
     */
    protected void initStrategy() {
        mMatchStrategy.clear();
        List<BWItem> items = mStorage.getItems();
        for (BWItem item: items) {
            Tracer.d(logTag, "Add number " + item.mNumber + " to " + this.getStorageDBName());
            mMatchStrategy.addPattern(mStandardizerInvoker.standardizePhoneNumber(item.mNumber), item.mMask);    
        }
    }

    protected OnChangeListener[] getAllOnChangeListeners() {
        synchronized (mListeners) {
            if (!mListeners.isEmpty()) {
                return mListeners.toArray(new OnChangeListener[mListeners.size()]);
            }
        }
        return null;
    }
    
    /**
     * Returns false whenever the feature is disabled, without consulting the matcher; otherwise
     * the number is standardized exactly as at insert before the lookup.
     */
    public boolean match(String number, int condition) {
        synchronized (this) {
            return isFeatureEnabled() && mMatchStrategy.match(mStandardizerInvoker.standardizePhoneNumber(number), condition);
        }
    }
    
    /**
     * Assigning a new matcher triggers a rebuild from storage, so it starts with every stored item
     * instead of empty.
     */
    public void setStrategy(PatternMatch strategy) {
        synchronized (this) {
            mMatchStrategy = strategy;
            initStrategy();
        }
    }
}
