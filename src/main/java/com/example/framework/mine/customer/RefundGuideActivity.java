/*
 * Shows a three-tab refund guide in which each tab selects a matching guide image. onCreate builds
 * the tab array and gives each tab an IndexClickListener carrying its index. It then opens the tab
 * named by the refund_channel extra. selectRefundChannel is the one place that marks the selected
 * tab and swaps the image.
 */
package com.example.framework.mine.customer;

import customer.ui.RefundGuideClickListener;

import app.browser.IndexClickListener;

import app.welcome.GuardActivity;

import app.browser.RecordStateListener;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;

public class RefundGuideActivity extends GuardActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Indexed in step with tabViews, so entry i is the image for tab i. Both arrays must keep the
     * same order and length, because the index is checked only against tabViews.
     */
    public final int[] guideImageIds = {
            R.mipmap.refund_guide_bank_card,
            R.mipmap.refund_guide_wechat,
            R.mipmap.refund_guide_alipay
    };
    public TextView[] tabViews;
    public ImageView guideImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_refund_guide);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RecordStateListener(8));
        guideImage = findViewById(R.id.iv_refund_guide);
        tabViews = new TextView[]{
                findViewById(R.id.tv_tab_bank),
                findViewById(R.id.tv_tab_wechat),
                findViewById(R.id.tv_tab_alipay)
        };
        findViewById(R.id.exit).setOnClickListener(new RefundGuideClickListener(this, 0));
        // Each tab listener gets its own position i (0, 1 or 2), so a tap can be mapped back to
        // the matching entry in guideImageIds.
        int i = DEFAULT_VALUE;
        while (i < tabViews.length) {
            tabViews[i].setOnClickListener(new IndexClickListener(this, i, 3));
            i++;
        }
        findViewById(R.id.tv_contact_customer).setOnClickListener(new RefundGuideClickListener(this, 1));
        // An absent extra gives 0; SelfRefundActivity passes its channel index under this key.
        selectRefundChannel(getIntent().getIntExtra("refund_channel", DEFAULT_VALUE));
    }

    @Override
    public final boolean isDefaultBehaviorEnabled() {
        return false;
    }

    public final void selectRefundChannel(int index) {
        // Out-of-range channels fall back to the first tab
        if (index < DEFAULT_VALUE || index >= tabViews.length)
            index = DEFAULT_VALUE;
        // Exactly one tab ends up selected. For index 2, tabs 0 and 1 are cleared and tab 2 is
        // set.
        for (int i = DEFAULT_VALUE; i < tabViews.length; i++)
            tabViews[i].setSelected(i == index);
        guideImage.setImageResource(guideImageIds[index]);
    }
}
