/*
 * Exposes the tally SQLite database through a ContentProvider. Every operation first calls
 * ensureDbHelper, then turns the URI into a table and selection with ParsedUri, and writes through
 * insertRow or SQLiteDatabase directly. Inserts and updates fill the modified column via
 * stampModified, and writes notify observers of the request URI, except inserts that fail.
 * Classify rows are tied to the account that AccountManager reports as logged in: inserts add its
 * userId and queries filter on it. Single inserts and queries on classify return null when nobody
 * is logged in. A query may instead run raw SQL taken from the URI's sql parameter.
 */
package com.lordenia.tally;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.lordenia.tally.account.AccountManager;
import com.lordenia.tally.utils.DbUtils;

import java.util.ArrayList;

public class TallyProvider extends ContentProvider {


    /**
     * Splits a content URI into a table, a selection and optional raw SQL; paths have the form
     * /table or /table/id.
     */
    static final class ParsedUri {
        public final String selection;
        public final String[] selectionArgs;
        public final String table;
        final String sql;

        /**
         * Used by insert and bulkInsert: only a bare /table path is accepted, so an id segment
         * throws IllegalArgumentException, and sql stays null.
         */
        ParsedUri(Uri uri) {
            if (uri.getPathSegments().size() != 1) {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }

            this.table = uri.getPathSegments().get(0);
            this.selection = null;
            this.selectionArgs = null;
            this.sql = null;
        }

        ParsedUri(Uri uri, String selection, String[] selectionArgs) {
            if (uri.getPathSegments().size() == 1) {
                this.table = uri.getPathSegments().get(0);
                this.selection = selection;
                this.selectionArgs = selectionArgs;
            } else if (uri.getPathSegments().size() == 2) {
                if (!TextUtils.isEmpty(selection)) {
                    throw new UnsupportedOperationException(
                            "WHERE clause not supported: " + uri);
                }
                this.table = uri.getPathSegments().get(0);
                this.selection = "_id=" + ContentUris.parseId(uri);
                this.selectionArgs = null;
            } else {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
            // Read on every multi-argument parse, but only query acts on it.
            sql = uri.getQueryParameter("sql");
        }
    }
    /**
     * Inserts a row into a given table.
     * @param db     Database to insert into
     * @param table  Which table to insert into.
     * @param values Column name/value mapping to insert.
     * @return the ID of the inserted row, or -1 if an error occurred
     */
    private static long insertRow(SQLiteDatabase db, String table, ContentValues values) {
        // A null map is rejected with an exception instead of reaching db.insert, which reports
        // other failures by returning -1.
        if (values == null) {
            throw new RuntimeException("Error: attempting to insert null values");
        }
        return db.insert(table, null, values);
    }
    /**
     * Lazily ensures that a database helper is available.
     */
    private synchronized void ensureDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(getContext());
        }
    }

    /**
     * Created on first use rather than in onCreate, which returns true without touching the
     * database.
     */
    private DatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        ensureDbHelper();
        // super.applyBatch calls back into insert, update and delete for each operation, so all of
        // them run inside this one transaction; if any of them throws, setTransactionSuccessful is
        // skipped before the transaction is closed.
        try (DbUtils.Transaction transaction = new DbUtils.Transaction(dbHelper.getWritableDatabase())) {

            final ContentProviderResult[] results = super.applyBatch(operations);
            transaction.database.setTransactionSuccessful();
            return results;
        }
    }


    @Override
    public int bulkInsert(Uri url, ContentValues[] valuesArray) {
        ensureDbHelper();

        final ParsedUri parsed = new ParsedUri(url);
        // The user id is looked up once per batch. When nobody is logged in it stays -1, and
        // classify rows are then inserted without a userId, whereas insert refuses them.
        int userId=-1;
        if (TallyTables.ClassifyTable.TABLE_NAME.equals(parsed.table)){
            AccountManager manager=  AccountManager.getInstance(getContext());
            if (manager.isLoggedIn()){
                userId=manager.getCurrentUser().id;
            }
        }
        SQLiteDatabase database= dbHelper.getWritableDatabase();
        try (DbUtils.Transaction transaction = new DbUtils.Transaction(database)) {
            for (ContentValues values : valuesArray) {
                stampModified(values);
                if (userId!=-1){
                    values.put(TallyTables.ClassifyTable.USER_ID,userId);
                }
                // The first failed row ends the batch with 0, before setTransactionSuccessful and
                // without notifying observers; e.g. three rows where the second fails return 0,
                // not 1.
                if (insertRow(database,parsed.table,values)<0){
                    return 0;
                }
            }
            transaction.database.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(url, null);
            return valuesArray.length;
        }
    }


    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        ensureDbHelper();
        final ParsedUri parsed = new ParsedUri(url, where, whereArgs);
        SQLiteDatabase database= dbHelper.getWritableDatabase();
        // Observers are notified even when no row matched and deleteCount is 0.
        int deleteCount = database.delete(parsed.table, parsed.selection, parsed.selectionArgs);
        getContext().getContentResolver().notifyChange(url, null);
        return deleteCount;
    }

    @Override
    public String getType(Uri uri) {
        // With a null selection the type follows the path: /record leaves the selection empty and
        // gives vnd.android.cursor.dir/record, while /record/5 gets _id=5 and gives
        // vnd.android.cursor.item/record.
        final ParsedUri parsed = new ParsedUri(uri, null, null);

        final StringBuilder type = new StringBuilder();
        if (TextUtils.isEmpty(parsed.selection)) {
            type.append("vnd.android.cursor.dir/");
        } else {
            type.append("vnd.android.cursor.item/");
        }

        type.append(parsed.table);
        return type.toString();
    }

    private static void stampModified(ContentValues values) {
        // Set the modified time if it is not already set.
        if (!values.containsKey(TallyTables.TableBase.MODIFIED)) {
            values.put(TallyTables.TableBase.MODIFIED, System.currentTimeMillis());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureDbHelper();
        final ParsedUri parsed = new ParsedUri(uri);
        SQLiteDatabase database= dbHelper.getWritableDatabase();
        // Stamped before the classify check, so the caller's values map is changed even when the
        // insert is then refused.
        stampModified(values);
        if (TallyTables.ClassifyTable.TABLE_NAME.equals(parsed.table)){
            AccountManager manager=  AccountManager.getInstance(getContext());
            if (manager.isLoggedIn()){
                values.put(TallyTables.ClassifyTable.USER_ID,manager.getCurrentUser().id);
            }else{
                // Classify rows need an owner, so with no logged-in user nothing is inserted and
                // null is returned.
                return null;
            }
        }
        final long id = insertRow(database, parsed.table, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The new row id is appended to the request URI, e.g. .../classify with id 7 gives
        // .../classify/7.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        ensureDbHelper();
      SQLiteDatabase db= dbHelper.getWritableDatabase();



        final ParsedUri parsed = new ParsedUri(uri, selection, selectionArgs);
        if (!TextUtils.isEmpty(parsed.sql)) {
            // The raw SQL branch passes the caller's selectionArgs straight through. It skips both
            // the userId filter and the notification URI that builder queries get.
            return db.rawQuery(parsed.sql, selectionArgs);
        } else {
            final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(parsed.table);
            String newSelection;
            String[] newSelectionArgs;
            if (TallyTables.ClassifyTable.TABLE_NAME.equals(parsed.table)){

                AccountManager manager=  AccountManager.getInstance(getContext());
                if (manager.isLoggedIn()){
                    if (TextUtils.isEmpty(parsed.selection)) {
                        newSelection = TallyTables.ClassifyTable.USER_ID+" = ?";
                    }else{
                        // The user filter is appended to any caller selection, e.g. selection type
                        // = ? with args [out] for user 3 becomes type = ? and userId = ? with args
                        // [out, 3].
                        newSelection = parsed.selection+" and "+TallyTables.ClassifyTable.USER_ID+" = ?";
                    }
                    if (parsed.selectionArgs==null||parsed.selectionArgs.length==0){
                        newSelectionArgs=new String[]{String.valueOf(manager.getCurrentUser().id)};
                    }else{
                        // The caller args are copied and the user id goes last, matching the
                        // placeholder appended above.
                        newSelectionArgs=new String[parsed.selectionArgs.length+1];
                        System.arraycopy(parsed.selectionArgs, 0, newSelectionArgs, 0, parsed.selectionArgs.length);
                        newSelectionArgs[parsed.selectionArgs.length]=String.valueOf(manager.getCurrentUser().id);
                    }
                }else{
                    // Without a logged-in user, callers receive null instead of an empty cursor.
                    return null;
                }
            }else{
                newSelection=parsed.selection;
                newSelectionArgs=parsed.selectionArgs;
            }

            final Cursor cursor = builder.query(db, projection, newSelection, newSelectionArgs,
                    null, null, sortOrder);
            // Binding the cursor to the request URI lets the notifyChange calls in the write
            // methods mark it stale.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        ensureDbHelper();
        final ParsedUri parsed = new ParsedUri(uri, selection, selectionArgs);
        // Unlike insert, update adds no user scoping for classify rows, and observers are notified
        // even when count is 0.
        stampModified(values);
        SQLiteDatabase database= dbHelper.getWritableDatabase();
        int count =database.update(parsed.table, values, parsed.selection,
                parsed.selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }


    /**
     * Database helper for TallyProvider.
     */
    public final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // Opens tally.db at schema version 1. onCreate runs only when the database is first
            // created and builds user (with its root row), classify and record in that order.
            super(context,"tally.db",null,1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            TallyTables.UserTable.createTable(db);
            TallyTables.ClassifyTable.createTable(db);
            TallyTables.RecordTable.createTable(db);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
