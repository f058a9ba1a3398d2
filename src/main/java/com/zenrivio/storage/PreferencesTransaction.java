/*
 * Adapts a SharedPreferences.Editor to the Transaction interface by forwarding each put, remove
 * and clear and returning itself so calls can chain. Nothing reaches the stored preferences until
 * commit, which writes synchronously and returns the editor's success flag.
 */
package com.zenrivio.storage;

import android.content.SharedPreferences;

import com.zenrivio.storage.Storage.Transaction;

import java.util.Set;

class PreferencesTransaction implements Transaction {

    private final SharedPreferences.Editor editor;

    public PreferencesTransaction(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public Transaction clear() {
        // On commit the editor applies clear before any puts, whatever order they were called in,
        // so a clear never wipes values put in the same transaction.
        editor.clear();

        return this;
    }

    @Override
    public boolean commit() {
        return editor.commit();
    }

    @Override
    public Transaction putBoolean(String name, boolean value) {
        editor.putBoolean(name, value);

        return this;
    }

    @Override
    public Transaction putFloat(String name, float value) {
        editor.putFloat(name, value);

        return this;
    }

    @Override
    public Transaction putInt(String name, int value) {
        editor.putInt(name, value);

        return this;
    }

    @Override
    public Transaction putLong(String name, long value) {
        editor.putLong(name, value);

        return this;
    }

    @Override
    public Transaction putString(String name, String value) {
        editor.putString(name, value);

        return this;
    }

    @Override
    public Transaction putStringSet(String name, Set<String> values) {
        editor.putStringSet(name, values);

        return this;
    }

    @Override
    public Transaction remove(String name) {
        editor.remove(name);

        return this;
    }

    /**
     * Rollback does nothing; edits already made stay on the editor and would be written by a later
     * commit.
     */
    @Override
    public void rollback() {
    }

}
