/*
 * Keeps the logged-in user in a process-wide singleton backed by the content provider's user
 * table. getCurrentUser finds the row flagged isLogin = 1 and caches it as a User. On that first
 * load it seeds the classify table from the classify.json asset when the row's
 * isAddDefaultClassify flag is set, then clears the flag. isLoggedIn reuses the cache and falls
 * back to the same query.
 */
package com.lordenia.tally.account;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.lordenia.tally.TallyTables;
import com.lordenia.tally.bean.Classify;

import java.io.IOException;
import java.io.InputStreamReader;

public class AccountManager {

    /**
     * Created once by getInstance; the Context passed on that first call is kept, and contexts
     * passed on later calls are ignored.
     */
    private static AccountManager instance;

    private Context context;
    private ContentResolver resolver;

    private User currentUser;

    private AccountManager(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(context);
                }
            }
        }
        return instance;
    }

    public final User getCurrentUser() {
        if (currentUser == null) {
            // The first row whose isLogin column is 1 becomes the user; if none matches,
            // currentUser stays null and the next call queries again.
            String[] projection = new String[]{"id", "name", "isAddDefaultClassify"};
            String selection = "isLogin = ?";
            String[] selectionArgs = new String[]{"1"};

            Cursor cursor = resolver.query(TallyTables.UserTable.CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null);
            if (cursor.moveToNext()) {
                // Assigned before insertDefaultClassifies runs, because that method reads
                // currentUser.id to clear this user's flag.
                this.currentUser = new User(cursor);
                // check default classify first time login
                insertDefaultClassifies(cursor);
            }
            cursor.close();
        }
        return currentUser;
    }

    private void insertDefaultClassifies(Cursor cursor) {
        int isAddDefault = cursor.getInt(cursor.getColumnIndexOrThrow("isAddDefaultClassify"));
        // Zero means the defaults were already added; any other value triggers the one-time
        // seeding below.
        if (isAddDefault == 0) {
            return;
        }
        InputStreamReader streamReader = null;
        try {
            streamReader = new InputStreamReader(context.getAssets().open("classify.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (streamReader == null) {
            // If the asset cannot be opened, the flag is left set, so seeding is tried again the
            // next time the user row is loaded.
            return;
        }
        Classify[] classifies = new Gson().fromJson(streamReader, Classify[].class);
        try {
            streamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ContentValues[] classifyValues = new ContentValues[classifies.length];
        for (int i = 0; i < classifies.length; i++) {
            Classify classify = classifies[i];
            // 只添加默认的分类
            if (classify.isDefault()) {
                ContentValues values = new ContentValues();
                values.put("icon", classify.getIcon());
                values.put("name", classify.getName());
                values.put("type", classify.getType());

                classifyValues[i] = values;
            }
        }
        resolver.bulkInsert(TallyTables.ClassifyTable.CONTENT_URI, classifyValues);
        ContentValues values = new ContentValues();
        // Clearing the flag after the bulk insert keeps later loads of this user from adding the
        // defaults a second time.
        values.put("isAddDefaultClassify", 0);
        String where = "id = ?";
        String[] whereArgs = new String[]{String.valueOf(currentUser.id)};
        resolver.update(TallyTables.UserTable.CONTENT_URI, values, where, whereArgs);
    }

    public final boolean isLoggedIn() {
        if (currentUser != null) {
            return true;
        }
        // check user whether login
        return getCurrentUser() != null;
    }
}
