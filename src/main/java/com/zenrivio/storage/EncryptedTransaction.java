/*
 * Wraps another Transaction and stores every value as an encrypted string. Scalars are first
 * turned into text, while string sets are serialized to bytes and encoded. Clear and remove pass
 * straight through. Encoding failures are remembered in a flag, and commit turns that flag into a
 * rollback of the delegate and a false result.
 */
package com.zenrivio.storage;

import com.zenrivio.debug.Tracer;
import com.zenrivio.encryption.Encryptor;
import com.zenrivio.storage.Storage.Transaction;
import com.zenrivio.utils.SerializationHelper;

import java.util.Set;

class EncryptedTransaction implements Transaction {

    private final Transaction delegate;
    private final Encryptor encryptor;
    /**
     * Reset by both commit and rollback, so a failure is reported only once.
     */
    private boolean encodeFailed;

    public EncryptedTransaction(Transaction delegate, Encryptor encryptor) {
        this.delegate = delegate;
        this.encryptor = encryptor;
    }

    private Transaction putEncryptedString(String name, String value) {
        try {
            // Example: putInt("n", 42) stores encodeString("42"). If encoding fails the entry is
            // skipped; the chain goes ahead, but a later commit rolls back and returns false.
            delegate.putString(name, encryptor.encodeString(value));
        } catch (Exception ex) {
            encodeFailed = true;
            if (Tracer.isLoggable("EncryptedStorage", 5)) {
                Tracer.w("EncryptedStorage", "putValue(" + name + ")", ex);
            }
        }

        return this;
    }

    @Override
    public Transaction clear() {
        delegate.clear();

        return this;
    }

    @Override
    public boolean commit() {
        if (encodeFailed) {
            // The flag is cleared before the delegate rolls back, so only this commit reports the
            // failure.
            encodeFailed = false;
            delegate.rollback();
            return false;
        }
        // With no encoding failure, the delegate's own result decides, so its failures still
        // return false.
        return delegate.commit();
    }

    @Override
    public Transaction putBoolean(String name, boolean value) {
        return putEncryptedString(name, String.valueOf(value));
    }

    @Override
    public Transaction putFloat(String name, float value) {
        return putEncryptedString(name, String.valueOf(value));
    }

    @Override
    public Transaction putInt(String name, int value) {
        return putEncryptedString(name, String.valueOf(value));
    }

    @Override
    public Transaction putLong(String name, long value) {
        return putEncryptedString(name, String.valueOf(value));
    }

    @Override
    public Transaction putString(String name, String value) {
        return putEncryptedString(name, value);
    }

    @Override
    public Transaction putStringSet(String name, Set<String> values) {
        try {
            // Encodes the serialized bytes with encode rather than encodeString. A serialization
            // or encoding failure sets the same flag as the scalar puts.
            delegate.putString(name, encryptor.encode(SerializationHelper.serialize(values)));
        } catch (Exception ex) {
            encodeFailed = true;
            if (Tracer.isLoggable("EncryptedStorage", 5)) {
                Tracer.w("EncryptedStorage", "putStringSet(" + name + ")", ex);
            }
        }

        return this;
    }

    @Override
    public Transaction remove(String name) {
        delegate.remove(name);

        return this;
    }

    @Override
    public void rollback() {
        encodeFailed = false;
        delegate.rollback();
    }
}
