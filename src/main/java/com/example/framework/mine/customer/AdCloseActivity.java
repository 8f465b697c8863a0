/*
 * Builds a screen with a tappable switch whose thumb view slides sideways to show its state.
 * onCreate inflates the layout and caches the switch, thumb and top bar views. It then forces the
 * switch on without animation, and only after that wires the click listeners. setSwitchState keeps
 * the layout's selected flag and the thumb offset in step, so the switch should be changed only
 * through it.
 */
package com.example.framework.mine.customer;

import app.browser.MultiCaseCallback;

import app.welcome.GuardActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;

import customer.ui.AdCloseClickListener;

public class AdCloseActivity extends GuardActivity {

    public static final int DEFAULT_VALUE = 0;
    public View topBar;
    public FrameLayout switchLayout;
    public View switchThumb;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_ad_close);
        switchLayout = findViewById(R.id.layout_ad_switch);
        switchThumb = findViewById(R.id.view_ad_switch_thumb);
        topBar = findViewById(R.id.layout_top_bar);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCaseCallback(2, this));
        // Must run after the view lookups above, since setSwitchState uses both switch fields.
        setSwitchState(true, false);
        findViewById(R.id.exit).setOnClickListener(new AdCloseClickListener(this, DEFAULT_VALUE));
        findViewById(R.id.tv_leave_message).setOnClickListener(new AdCloseClickListener(this, 1));
        switchLayout.setOnClickListener(new AdCloseClickListener(this, 2));
    }

    /**
     * With animate false the offset is applied at once; with true it glides over 150 ms. On a
     * density-3 screen the on position is 20 × 3 = 60 px and the off position is 0.
     */
    public final void setSwitchState(boolean isEnabled, boolean animate) {
        switchLayout.setSelected(isEnabled);
        // Thumb moves 20dp to the right when the switch is on
        float targetX = isEnabled ? 20f * getResources().getDisplayMetrics().density : 0f;

        if (animate) {
            switchThumb.animate().translationX(targetX).setDuration(150).start();
        } else {
            switchThumb.setTranslationX(targetX);
        }
    }
}
