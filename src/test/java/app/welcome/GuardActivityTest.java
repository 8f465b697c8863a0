package app.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.example.framework.manage.MyApplication;
import com.example.framework.mine.customer.AdCloseActivity;
import com.example.framework.ui.WelcomeLogoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GuardActivityTest {

    @Before
    public void setUp() {
        // Screens left started by earlier tests would keep the app from ever going to the background.
        ReflectionHelpers.setStaticField(GuardActivity.class, "startedCount", 0);
        // Every guard flag is static and would otherwise carry over from earlier tests.
        GuardActivity.resetState();
        GuardActivity.suppressed = false;
        // A leftover count of open pickers would block the relaunch in every later test.
        MyApplication.openPickers = 0;
    }

    /**
     * Sends the screen to the background and back; returns the screen it started then, if any.
     */
    private static Intent leaveAndReturn(ActivityController<AdCloseActivity> screen) {
        // Pausing and stopping drops the started count to zero, which counts as leaving for the
        // background; restart and resume bring the screen back.
        screen.pause().stop();
        screen.restart().resume();
        // The relaunch is posted, so the looper is idled before reading the started screen.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void returningFromTheBackgroundRelaunchesTheWelcomeScreenInAFreshTask() {
        ActivityController<AdCloseActivity> screen = Robolectric.buildActivity(AdCloseActivity.class).setup();
        Intent intent = leaveAndReturn(screen);
        assertEquals(WelcomeLogoActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only these two flags are checked; others may be set as well.
        assertEquals(flags, intent.getFlags() & flags);
        assertTrue(screen.get().isFinishing());
        // The pending launch is cleared once it has been carried out.
        assertFalse(GuardActivity.pendingLaunch);
    }

    @Test
    public void noRelaunchWhileADialogIsOpenRightAfterARefundChoiceOrDuringAPickerTrip() {
        // Each pass resets the state and sets just one blocker: a pending dialog, a suppression
        // window 1.5 s ahead, or an open picker.
        for (int blocker = 0; blocker < 3; blocker++) {
            setUp();
            ActivityController<AdCloseActivity> screen = Robolectric.buildActivity(AdCloseActivity.class).setup();
            if (blocker == 0) {
                GuardActivity.pendingCount.incrementAndGet();
            } else if (blocker == 1) {
                GuardActivity.suppressUntil = System.currentTimeMillis() + 1500L;
            } else {
                MyApplication.openPickers++;
            }
            // No started screen and an unfinished activity together mean no relaunch took place.
            assertNull(leaveAndReturn(screen));
            assertFalse(screen.get().isFinishing());
        }
    }

    @Test
    public void aDetectedRecordingSetsTheSecureFlagAndItsEndClearsIt() {
        // The detector is static; one left by another test is stopped so that this screen creates
        // its own.
        if (GuardActivity.detector != null) {
            GuardActivity.detector.stop();
        }
        GuardActivity.detector = null;
        AdCloseActivity screen = Robolectric.buildActivity(AdCloseActivity.class).setup().get();
        ScreenRecordDetector detector = GuardActivity.detector;
        assertSame(screen, detector.host);
        ContentResolver resolver = screen.getContentResolver();
        try {
            Settings.System.putInt(resolver, "show_touches", 1);
            // detect is called directly, and its window change is posted, so the looper is idled
            // before each check.
            detector.detect();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
            Settings.System.putInt(resolver, "show_touches", 0);
            detector.detect();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        } finally {
            // Stopped in finally, so a failed check does not leave the static detector running.
            detector.stop();
        }
    }
}
