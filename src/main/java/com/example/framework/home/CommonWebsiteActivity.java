package com.example.framework.home;

import app.browser.ClickActionListener;
import app.browser.RecordStateListener;
import app.home.GridSpacingDecoration;
import app.home.WebsiteAdapter;
import app.welcome.GuardActivity;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

/**
 * A grid of common websites; a tap opens the site in the window this screen came from.
 */
public class CommonWebsiteActivity extends GuardActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * The list order is the grid order, and each cell is titled with the host.
     */
    public static final String[] SITE_URLS = {"https://www.doubao.com", "https://chat.deepseek.com",
            "https://yiyan.baidu.com", "https://www.qianwen.com", "https://www.iqiyi.com",
            "https://www.toutiao.com", "https://www.douyin.com", "https://www.bilibili.com"};
    public String windowId;
    public boolean privateWindow;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_common_website);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RecordStateListener(0));
        // This is null when the caller sent no window_id.
        windowId = getIntent().getStringExtra("window_id");
        privateWindow = getIntent().getBooleanExtra("private_window", false);
        findViewById(R.id.exit).setOnClickListener(new ClickActionListener(1, this));
        RecyclerView recycler = findViewById(R.id.recycler_websites);
        // Two columns, so the eight sites fill four rows.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // 12 dp is converted to px. At density 2.75 that is 33 px, and (int) drops any fraction.
        recycler.addItemDecoration(new GridSpacingDecoration((int) (12 * getResources().getDisplayMetrics().density)));
        recycler.setAdapter(new WebsiteAdapter(this));
    }
}
