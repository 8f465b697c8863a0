package com.example.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bcdjj.djllq.R;
import com.example.framework.ui.MotionlessWelcomeActivity;
import com.example.framework.ui.WelcomeLogoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ServerTestBase;

/**
 * The whole app: launcher, consent, the backend handshake, the main screen, the home tab filled
 * from the replacement server.
 */
public class WholeAppTest extends ServerTestBase {

    /**
     * Waits, running main-looper work, until the activity has started another one. It then takes
     * that intent off the queue, so the next call sees only later starts.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherToAFilledHomeTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A fixed device id, so the id on the welcome screen can be compared with the one on the
        // main screen.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4460");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(121.47);
        fix.setLatitude(31.23);
        // Grants location and feeds a network fix. The home tab is then expected to show 上海 for
        // this spot.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        ActivityController<MotionlessWelcomeActivity> launcher = Robolectric.buildActivity(MotionlessWelcomeActivity.class).setup();
        // setup() does not deliver window focus, so it is given here before waiting for the
        // launcher's next screen.
        launcher.windowFocusChanged(true);
        Activity welcome = Robolectric.buildActivity(WelcomeLogoActivity.class, next(launcher.get())).setup().get();
        // Accepts the consent dialog, after which the welcome screen is expected to move on to the
        // main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Intent main = next(welcome);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(text(welcome, R.id.tv_id), text(home, R.id.tv_id));
        home.findViewById(R.id.text_weather_detail).performClick();
        ViewGroup cards = home.findViewById(R.id.layout_rank_cards);
        // Waits for both the weather location and a filled first rank card. Checking only one
        // could pass while the other request is still pending.
        await(() -> text(home, R.id.text_weather_location).equals("上海")
                && ((ViewGroup) cards.getChildAt(0)).getChildCount() > 1);
        assertTrue(text(home, R.id.text_weather_detail).endsWith("|  湿度 78%"));
        assertTrue(((ViewGroup) cards.getChildAt(2)).getChildCount() > 1);
    }
}
