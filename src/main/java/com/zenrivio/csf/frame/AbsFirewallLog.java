package com.zenrivio.csf.frame;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.zenrivio.utils.feature.FeatureBase;
import com.zenrivio.utils.feature.FeatureManager;
import com.zenrivio.utils.log.LogDB;
import com.zenrivio.utils.log.LogData;
import com.zenrivio.utils.log.LogStorage;

import java.util.LinkedList;
import java.util.List;

/**
 * The base of the firewall logs.
 */
abstract class AbsFirewallLog extends FeatureBase implements FirewallLog, FirewallComponent
{
    /**
     * Set in open; every method that touches storage needs open to have run first.
     */
    protected LogStorage mLogStorage;
    private PreferenceSettingsMonitor settingsObserver;
    protected Handler mHandler;
    protected final List<OnChangeListener> mListeners = new LinkedList<OnChangeListener>();
    
    protected abstract String getStorageDBName();
    protected abstract String getSettingKey();
    
    public AbsFirewallLog(String featureID) {
        super(featureID, true, true);
    }
    
    /**
     * Open the object.
     * @param frame The object of FirewallFrame.
     * @see FirewallComponent#open(FirewallFrame)
     */
    public void open(FirewallFrame frame) {
        Context appContext = frame.getApplicationContext();
       
        mLogStorage = new LogDB(appContext, getStorageDBName());
        // The handler binds to the looper of the thread calling open, so that thread needs a
        // Looper, and log writes run there in post order.
        mHandler = new Handler();
        // The monitor starts itself in its constructor, so the stored limit is applied during
        // open.
        settingsObserver = new SettingsSync(this, PreferenceManager.getDefaultSharedPreferences(appContext), getSettingKey());
       
        FeatureManager.getInstance().registerFeature(this);
    }

    /**
     * Close the object.
     * @see FirewallComponent#close()
     */
    public void close() {
        FeatureManager.getInstance().unregisterFeature(this);
        // Stops further limit updates from preferences once the log is closed.
        settingsObserver.stop();
    }

    /**
     * Add a log item to list.
     * @param type Item type.
     * @param level Item level.
     * @param action Item action.
     * @param parameters Description the log by this parameter.
     */
    public void add(int type, int level, int action, Object... parameters) throws IllegalAccessException {
        // The write is deferred to the handler thread. The caller returns before the item is
        // stored, and a storage failure is only traced there.
        checkFeatureEnable();
        mHandler.post(new LogWriter(this, type, level, action, parameters));
    }
    
    /**
     * Add a log item to list.
     * @param time The time when the item created.
     * @param type Item type.
     * @param level Item level.
     * @param action Item action.
     * @param parameters Description the log by this parameter.
     */
    public void add(long time, int type, int level, int action, Object... parameters) throws IllegalAccessException {
        checkFeatureEnable();
        mHandler.post(new LogWriter(this, time, type, level, action, parameters));
    }

    /**
     * Delete a log item from list.
     * @param item A log item.
     */
    public void delete(LogData item) throws IllegalAccessException {
        // Listeners receive the item passed in, after it is removed by its id.
        checkFeatureConfigurable();
        mLogStorage.delete(item.mId);
        OnChangeListener[] listeners = getAllOnChangeListeners();
        if (listeners == null) return;
        for (OnChangeListener listener: listeners) {
            listener.onDeleted(item);
        }
    }
    
    /**
     * Clear the log items from list.
     */
    public void clear() throws IllegalAccessException {
          checkFeatureConfigurable();
          mLogStorage.clear();
          OnChangeListener[] listeners = getAllOnChangeListeners();
          if (listeners == null) return;
          for (OnChangeListener listener: listeners) {
              listener.onCleared();
          }
    }
    
    /**
     * Get the count of the log items in list.
     * @return The total count of the items.
     */
    public int getCount() {
        return mLogStorage.getCount();
    }
    
    /**
     * Get the limit of logs to be stored.
     * @return The limit.
     */
    public int getLimit() {
        return mLogStorage.getLimit();
    }

    /**
     * Get the log items from list.
     * @return The list of the log items.
     */
    public List<LogData> getLogs() {
        return mLogStorage.getLogs();
    }

    /**
     * Returns null rather than an empty array when nobody is registered.
     */
    protected OnChangeListener[] getAllOnChangeListeners() {
        synchronized (mListeners) {
            if (!mListeners.isEmpty()) {
                return mListeners.toArray(new OnChangeListener[mListeners.size()]);
            }
        }
        return null;
    }
    
    /**
     * Register the listener when the log items changed.
     * @param listener Listener.
     */
    public void registerOnChangeListener(OnChangeListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }
    
    /**
     * Unregister the listener when the log items changed.
     * @param listener Listener.
     */
    public void unregisterOnChangeListener(OnChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }
    
    /**
     * Set the limit of logs to be stored.
     * @param limit The maximum limit
     */
    public void setLimit(int limit) throws IllegalAccessException {
        // Listeners hear the new limit only after storage has taken it.
        checkFeatureConfigurable();
        mLogStorage.setLimit(limit);
        OnChangeListener[] listeners = getAllOnChangeListeners();
        if (listeners == null) return;
        for (OnChangeListener listener: listeners) {
            listener.onLimitChanged(limit);
        }
    }
    
    /**
     * Being configurable decides whether preference changes are followed. Before open the monitor
     * is null and the call does nothing.
     */
    @Override
    public void setFeatureConfigurable(boolean configurable) {
        if (settingsObserver != null) {
            if (configurable) {
                settingsObserver.start();
            } else {
                settingsObserver.stop();
            }
        }
    }
}
