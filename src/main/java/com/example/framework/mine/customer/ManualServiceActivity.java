/*
 * Shows a manual service screen with an exit button and phone and online service entries. Each of
 * these gets a ManualServiceClickListener built from this activity and an int from 0 to 2. The top
 * bar is kept in a field after the layout is inflated.
 */
package com.example.framework.mine.customer;

import app.browser.MultiCaseCallback;

import customer.ui.ManualServiceClickListener;

import app.welcome.GuardActivity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;

public class ManualServiceActivity extends GuardActivity {

    public static final int DEFAULT_VALUE = 0;
    public FrameLayout topBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_manual_service);
        // Must follow setContentView, because before inflation findViewById finds nothing and
        // would leave the field null.
        topBar = findViewById(R.id.layout_top_bar);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCaseCallback(5, this));
        findViewById(R.id.exit).setOnClickListener(new ManualServiceClickListener(this, DEFAULT_VALUE));
        findViewById(R.id.layout_phone_service).setOnClickListener(new ManualServiceClickListener(this, 1));
        findViewById(R.id.layout_online_service).setOnClickListener(new ManualServiceClickListener(this, 2));
    }

    @Override
    public final boolean isDefaultBehaviorEnabled() {
        return false;
    }
}
