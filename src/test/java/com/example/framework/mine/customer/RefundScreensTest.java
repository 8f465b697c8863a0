package com.example.framework.mine.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.bcdjj.djllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RefundScreensTest {

    private static RefundGuideActivity guide(Intent intent) {
        return Robolectric.buildActivity(RefundGuideActivity.class, intent).setup().get();
    }

    /**
     * Checks that exactly the given tab is selected and that the picture was loaded from the given
     * resource.
     */
    private static void assertShows(RefundGuideActivity activity, int tab, int image) {
        int[] tabs = {R.id.tv_tab_bank, R.id.tv_tab_wechat, R.id.tv_tab_alipay};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(i == tab, activity.findViewById(tabs[i]).isSelected());
        }
        ImageView picture = activity.findViewById(R.id.iv_refund_guide);
        assertEquals(image, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void channelRowsOpenTheGuideForTheirChannel() {
        SelfRefundActivity activity = Robolectric.buildActivity(SelfRefundActivity.class).setup().get();
        int[] rows = {R.id.layout_bank_refund, R.id.layout_wechat_refund, R.id.layout_alipay_refund};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(RefundGuideActivity.class.getName(), started.getComponent().getClassName());
            // The channel equals the row's position: 0 bank, 1 WeChat, 2 Alipay, matching the
            // guide's tab order.
            assertEquals(i, started.getIntExtra("refund_channel", -1));
            // Each row is disabled once tapped.
            assertFalse(activity.findViewById(rows[i]).isEnabled());
        }
        activity.findViewById(R.id.tv_contact_customer).performClick();
        assertEquals(ManualServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideSelectsTheChannelTabAndATapSwitchesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundGuideActivity.class);
        RefundGuideActivity activity = guide(intent.putExtra("refund_channel", 1));
        assertShows(activity, 1, R.mipmap.refund_guide_wechat);
        activity.findViewById(R.id.tv_tab_alipay).performClick();
        assertShows(activity, 2, R.mipmap.refund_guide_alipay);
        activity.findViewById(R.id.tv_contact_customer).performClick();
        assertEquals(ManualServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideFallsBackToTheBankTabForOutOfRangeOrMissingChannels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundGuideActivity.class);
        // Copies of the base intent keep the extras apart. The out-of-range 3, the negative -1 and
        // the missing extra all fall back to the bank tab.
        assertShows(guide(new Intent(intent).putExtra("refund_channel", 3)), 0, R.mipmap.refund_guide_bank_card);
        assertShows(guide(new Intent(intent).putExtra("refund_channel", -1)), 0, R.mipmap.refund_guide_bank_card);
        assertShows(guide(intent), 0, R.mipmap.refund_guide_bank_card);
    }
}
