package app.history;

import android.net.Uri;

import java.util.Locale;

/**
 * A page in the favourites, history or common-website lists. The site type picks the badge shown
 * beside it and follows from the url's host.
 */
public final class BrowserRecord {
    public enum SiteType { DU, DOU, D, WEB }

    public String url;
    public String title;
    public boolean checked;
    public SiteType siteType;

    public BrowserRecord(String url, String title) {
        this.url = url;
        this.title = title;
        // getHost is null for a url without a host, such as about:blank; the empty host then gives
        // WEB.
        String host = url == null ? null : Uri.parse(url).getHost();
        host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        // contains, not equals, so subdomains like m.baidu.com match too; the first match wins.
        if (host.contains("baidu.com")) {
            siteType = SiteType.DU;
        } else if (host.contains("douban.com") || host.contains("doubao.com")) {
            siteType = SiteType.DOU;
        } else if (host.contains("deepseek.com")) {
            siteType = SiteType.D;
        } else {
            siteType = SiteType.WEB;
        }
    }
}
