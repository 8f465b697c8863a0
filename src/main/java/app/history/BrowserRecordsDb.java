package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The visited and favourite pages, one row per url. A row with last_visit 0 was marked as a
 * favourite but never visited; a row can be in both lists.
 */
public final class BrowserRecordsDb extends SQLiteOpenHelper {

    public BrowserRecordsDb(Context context) {
        // Version 1; raising it runs onUpgrade, which drops every record.
        super(context, "browser_records.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE browser_records (url TEXT PRIMARY KEY, title TEXT,"
                + " last_visit INTEGER NOT NULL DEFAULT 0, favorite INTEGER NOT NULL DEFAULT 0,"
                + " favorite_title TEXT NOT NULL DEFAULT '', favorite_time INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all history and favourites instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS browser_records");
        onCreate(db);
    }

    public static boolean isFavorite(Context context, String url) {
        // A null url cannot be bound as a query argument, so the answer is false first.
        if (url == null) return false;
        // Each call opens and closes its own helper, so nothing stays open between calls.
        BrowserRecordsDb helper = new BrowserRecordsDb(context);
        try {
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "browser_records",
                    "url = ? AND favorite = 1", new String[]{url}) > 0;
        } finally {
            helper.close();
        }
    }

    /**
     * Counts the rows matching a fixed clause such as "favorite = 1".
     */
    public static int countRecords(Context context, String selection) {
        BrowserRecordsDb helper = new BrowserRecordsDb(context);
        try {
            // selection goes into the SQL as it is, with no bound arguments.
            return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "browser_records", selection);
        } finally {
            helper.close();
        }
    }

    /**
     * The history (by last visit) or the favourites (by the time they were marked), newest first,
     * with a date header before the first row of each day.
     */
    public static ArrayList<UrlRecordPair> loadRecords(Context context, boolean history) {
        ArrayList<UrlRecordPair> list = new ArrayList<>();
        String timeColumn = history ? "last_visit" : "favorite_time";
        // Days are cut in the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        BrowserRecordsDb helper = new BrowserRecordsDb(context);
        try (Cursor cursor = helper.getReadableDatabase().query("browser_records",
                new String[]{"url", "title", "favorite_title", timeColumn},
                history ? "last_visit > 0" : "favorite = 1", null, null, null, timeColumn + " DESC")) {
            String lastDay = null;
            while (cursor.moveToNext()) {
                String day = format.format(new Date(cursor.getLong(3)));
                // Rows arrive newest first, so comparing with the previous row's day gives one
                // header per day.
                if (!day.equals(lastDay)) {
                    list.add(new UrlRecordPair(day, null));
                    lastDay = day;
                }
                String title = cursor.getString(1);
                // Favourites prefer the title saved when they were marked; it is NOT NULL, and an
                // empty one falls back to the page title.
                if (!history && !cursor.getString(2).isEmpty()) title = cursor.getString(2);
                BrowserRecord record = new BrowserRecord(cursor.getString(0), title);
                list.add(new UrlRecordPair(record.url, record));
            }
        } finally {
            helper.close();
        }
        return list;
    }

    /**
     * Takes the urls out of the history or the favourites; the rows themselves stay.
     */
    public static void removeRecords(Context context, boolean history, ArrayList<String> urls) {
        ContentValues values = new ContentValues();
        if (history) {
            // A zero last_visit drops the row from history; its favourite fields stay as they are.
            values.put("last_visit", 0);
        } else {
            values.put("favorite", 0);
            values.put("favorite_title", "");
            values.put("favorite_time", 0);
        }
        BrowserRecordsDb helper = new BrowserRecordsDb(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            for (String url : urls) {
                // A url with no row updates nothing and is passed over.
                db.update("browser_records", values, "url = ?", new String[]{url});
            }
        } finally {
            helper.close();
        }
    }
}
