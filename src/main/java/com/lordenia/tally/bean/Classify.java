/*
 * Holds one category's id, icon name, display name and type; the Cursor constructor fills these
 * from a row, while the no-argument constructor and the setters build one by hand.
 */
package com.lordenia.tally.bean;

import android.database.Cursor;

/**
 * A record category, read from classify.json (where isDefault marks the ones added on first use)
 * or from a classify row.
 */
public final class Classify {
    private int _id;
    private String icon;
    private String name;
    private String type;
    /**
     * Has no setter, and the Cursor constructor leaves it false.
     */
    private boolean isDefault;

    public Classify() {
    }

    /**
     * Reads the columns by name, so the query must include _id, icon, name and type; a missing one
     * makes getColumnIndexOrThrow throw.
     */
    public Classify(Cursor cursor) {
        _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
