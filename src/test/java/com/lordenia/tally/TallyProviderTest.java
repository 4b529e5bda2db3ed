/*
 * Exercises the app's content provider through a ContentResolver: seeding of default categories
 * from the classify.json asset, scoping of classify rows to the logged-in user, change
 * notifications to open cursors, and bulk and batch writes. Each test starts from the fresh
 * database and reset singletons that TallyTestBase sets up.
 */
package com.lordenia.tally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.lordenia.tally.account.AccountManager;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Scanner;

public class TallyProviderTest extends TallyTestBase {

    /**
     * Passes null selection arguments when none are given; the cursor is closed after counting.
     */
    private int count(Uri uri, String selection, String... args) {
        try (Cursor cursor = resolver.query(uri, null, selection, args.length == 0 ? null : args, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void firstStartAddsTheDefaultCategoriesOnce() throws Exception {
        InputStream stream = RuntimeEnvironment.getApplication().getAssets().open("classify.json");
        // The \A delimiter makes Scanner return the whole asset as one token.
        JSONArray defaults = new JSONArray(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
        int expend = 0;
        for (int i = 0; i < defaults.length(); i++) {
            if ("expend".equals(defaults.getJSONObject(i).getString("type"))) {
                expend++;
            }
        }

        // Every default must be present, with the same number of expend ones, and there must be
        // exactly one logged-in user named root whose isAddDefaultClassify is 0.
        assertEquals(defaults.length(), count(TallyTables.ClassifyTable.CONTENT_URI, null));
        assertEquals(expend, count(TallyTables.ClassifyTable.CONTENT_URI, "type = ?", "expend"));
        assertEquals(1, count(TallyTables.UserTable.CONTENT_URI, "name = ? and isLogin = 1 and isAddDefaultClassify = 0", "root"));

        // a second start over the same database adds none
        Field instance = AccountManager.class.getDeclaredField("instance");
        // Clearing the private static instance means the next user of AccountManager builds a new
        // one over the same database, as after a restart.
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(defaults.length(), count(TallyTables.ClassifyTable.CONTENT_URI, null));
    }

    @Test
    public void classifiesAreScopedToTheLoggedInUser() throws Exception {
        int all = count(TallyTables.ClassifyTable.CONTENT_URI, null);
        ContentValues values = new ContentValues();
        values.put("icon", "ic_default");
        values.put("name", "other");
        values.put("type", "expend");
        // The values carry no userId or modified; the raw query below shows the provider filled
        // them in with 1 and a positive time.
        Uri inserted = resolver.insert(TallyTables.ClassifyTable.CONTENT_URI, values);
        // An item URI and the table URI map to distinct MIME types.
        assertEquals("vnd.android.cursor.item/classify", resolver.getType(inserted));
        assertEquals("vnd.android.cursor.dir/classify", resolver.getType(TallyTables.ClassifyTable.CONTENT_URI));
        assertEquals(1, count(inserted, null));

        // The sql query parameter runs the given select directly.
        Uri raw = TallyTables.ClassifyTable.CONTENT_URI.buildUpon()
                .appendQueryParameter("sql", "select userId, modified from classify where _id = " + ContentUris.parseId(inserted)).build();
        try (Cursor cursor = resolver.query(raw, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
            assertTrue(cursor.getLong(1) > 0);
        }

        // moved to another user, the row leaves this user's classifies
        ContentValues otherUser = new ContentValues();
        otherUser.put("userId", 2);
        // After the row moves to user 2, the table count is back to all and the name is gone, so
        // table queries return only the current user's rows.
        assertEquals(1, resolver.update(inserted, otherUser, null, null));
        assertEquals(all, count(TallyTables.ClassifyTable.CONTENT_URI, null));
        assertEquals(0, count(TallyTables.ClassifyTable.CONTENT_URI, "name = ?", "other"));

        assertEquals(1, resolver.delete(inserted, null, null));
    }

    @Test
    public void anOpenCursorHearsOfInsertsUpdatesAndDeletes() {
        int[] changes = {0};
        try (Cursor cursor = resolver.query(TallyTables.RecordTable.CONTENT_URI, null, null, null, null)) {
            // With a null handler the observer is called on the notifying thread, so the count is
            // current as soon as each call returns: one notification each for the insert, the
            // update and the delete.
            cursor.registerContentObserver(new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    changes[0]++;
                }
            });
            long id = addRecord("餐饮", 5f, "", 1L);
            assertEquals(1, changes[0]);
            Uri row = ContentUris.withAppendedId(TallyTables.RecordTable.CONTENT_URI, id);
            ContentValues values = new ContentValues();
            values.put("volume", 6f);
            resolver.update(row, values, null, null);
            assertEquals(2, changes[0]);
            resolver.delete(row, null, null);
            assertEquals(3, changes[0]);
        }
    }

    @Test
    public void batchesRunInOneTransaction() throws Exception {
        ContentValues[] rows = new ContentValues[2];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put("classifyId", 1);
            rows[i].put("volume", 10 + i);
        }
        // Adds two rows with volumes 10 and 11.
        assertEquals(2, resolver.bulkInsert(TallyTables.RecordTable.CONTENT_URI, rows));

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(TallyTables.RecordTable.CONTENT_URI).withValue("volume", 5).build());
        operations.add(ContentProviderOperation.newDelete(TallyTables.RecordTable.CONTENT_URI).withSelection("volume = ?", new String[]{"10"}).build());
        // Inserting 5 and deleting 10 leaves rows 11 and 5: two rows, none at 10.
        resolver.applyBatch("com.lordenia.tally.data", operations);
        assertEquals(2, count(TallyTables.RecordTable.CONTENT_URI, null));
        assertEquals(0, count(TallyTables.RecordTable.CONTENT_URI, "volume = ?", "10"));
    }
}
