/*
 * Shows a product help screen with exit, contact and leave-message controls. Each control gets a
 * ProductHelpClickListener built from this activity and an int from 0 to 2. The top bar is cached
 * for later use once the layout is inflated.
 */
package com.example.framework.mine.customer;

import app.browser.MultiCaseCallback;

import customer.ui.ProductHelpClickListener;

import app.welcome.GuardActivity;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;

public class ProductHelpActivity extends GuardActivity {

    public static final int DEFAULT_VALUE = 0;
    public View topBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_product_help);
        topBar = findViewById(R.id.layout_top_bar);
        // Registered only after the top bar is cached, so the field is already set whenever this
        // listener, which receives this activity, runs.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCaseCallback(6, this));
        findViewById(R.id.exit).setOnClickListener(new ProductHelpClickListener(this, DEFAULT_VALUE));
        findViewById(R.id.tv_contact_customer).setOnClickListener(new ProductHelpClickListener(this, 1));
        findViewById(R.id.tv_leave_message).setOnClickListener(new ProductHelpClickListener(this, 2));
    }

    @Override
    public final boolean isDefaultBehaviorEnabled() {
        return false;
    }
}
