package com.lordenia.tally.utils;

import android.database.sqlite.SQLiteDatabase;

public final class DbUtils {

    /**
     * Begins a transaction on creation and ends it on close; it commits only if
     * setTransactionSuccessful was called on database before.
     */
    public static final class Transaction implements AutoCloseable {
        public final SQLiteDatabase database;

        public Transaction(SQLiteDatabase database) {
            this.database = database;
            database.beginTransaction();
        }

        @Override
        public void close() {
            database.endTransaction();
        }
    }
}
