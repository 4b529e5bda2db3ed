/*
 * Snapshot of a user row: the constructor reads the id and name columns from the cursor's current
 * row and throws if either column is absent.
 */
package com.lordenia.tally.account;

import android.database.Cursor;

public final class User {

    // public
    public int id;

    // private
    private String userName;

    public User(Cursor cursor) {
        int id = cursor.getColumnIndexOrThrow("id");
        int name = cursor.getColumnIndexOrThrow("name");
        this.id = cursor.getInt(id);
        this.userName = cursor.getString(name);
    }
}
