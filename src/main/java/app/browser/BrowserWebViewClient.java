/*
 * Connects a WebView to the shared WebActivity. Link navigation in both overloads is handed to
 * WebActivity.handleUrl. Each finished page updates the title bar and currentUrl, then records a
 * visit in browser_records. It then refreshes the favorite button, the saved record and the window
 * count. A visit updates the title and last_visit of an existing row, or else inserts a fresh
 * non-favorite row.
 */
package app.browser;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.history.BrowserRecordsDb;

import com.example.framework.WebActivity;

public final class BrowserWebViewClient extends WebViewClient {
    public final WebActivity activity;

    public BrowserWebViewClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return WebActivity.handleUrl(this.activity, url);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        String title = webView.getTitle();
        WebActivity webActivity = this.activity;
        webActivity.titleView.setText(title);
        // The currentUrl set here is what ActionClickListener's favorite toggle reads.
        webActivity.currentUrl = url;
        if (!webActivity.privateWindow && !webActivity.disableRecords && WebActivity.isHttpUrl(url)) {
            if (url != null && !url.trim().isEmpty()) {
                SQLiteOpenHelper helper = new BrowserRecordsDb(webActivity);
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // A null or blank title is stored as the URL itself.
                values.put("title", title == null || title.trim().isEmpty() ? url : title);
                values.put("last_visit", Long.valueOf(System.currentTimeMillis()));
                // Adds a history record when the page has not been visited before
                if (db.update("browser_records", values, "url = ?", new String[]{url}) == 0) {
                    // Only a new row gets the favorite columns, all cleared, so a visit never
                    // changes the favorite state of an existing row.
                    values.put("url", url);
                    values.put("favorite", Integer.valueOf(0));
                    values.put("favorite_title", "");
                    values.put("favorite_time", Integer.valueOf(0));
                    db.insert("browser_records", null, values);
                }
                db.close();
                helper.close();
            }
        }
        // These three refreshes run even when recording was skipped for a private window, disabled
        // records or a non-HTTP page.
        webActivity.updateFavoriteButton();
        webActivity.saveRecord();
        webActivity.updateWindowCount();
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return WebActivity.handleUrl(this.activity, url);
    }
}
