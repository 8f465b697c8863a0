package app.welcome;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import com.example.framework.mine.customer.AdCloseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordDetectorTest {

    @Test
    public void aRecordingSettingCountsWhenItTurnsOnAndShowTouchesWhileItStaysOn() {
        AdCloseActivity screen = Robolectric.buildActivity(AdCloseActivity.class).setup().get();
        ScreenRecordDetector detector = new ScreenRecordDetector(screen);
        ContentResolver resolver = screen.getContentResolver();
        // Nothing has been set yet, so nothing counts.
        assertFalse(detector.hasScreenRecordSettingChanged());
        detector.settingsEnabled = true;
        Settings.System.putInt(resolver, "oplus_screen_record_status", 1);
        // The record status counts only on its change to on; the repeated call sees no change.
        assertTrue(detector.hasScreenRecordSettingChanged());
        assertFalse(detector.hasScreenRecordSettingChanged());
        Settings.System.putInt(resolver, "show_touches", 1);
        // show_touches counts on every call for as long as it stays on.
        assertTrue(detector.hasScreenRecordSettingChanged());
        assertTrue(detector.hasScreenRecordSettingChanged());
    }
}
