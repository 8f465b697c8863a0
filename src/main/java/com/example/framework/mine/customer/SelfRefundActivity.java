/*
 * Lists three refund-channel layouts alongside exit and contact buttons. Each control is wired to
 * a SelfRefundClickListener given a distinct int from 0 to 4. openRefundGuide briefly disables the
 * chosen channel's layout. It then starts RefundGuideActivity with the channel index as the
 * refund_channel extra, and that activity shows the matching tab.
 */
package com.example.framework.mine.customer;

import customer.ui.SelfRefundClickListener;

import app.welcome.GuardActivity;

import app.welcome.ButtonUtils;

import app.browser.RecordStateListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;

public class SelfRefundActivity extends GuardActivity {

    public static final int DEFAULT_VALUE = 0;
    public LinearLayout bankLayout;
    public LinearLayout wechatLayout;
    public LinearLayout alipayLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_self_refund);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RecordStateListener(9));
        bankLayout = findViewById(R.id.layout_bank_refund);
        wechatLayout = findViewById(R.id.layout_wechat_refund);
        alipayLayout = findViewById(R.id.layout_alipay_refund);
        findViewById(R.id.exit).setOnClickListener(new SelfRefundClickListener(this, 0));
        findViewById(R.id.tv_contact_customer).setOnClickListener(new SelfRefundClickListener(this, 1));
        bankLayout.setOnClickListener(new SelfRefundClickListener(this, 2));
        wechatLayout.setOnClickListener(new SelfRefundClickListener(this, 3));
        alipayLayout.setOnClickListener(new SelfRefundClickListener(this, 4));
    }

    @Override
    public final boolean isDefaultBehaviorEnabled() {
        return false;
    }

    public final void openRefundGuide(int channel) {
        // Channel 0 maps to the bank layout, 1 to the second layout, and any other value to the
        // third. For example, 2 picks the third layout and opens the third guide tab. A value of 5
        // also picks the third layout, but RefundGuideActivity then resets it to the first tab.
        ButtonUtils.disableTemporarily(channel == 0 ? bankLayout : channel == 1 ? wechatLayout : alipayLayout);
        Intent intent = new Intent(this, RefundGuideActivity.class);
        // RefundGuideActivity reads this key and falls back to tab 0 for anything outside 0 to 2.
        intent.putExtra("refund_channel", channel);
        startActivity(intent);
    }
}
