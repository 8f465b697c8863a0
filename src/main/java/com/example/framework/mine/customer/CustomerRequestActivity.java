/*
 * Shows a menu of three request entries (ad close, refund and product) plus an exit button. Each
 * control gets its own RequestClickListener, told apart by an int from 0 to 3. A back-press
 * handler is also registered against this activity.
 */
package com.example.framework.mine.customer;

import app.browser.MultiCaseCallback;

import customer.ui.RequestClickListener;
import customer.ui.BackPressedHandler;

import app.welcome.GuardActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;

public class CustomerRequestActivity extends GuardActivity {

    public static final int DEFAULT_VALUE = 0;
    public FrameLayout topBar;
    public View adCloseView;
    public View refundView;
    public View productView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_customer_request);
        topBar = findViewById(R.id.layout_top_bar);
        adCloseView = findViewById(R.id.layout_ad_close);
        refundView = findViewById(R.id.layout_refund);
        productView = findViewById(R.id.layout_product);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCaseCallback(4, this));
        // Passing this activity as the lifecycle owner means the dispatcher drops the callback
        // once the activity is destroyed. It also means the callback takes part in back handling
        // only while the activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this));
        findViewById(R.id.exit).setOnClickListener(new RequestClickListener(this, DEFAULT_VALUE));
        adCloseView.setOnClickListener(new RequestClickListener(this, 1));
        refundView.setOnClickListener(new RequestClickListener(this, 2));
        productView.setOnClickListener(new RequestClickListener(this, 3));
    }

    @Override
    public final boolean isDefaultBehaviorEnabled() {
        return false;
    }
}
