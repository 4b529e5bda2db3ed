/*
 * Defines column names and schemas for the user, classify and record tables of the provider's
 * database. TableBase holds the _id, isUpload and modified names that every table class inherits.
 * Each table class adds its own columns and a content URI under the com.lordenia.tally.data
 * authority. Each createTable is called from TallyProvider.DatabaseHelper.onCreate when the
 * database is first created.
 */
package com.lordenia.tally;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class TallyTables {
    public static class TableBase extends DataModel {

        /**
         * TallyProvider's ParsedUri builds _id=<n> selections against this column for item URIs.
         */
        public final static String ID = "_id";

        /**
         * The user table's schema has no column with this name; classify and record store it as
         * INTEGER defaulting to 0.
         */
        public final static String IS_UPLOAD = "isUpload";

        /**
         * TallyProvider.stampModified fills this with System.currentTimeMillis() on insert and
         * update when the caller omits it.
         */
        public final static String MODIFIED = "modified";

    }

    public static final class UserTable extends TableBase {
        /**
         * The database table name.
         */
        public static final String TABLE_NAME = "user";

        /**
         * URI for the user table.
         */
        public static final android.net.Uri CONTENT_URI = Uri
                .parse("content://com.lordenia.tally.data/" + TABLE_NAME);

        /**
         * Separate from the autoincrement _id; the root row created below sets it to 1.
         */
        public static final String INTERNAL_ID = "id";

        public final static String NAME = "name";

        /**
         * static flag that if true, mark this user active.
         */
        public final static String IS_LOGIN = "isLogin";

        /**
         * static flag that if true so create default 'classify'.
         */
        public final static String IS_ADD_DEFAULT_CLASSIFY = "isAddDefaultClassify";


        /**
         * Creates the database table.
         *
         * @param db The database.
         */
        public static void createTable(SQLiteDatabase db) {
            // isLogin and isAddDefaultClassify default to 1, so any row inserted without them,
            // including the root row below, starts with both flags set.
            final String userTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                    + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + INTERNAL_ID + " INTEGER,"
                    + NAME + " TEXT, "
                    + IS_LOGIN + " INTEGER NOT NULL DEFAULT 1, "
                    + MODIFIED + " INTEGER NOT NULL DEFAULT 0, "
                    + IS_ADD_DEFAULT_CLASSIFY + " INTEGER NOT NULL DEFAULT 1);";
            db.execSQL(userTableSql);
            ContentValues values = new ContentValues();
            values.put(INTERNAL_ID, 1);
            values.put(NAME, "root");
            values.put(MODIFIED, System.currentTimeMillis());
            // Written straight to the database rather than through the provider, so modified must
            // be set here explicitly. Because createTable runs only from onCreate, the root row is
            // added once per new database.
            db.insert(TABLE_NAME, null, values);
        }
    }

    public static final class ClassifyTable extends TableBase{
        /**
         * The database table name.
         */
        public static final String TABLE_NAME = "classify";

        /**
         * URI for the classify table.
         */
        public static final android.net.Uri CONTENT_URI = Uri
                .parse("content://com.lordenia.tally.data/" + TABLE_NAME);

        /**
         * Set by TallyProvider from the logged-in user's id on insert, and used to filter every
         * classify query that does not use raw SQL.
         */
        public static final String USER_ID = "userId";

        public final static String ICON = "icon";

        public final static String NAME = "name";

        public final static String TYPE = "type";


        /**
         * Creates the database table.
         *
         * @param db The database.
         */
        public static void createTable(SQLiteDatabase db) {
            // userId is a plain INTEGER with no foreign key, so the database does not check it
            // against the user table.
            final String classifyTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                    + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + USER_ID + " INTEGER,"
                    + ICON + " TEXT, "
                    + NAME + " TEXT, "
                    + TYPE + " TEXT, "
                    + IS_UPLOAD + " INTEGER NOT NULL DEFAULT 0,"
                    + MODIFIED + " INTEGER NOT NULL DEFAULT 0);";
            db.execSQL(classifyTableSql);
        }
    }

    public static final class RecordTable extends TableBase{
        /**
         * The database table name.
         */
        public static final String TABLE_NAME = "record";

        /**
         * URI for the record table.
         */
        public static final android.net.Uri CONTENT_URI = Uri
                .parse("content://com.lordenia.tally.data/" + TABLE_NAME);

        public final static String CLASSIFY_ID = "classifyId";

        public final static String VOLUME = "volume";

        public final static String REMARK = "remark";



        /**
         * Creates the database table.
         *
         * @param db The database.
         */
        public static void createTable(SQLiteDatabase db) {
            // Record rows carry no userId column, and TallyProvider applies no per-user filtering
            // to this table.
            final String recordTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                    + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + CLASSIFY_ID + " INTEGER, "
                    + VOLUME + " FLOAT, "
                    + REMARK + " TEXT, "
                    + IS_UPLOAD + " INTEGER NOT NULL DEFAULT 0, "
                    + MODIFIED + " INTEGER NOT NULL DEFAULT 0);";
            db.execSQL(recordTableSql);
        }
    }
}
