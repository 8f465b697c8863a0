package com.example.framework.mine.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bcdjj.djllq.R;
import com.example.framework.mine.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdCloseActivityTest {

    @Test
    public void switchStartsOnAndEachTapSlidesTheThumbOver() {
        AdCloseActivity activity = Robolectric.buildActivity(AdCloseActivity.class).setup().get();
        View track = activity.findViewById(R.id.layout_ad_switch);
        View thumb = activity.findViewById(R.id.view_ad_switch_thumb);
        // The on position is 20 dp in pixels; at density 2 that is 40 px.
        float on = 20f * activity.getResources().getDisplayMetrics().density;
        // The switch starts in the on state with the thumb already moved over.
        assertTrue(track.isSelected());
        assertEquals(on, thumb.getTranslationX(), 0.01f);

        track.performClick();
        // Advances 300 ms so the thumb's slide finishes before its position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(track.isSelected());
        assertEquals(0f, thumb.getTranslationX(), 0.01f);

        track.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(track.isSelected());
        assertEquals(on, thumb.getTranslationX(), 0.01f);
    }

    @Test
    public void leaveMessageOpensFeedbackAndExitCloses() {
        AdCloseActivity activity = Robolectric.buildActivity(AdCloseActivity.class).setup().get();
        // Leave message opens the feedback page.
        activity.findViewById(R.id.tv_leave_message).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
