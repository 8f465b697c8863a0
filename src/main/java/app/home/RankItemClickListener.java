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
        String str;
                    String[] strArr = HomeFragment.loadingHints;
                    HomeFragment fragment = this.fragment;
                    fragment.getClass();
                    // Encoded so spaces and symbols survive in both query and path.
                    String encode = Uri.encode(item.title);
                    int i = index;
                    // Index 0 and 1 each pick their own site, and every other index uses the
                    // third. Index 1 puts the keyword in the path.
                    if (i == 0) {
                        str = "https://www.toutiao.com/search/?keyword=" + encode;
                    } else if (i != 1) {
                        str = "https://search.bilibili.com/all?keyword=" + encode;
                    } else {
                        str = "https://www.douyin.com/search/" + encode + "?source=normal_search&type=general";
                    }
                    Intent intent = new Intent(fragment.requireContext(), WebActivity.class);
                    intent.putExtra("ScanResult", str);
                    fragment.putWindowExtras(intent);
                    fragment.startActivity(intent);
    }

}
