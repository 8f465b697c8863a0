/*
 * Shows a feedback form with a feedback-type radio group and a phone field inside a scroll view.
 * The activity caches those views and the top bar in public fields. It then wires the exit and
 * confirm buttons and a focus listener on the phone field. Each listener gets this activity and a
 * distinct int that tells its control apart.
 */
package com.example.framework.mine.customer;

import app.browser.MultiCaseCallback;

import customer.ui.CustomerFormClickListener;

import app.welcome.GuardActivity;

import customer.ui.FocusChangeHandler;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.bcdjj.djllq.R;

import java.util.regex.Pattern;

public class CustomerFormActivity extends GuardActivity {

    /**
     * Matches exactly 11 digits, where the first digit is 1 and the second is 3 to 9. For example,
     * 13912345678 matches, while 12912345678 or any 10-digit number does not.
     */
    public static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    public RadioGroup feedbackTypeGroup;
    public EditText phoneInput;
    public FrameLayout topBar;
    public NestedScrollView scrollView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_customer_form);
        feedbackTypeGroup = findViewById(R.id.rg_feedback_type);
        phoneInput = findViewById(R.id.et_customer_phone);
        topBar = findViewById(R.id.layout_top_bar);
        scrollView = findViewById(R.id.scroll_customer_form);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCaseCallback(3, this));
        findViewById(R.id.exit).setOnClickListener(new CustomerFormClickListener(this, 0));
        findViewById(R.id.tv_customer_confirm).setOnClickListener(new CustomerFormClickListener(this, 1));
        phoneInput.setOnFocusChangeListener(new FocusChangeHandler(0, this));
    }

    @Override
    public final boolean isDefaultBehaviorEnabled() {
        return false;
    }
}
