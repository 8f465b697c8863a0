/*
 * Turns a WebView download request into an app-store redirect. It picks a store package from the
 * current page URL and passes it, possibly null, to WebActivity.openAppStore.
 */
package app.browser;

import android.webkit.DownloadListener;

import com.example.framework.WebActivity;

import java.util.Locale;

public final class DownloadStartListener implements DownloadListener {
    public final WebActivity activity;

    public DownloadStartListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String storePackage;
        WebActivity webActivity = this.activity;
        // The page URL is preferred; the download URL is used only when the WebView reports none.
        String pageUrl = webActivity.webView.getUrl();
        if (pageUrl == null) {
            pageUrl = url;
        }
        if (pageUrl != null) {
            // Locale.ROOT keeps lowercasing independent of the device language. The first of three
            // domain fragments found decides the package, and no match gives null.
            String lowerUrl = pageUrl.toLowerCase(Locale.ROOT);
            if (lowerUrl.contains("toutiao.com")) {
                storePackage = "com.ss.android.article.news";
            } else if (lowerUrl.contains("douyin.com")) {
                storePackage = "com.ss.android.ugc.aweme";
            } else if (lowerUrl.contains("bilibili.com")) {
                storePackage = "tv.danmaku.bili";
            } else {
                storePackage = null;
            }
        } else {
            storePackage = null;
        }
        webActivity.openAppStore(storePackage);
    }

}
