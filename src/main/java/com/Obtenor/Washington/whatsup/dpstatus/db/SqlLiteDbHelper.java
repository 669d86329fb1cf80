/*
 * Copies the bundled database to the app's database path once, then opens it read-only and answers
 * queries for category rows and for a category's statuses. Calls must run in order:
 * CopyDataBaseFromAsset, openDataBase, the queries, then close. A query before opening fails on a
 * null database.
 */
package com.Obtenor.Washington.whatsup.dpstatus.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the Hindi categories and statuses from the database bundled in the assets, copied out to
 * the app's database folder on the first start.
 */
public class SqlLiteDbHelper {

    private static final String DB_NAME = "hindi_status.db";

    // Only kept here: activities build this helper before they have a base context.
    private Context context;
    private SQLiteDatabase database;

    public SqlLiteDbHelper(Context context) {
        this.context = context;
    }

    public void CopyDataBaseFromAsset() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing file is kept as it is, so a copy made earlier is never replaced.
        if (file.exists()) {
            return;
        }
        // The database folder may not exist on a fresh install, and FileOutputStream does not
        // create parent folders.
        file.getParentFile().mkdirs();
        // Both streams close even when a read or write throws; the IOException then reaches the
        // caller.
        try (InputStream in = context.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public void openDataBase() {
        // Opened read-only, since the helper only queries and no write should change the copied
        // file.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public void close() {
        database.close();
    }

    /**
     * Builds one entry a row, reading cat_id as column 0 and cat_name as column 1 in the
     * projection's order.
     */
    public ArrayList<CatagoryList> GetCategory(String table) {
        ArrayList<CatagoryList> categories = new ArrayList<>();
        Cursor cursor = database.query(table, new String[]{"cat_id", "cat_name"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            categories.add(new CatagoryList(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return categories;
    }

    public ArrayList<String> GetMessageLIMIT(String categoryId, String table) {
        ArrayList<String> messages = new ArrayList<>();
        // The id is bound as an argument rather than joined into the SQL. Every matching status is
        // returned, with no row limit and no ordering.
        Cursor cursor = database.query(table, new String[]{"status"}, "cat_id = ?", new String[]{categoryId}, null, null, null);
        while (cursor.moveToNext()) {
            messages.add(cursor.getString(0));
        }
        cursor.close();
        return messages;
    }
}
