/*
 * Opens a hot-search entry in WebActivity by searching for its title on a site chosen by the rank
 * list index.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.framework.WebActivity;

public final class RankItemClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int index;
    public final HotSearchItem item;

    public RankItemClickListener(HomeFragment fragment, int index, HotSearchItem item) {
        this.fragment = fragment;
        this.index = index;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        String url;
        HomeFragment fragment = this.fragment;
        // Uri.encode percent-escapes the title, so spaces and non-ASCII characters survive as part
        // of the query or path.
        String keyword = Uri.encode(item.title);
        // Index 0 and index 1 each have their own search URL. Any other index, not only 2, falls
        // through to the third site's search.
        if (index == 0) {
            url = "https://www.toutiao.com/search/?keyword=" + keyword;
        } else if (index != 1) {
            url = "https://search.bilibili.com/all?keyword=" + keyword;
        } else {
            url = "https://www.douyin.com/search/" + keyword + "?source=normal_search&type=general";
        }
        Intent intent = new Intent(fragment.requireContext(), WebActivity.class);
        intent.putExtra("ScanResult", url);
        fragment.putWindowExtras(intent);
        fragment.startActivity(intent);
    }

}
