package com.example.framework.mine.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.bcdjj.djllq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.welcome.GuardActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Before
    public void setUp() {
        // The pending-dialog count is static and must start at 0 here.
        GuardActivity.resetState();
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void productHelpLinksOpenManualServiceAndTheForm() {
        ProductHelpActivity activity = Robolectric.buildActivity(ProductHelpActivity.class).setup().get();
        activity.findViewById(R.id.tv_contact_customer).performClick();
        assertEquals(ManualServiceActivity.class.getName(), next(activity));
        activity.findViewById(R.id.tv_leave_message).performClick();
        assertEquals(CustomerFormActivity.class.getName(), next(activity));
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneServiceDialogCountsWhileShownAndLeadsToTheForm() {
        ManualServiceActivity activity = Robolectric.buildActivity(ManualServiceActivity.class).setup().get();
        activity.findViewById(R.id.layout_phone_service).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The phone-service dialog counts as pending while shown.
        assertEquals(1, GuardActivity.pendingCount.get());
        dialog.findViewById(R.id.tv_submit).performClick();
        // Runs the posted dismissal before the count and the dialog state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CustomerFormActivity.class.getName(), next(activity));
        assertFalse(dialog.isShowing());
        assertEquals(0, GuardActivity.pendingCount.get());

        // The online row opens the form directly, without a dialog.
        activity.findViewById(R.id.layout_online_service).performClick();
        assertEquals(CustomerFormActivity.class.getName(), next(activity));
    }
}
