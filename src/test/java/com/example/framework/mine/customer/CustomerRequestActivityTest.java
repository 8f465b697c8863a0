package com.example.framework.mine.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.bcdjj.djllq.R;
import com.example.framework.manage.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.welcome.GuardActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomerRequestActivityTest {
    private CustomerRequestActivity activity;

    @Before
    public void setUp() {
        // The guard state and the mode statics outlive a single test. -2 is the value the exit
        // path leaves once nothing is kept.
        GuardActivity.resetState();
        MyApplication.savedServerMode = -2;
        MyApplication.startupMode = 0;
        activity = Robolectric.buildActivity(CustomerRequestActivity.class).setup().get();
    }

    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensAndLeaveTheMenuOpen() {
        activity.findViewById(R.id.layout_ad_close).performClick();
        assertEquals(AdCloseActivity.class.getName(), next());
        activity.findViewById(R.id.layout_product).performClick();
        assertEquals(ProductHelpActivity.class.getName(), next());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refundDialogCountsWhileShownAndSuppressesBeforeTheNextScreen() {
        activity.findViewById(R.id.layout_refund).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The guard counts the refund dialog as pending for as long as it is shown.
        assertEquals(1, GuardActivity.pendingCount.get());
        assertEquals(0.55f, dialog.getWindow().getAttributes().dimAmount, 0.001f);
        // Taken before the tap, so the check below proves the suppression reaches at least 1.5 s
        // beyond it.
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.tv_refund_self).performClick();
        // The dismissal is posted, so the looper must run before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, GuardActivity.pendingCount.get());
        assertTrue(GuardActivity.suppressUntil >= before + 1500L);
        assertTrue(GuardActivity.isLaunchBlocked());
        assertEquals(SelfRefundActivity.class.getName(), next());

        activity.findViewById(R.id.layout_refund).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refund_customer).performClick();
        assertEquals(ManualServiceActivity.class.getName(), next());

        activity.findViewById(R.id.layout_refund).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_refund_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, GuardActivity.pendingCount.get());
        // Closing the dialog returns the count to 0 and starts no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitRestoresTheKeptModeOnce() {
        // Exit copies the kept mode 1 into startupMode and clears it to -2, so it is not applied
        // again.
        MyApplication.startupMode = 2;
        MyApplication.savedServerMode = 1;
        activity.findViewById(R.id.exit).performClick();
        assertEquals(1, MyApplication.startupMode);
        assertEquals(-2, MyApplication.savedServerMode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTurnsAKeptErrorModeIntoNoAdsAndLeavesModeAloneWithoutOne() {
        // A kept -1 turns into mode 2 on back, and the kept value is cleared.
        MyApplication.savedServerMode = -1;
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(2, MyApplication.startupMode);
        assertEquals(-2, MyApplication.savedServerMode);
        assertTrue(activity.isFinishing());

        // The first back already cleared the kept mode, so this back must leave mode 0 untouched.
        CustomerRequestActivity second = Robolectric.buildActivity(CustomerRequestActivity.class).setup().get();
        MyApplication.startupMode = 0;
        second.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, MyApplication.startupMode);
        assertTrue(second.isFinishing());
    }
}
