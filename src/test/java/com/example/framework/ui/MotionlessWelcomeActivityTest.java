package com.example.framework.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.welcome.GuardActivity;

@RunWith(RobolectricTestRunner.class)
public class MotionlessWelcomeActivityTest {

    @Test
    public void leavingBeforeTheBarIsFullStartsNothingAndLiftsTheSuppression() {
        ActivityController<MotionlessWelcomeActivity> launcher = Robolectric.buildActivity(MotionlessWelcomeActivity.class).create();
        // Creating the launcher alone already turns the suppression on.
        assertTrue(GuardActivity.suppressed);
        // The bar starts filling with the first focus; the user backs out before the looper runs it.
        launcher.get().onWindowFocusChanged(true);
        assertTrue(launcher.get().progressAnimator.isStarted());
        launcher.destroy();
        // 2500 ms is past the 2 s bar; a destroyed launcher must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        // Destroying the launcher must also lift the suppression, or it would outlast the screen.
        assertFalse(GuardActivity.suppressed);
    }
}
