/*
 * Writes name/type/value rows into one SQLite table inside a single database transaction that
 * begins in the constructor and ends when commit or rollback runs. Each typed put turns its value
 * into text and tags it with a type name; string sets are serialized and Base64-encoded first. A
 * failed put marks the transaction as failed instead of throwing, so the caller learns of it only
 * when commit returns false.
 */
package com.zenrivio.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.encryption.Base64Coder;
import com.zenrivio.storage.Storage.Transaction;
import com.zenrivio.utils.SerializationHelper;

import java.util.Set;

class DatabaseTransaction implements Transaction {

    final DatabaseStorage storage;

    private final SQLiteDatabase db;

    /**
     * Set by any put that throws and never cleared, so from then on commit will not mark the
     * transaction successful.
     */
    private boolean failed;

    public DatabaseTransaction(DatabaseStorage storage) {
        this.storage = storage;
        this.db = storage.database.getWritableDatabase();
        db.acquireReference();

        // Every later write, delete and clear belongs to this transaction until commit or rollback
        // calls endTransaction.
        db.beginTransaction();
    }

    private Transaction putValue(String name, String type, String value) {
        try {
            // Insert the row only if it doesn't exist yet; the update below sets the encoded value
            String sqlInsert =
                    String.format(
                            "insert into %1$s(name, type, value)"
                                    + " select ?, ?, ?"
                                    + " where not exists(select * from %1$s where name = ?)",
                            storage.table);
            // The name is bound twice: once as the new row's name and once in the not-exists
            // check. Example: putInt("count", 5) on a new name inserts ("count", "INTEGER", "5"),
            // and the update then sets value to encodeValueString("5").
            db.execSQL(sqlInsert, new Object[] {
                String.valueOf(name), type, String.valueOf(value), String.valueOf(name)
            });

            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("value", storage.encodeValueString(value));

            // The update runs whether or not the insert added a row, so an existing name has both
            // its type and its value overwritten.
            db.update(storage.table, values, "name = ?", new String[] {
                name
            });
        } catch (Exception ex) {
            // Failures are logged at level 5 and swallowed. The caller still gets this, but commit
            // then discards the transaction and returns false.
            failed = true;
            if (Tracer.isLoggable("DatabaseStorage", 5)) {
                Tracer.w("DatabaseStorage", "putValue", ex);
            }
        }

        return this;
    }

    @Override
    public Transaction clear() {
        // Deletes every row of the table, but only inside the open transaction.
        db.delete(storage.table, null, null);

        return this;
    }

    @Override
    public boolean commit() {
        // When failed is set, setTransactionSuccessful is skipped, so endTransaction rolls back
        // every statement since the constructor and false is returned.
        boolean result = !failed;
        try {
            if (result) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        } catch (Exception ex) {
            result = false;
            if (Tracer.isLoggable("DatabaseStorage", 5)) {
                Tracer.w("DatabaseStorage", "commit", ex);
            }
        }

        return result;
    }

    @Override
    public void finalize() throws Throwable {
        // Neither commit nor rollback releases db. The reference taken in the constructor is
        // released here, at finalization.
        db.close();

        super.finalize();
    }

    @Override
    public Transaction putBoolean(String name, boolean value) {
        return putValue(name, "BOOLEAN", String.valueOf(value));
    }

    @Override
    public Transaction putFloat(String name, float value) {
        return putValue(name, "FLOAT", String.valueOf(value));
    }

    @Override
    public Transaction putInt(String name, int value) {
        return putValue(name, "INTEGER", String.valueOf(value));
    }

    @Override
    public Transaction putLong(String name, long value) {
        return putValue(name, "LONG", String.valueOf(value));
    }

    @Override
    public Transaction putString(String name, String value) {
        return putValue(name, "STRING", value);
    }

    @Override
    public Transaction putStringSet(String name, Set<String> values) {
        Transaction result = this;

        try {
            // Serializes the set, Base64-encodes the bytes and stores the text as a STRING_SET
            // row. If this fails, putValue is skipped and the transaction is marked failed.
            String serialized = new String(Base64Coder.encode(SerializationHelper.serialize(values)));

            result = putValue(name, "STRING_SET", serialized);
        } catch (Exception ex) {
            failed = true;
            if (Tracer.isLoggable("DatabaseStorage", Log.WARN)) {
                Tracer.w("DatabaseStorage", "putStringSet", ex);
            }
        }

        return result;
    }

    @Override
    public Transaction remove(String name) {
        db.delete(storage.table, "name = ?", new String[] {
            name
        });

        return this;
    }

    @Override
    public void rollback() {
        try {
            // Ending without setTransactionSuccessful discards all work done since the constructor
            // began the transaction.
            db.endTransaction();
        } catch (Exception ex) {
            if (Tracer.isLoggable("DatabaseStorage", Log.WARN)) {
                Tracer.w("DatabaseStorage", "rollback", ex);
            }
        }
    }

}
