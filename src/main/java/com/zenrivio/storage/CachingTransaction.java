/*
 * Wraps another Transaction so that every write is forwarded to it and also recorded in a map of
 * pending values. Only when the delegate commits successfully are the dirty flag and that map
 * passed to CachedStorage.flush. A remove is recorded as a null entry, so the map carries
 * deletions as well as new values, and repeated writes to one name keep only the last value.
 */
package com.zenrivio.storage;

import com.zenrivio.storage.Storage.Transaction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class CachingTransaction implements Transaction {

    final CachedStorage storage;

    private final Map<String, Object> values;
    private final Transaction delegate;
    /**
     * Set only by clear and never reset, so it stays true for every later commit of this object.
     */
    private boolean dirty;

    public CachingTransaction(CachedStorage storage, Transaction delegate) {
        this.storage = storage;
        this.values = new HashMap<String, Object>();
        this.dirty = false;
        this.delegate = delegate;
    }

    @Override
    public Transaction clear() {
        // Forwarded, and the recorded values are dropped; the cache is cleared on commit.
        delegate.clear();
        values.clear();
        dirty = true;

        return this;
    }

    @Override
    public boolean commit() {
        boolean result = false;
        // If the delegate's commit fails, flush is never called, so nothing recorded here reaches
        // the storage and false is returned.
        if (delegate.commit() == true) {
            storage.flush(dirty, values);
            result = true;
        }

        return result;
    }

    @Override
    public Transaction putBoolean(String name, boolean value) {
        delegate.putBoolean(name, value);
        values.put(name, value);

        return this;
    }

    @Override
    public Transaction putFloat(String name, float value) {
        delegate.putFloat(name, value);
        values.put(name, value);

        return this;
    }

    @Override
    public Transaction putInt(String name, int value) {
        delegate.putInt(name, value);
        values.put(name, value);

        return this;
    }

    @Override
    public Transaction putLong(String name, long value) {
        delegate.putLong(name, value);
        values.put(name, value);

        return this;
    }

    @Override
    public Transaction putString(String name, String value) {
        delegate.putString(name, value);
        values.put(name, value);

        return this;
    }

    @Override
    public Transaction putStringSet(String name, Set<String> values) {
        delegate.putStringSet(name, values);
        // The parameter shadows the field here, so the map has to be reached through this.
        this.values.put(name, values);

        return this;
    }

    @Override
    public Transaction remove(String name) {
        delegate.remove(name);
        values.put(name, null);

        return this;
    }

    @Override
    public void rollback() {
        // Only the delegate is rolled back; the recorded values and the dirty flag are kept.
        delegate.rollback();
    }
}
