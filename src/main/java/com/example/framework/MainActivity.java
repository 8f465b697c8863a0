/*
 * Hosts the main tabbed screen. onCreate reads the window id and private flag from the launching
 * intent, falling back to a stored non-private window's id, wires the views and insets, and posts
 * setup work to the main looper. selectTab switches tabs by restyling the old and new tab through
 * updateTabStyle, recording currentTab, posting per-tab setup for tabs 0 and 2, and loading a
 * full-screen ad when MyApplication.startupMode is 0.
 */
package com.example.framework;

import app.browser.MainSetupRunnable;
import app.browser.MultiCaseCallback;

import app.incognito.IncognitoStore;
import app.incognito.IncognitoWindow;

import app.welcome.GuardActivity;

import ads.AdHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;
import com.example.framework.manage.MyApplication;
import com.example.framework.mine.customer.CustomerRequestActivity;

import java.util.ArrayList;

public class MainActivity extends GuardActivity {

    public FrameLayout homeFrame;
    public FrameLayout bannerFrame;

    /**
     * -1 means no tab is selected yet, so the first selectTab call passes the same-tab check for
     * any index, and updateTabStyle ignores the -1 it is handed.
     */
    public int currentTab = -1;
    public static final int TAB_HOME = 0;

    public String windowId;
    public boolean privateWindow;
    public TextView idText;
    public View topBar;

    /**
     * Indexed by tab number: updateTabStyle reads tabViews[index] for indexes 0 to 2, so the array
     * must hold those entries before the first selectTab call.
     */
    public LinearLayout[] tabViews;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);

        windowId = getIntent().getStringExtra("window_id");
        privateWindow = getIntent().getBooleanExtra("private_window", false);
        // With no window id in the intent, the persisted non-private window list is loaded and its
        // first entry's id is reused; with an empty list windowId stays null or empty.
        if (windowId == null || windowId.isEmpty()) {
            IncognitoStore.init(this);
            ArrayList<IncognitoWindow> list = IncognitoStore.load(this, false);
            if (!list.isEmpty()) windowId = list.get(0).windowId;
        }

        // The customer-service start opens its request screen once, above the main screen.
        if (savedInstanceState == null && getIntent().getBooleanExtra("open_customer_request", false)) {
            startActivity(new Intent(this, CustomerRequestActivity.class));
        }
        topBar = findViewById(R.id.layout_top_bar);
        idText = findViewById(R.id.tv_id);
        idText.setText(MyApplication.uuid);
        View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new MultiCaseCallback(0, this));

        homeFrame = findViewById(R.id.main_frame);

        // Posted rather than run inline, so the runnable executes after onCreate returns and can
        // see bannerFrame, which is assigned below.
        new Handler(Looper.getMainLooper()).post(new MainSetupRunnable(this, 0));

        bannerFrame = findViewById(R.id.fragment_banner);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    public final void selectTab(int index,boolean isFromMain) {
        // Re-selecting the current tab returns at once, so setup, restyling and ad loading happen
        // only on a real change.
        if(currentTab == index) return;
        switch (index) {
            case 0:
                new Handler(Looper.getMainLooper()).post(new MainSetupRunnable(this, 1));
                // The previous tab is restyled before currentTab is overwritten; on the very first
                // call currentTab is -1 and this restyle is skipped.
                updateTabStyle(currentTab, false);
                currentTab = index;
                updateTabStyle(index, true);
                // Tab 0 skips the full-screen ad when selected from the main flow; tabs 1 and 2
                // load it whenever startupMode is 0.
                if( MyApplication.startupMode==0 && !isFromMain)
                    AdHelper.loadFullScreenAd(this);
                break;
            case 1:
                updateTabStyle(currentTab, false);
                currentTab = index;
                updateTabStyle(index, true);
                if( MyApplication.startupMode==0)
                    AdHelper.loadFullScreenAd(this);
                break;
            case 2:
                new Handler(Looper.getMainLooper()).post(new MainSetupRunnable(this, 2));
                updateTabStyle(currentTab, false);
                currentTab = index;
                updateTabStyle(index, true);
                if( MyApplication.startupMode==0)
                    AdHelper.loadFullScreenAd(this);
                break;
        }
    }

    public final void updateTabStyle(int index, boolean selected) {
        if (index < 0) return;

        LinearLayout tabItem = tabViews[index];
        ImageView icon = tabItem.findViewById(R.id.tab_icon);
        TextView text = tabItem.findViewById(R.id.tab_text);

        text.setTextColor(getResources().getColor(
                selected ? R.color.bottomSelect : R.color.bottomunSelect
        ));

        // Only tabs 0 and 2 swap icons; for tab 1 only the text color changes.
        if (index == 0) {
            icon.setImageResource(
                    selected ? R.mipmap.home_selected : R.mipmap.home_unselected
            );
        } else if (index == 2) {
            icon.setImageResource(
                    selected ? R.mipmap.mine_selected : R.mipmap.mine_unselected
            );
        }
    }

}
