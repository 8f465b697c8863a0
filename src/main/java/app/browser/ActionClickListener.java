/*
 * Handles clicks for two browser actions chosen by an integer code. Code 0 toggles the current
 * page's favorite flag in the browser_records table and refreshes the favorite button. Any other
 * code opens a new WindowActivity. The listener reads currentUrl, titleView and the privacy flags
 * from the shared WebActivity, so its result depends on what the page client last stored there.
 */
package app.browser;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import app.history.BrowserRecordsDb;

import com.example.framework.WebActivity;
import com.example.framework.window.WindowActivity;

public final class ActionClickListener implements android.view.View.OnClickListener {
    /**
     * 0 means toggle favorite; every other value opens a new window.
     */
    public final int action;
    public final WebActivity activity;

    public ActionClickListener(WebActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0:
                WebActivity activity = this.activity;
                // Private windows, disabled records and non-HTTP URLs skip both the database write
                // and the button refresh.
                if (!activity.privateWindow && !activity.disableRecords && WebActivity.isHttpUrl(activity.currentUrl)) {
                    // The old state is read before writing so the values below can invert it.
                    boolean isFavorite = BrowserRecordsDb.isFavorite(activity, activity.currentUrl);
                    String url = activity.currentUrl;
                    String title = activity.titleView.getText().toString();
                    if (url != null && !url.trim().isEmpty()) {
                        SQLiteOpenHelper helper = new BrowserRecordsDb(activity);
                        SQLiteDatabase db = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        // Toggles the favorite state of the current page
                        values.put("favorite", Integer.valueOf(isFavorite ? 0 : 1));
                        // When favoriting, a null or blank title falls back to the URL;
                        // unfavoriting clears the title to an empty string and the time to 0.
                        values.put("favorite_title", !isFavorite ? (title != null && !title.trim().isEmpty() ? title : url) : "");
                        values.put("favorite_time", Long.valueOf(!isFavorite ? System.currentTimeMillis() : 0L));
                        // An existing row keyed by url is updated in place. A new row is inserted
                        // only when favoriting, so unfavoriting a URL that has no row writes
                        // nothing.
                        if (db.update("browser_records", values, "url = ?", new String[]{url}) == 0 && !isFavorite) {
                            values.put("url", url);
                            values.put("title", title != null && !title.trim().isEmpty() ? title : url);
                            // A row created here gets last_visit 0, unlike the visit timestamp
                            // that BrowserWebViewClient writes.
                            values.put("last_visit", Integer.valueOf(0));
                            db.insert("browser_records", null, values);
                        }
                        db.close();
                        helper.close();
                    }
                    activity.updateFavoriteButton();
                    return;
                }
                return;
            default:
                WebActivity opener = this.activity;
                Intent intent = new Intent(opener, WindowActivity.class);
                // The new window inherits the private flag, so a private window opens another
                // private one.
                intent.putExtra("private_window", opener.privateWindow);
                opener.startActivity(intent);
                return;
        }
    }

}
