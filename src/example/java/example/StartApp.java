package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bcdjj.djllq.R;
import com.example.framework.MainActivity;
import com.example.framework.ui.MotionlessWelcomeActivity;
import com.example.framework.ui.WelcomeLogoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/**
 * Starts the app the way its host does, with Robolectric as the host: the replacement server on
 * 127.0.0.1 and server.base pointing at it, the launcher, the consent dialog answered "agree",
 * then the main screen; prints the texts the home tab shows. Run: mvn -B -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port; base() then carries the chosen one, so the
        // property can only be set after start.
        server = ReplacementServer.start(Paths.get("stubs/server/data"), 0);
        // Set in BeforeClass so it is in place before the first activity is built.
        System.setProperty("server.base", server.base());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // The device: an android id, location allowed, with a network fix in Beijing.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4460");
        // Granted before the launcher is built, so permission checks during startup already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(116.40);
        fix.setLatitude(39.90);
        fix.setTime(System.currentTimeMillis());
        // Robolectric hands the fix to location listeners and keeps it as the provider's last
        // known location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        ActivityController<MotionlessWelcomeActivity> launcher = Robolectric.buildActivity(MotionlessWelcomeActivity.class).setup();
        // setup() does not deliver window focus, so it is sent here.
        launcher.windowFocusChanged(true);
        // 5 s for the launcher, but 30 s after consent, because the welcome screen waits on
        // network replies.
        Intent next = await(launcher.get(), 5000);
        Activity welcome = Robolectric.buildActivity(WelcomeLogoActivity.class, next).setup().get();
        // Answers "agree" on the consent dialog; if no dialog was shown, getLatestDialog is null
        // and this line throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Intent main = await(welcome, 30000);

        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        View root = home.findViewById(android.R.id.content);
        home.findViewById(R.id.text_weather_detail).performClick();
        // Ready once the weather text is filled and the rank area holds three cards, the first
        // with more than one child.
        waitFor(() -> !text(home, R.id.text_weather_detail).isEmpty()
                && ((ViewGroup) home.findViewById(R.id.layout_rank_cards)).getChildCount() == 3
                && ((ViewGroup) ((ViewGroup) home.findViewById(R.id.layout_rank_cards)).getChildAt(0)).getChildCount() > 1, 15000);
        StringBuilder out = new StringBuilder("---- home tab ----\n");
        collect(root, out);
        System.out.print(out.append("------------------\n"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so the printout has one line per visible text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper beside the network threads until activity starts the next screen. */
    private static Intent await(Activity activity, long millis) throws InterruptedException {
        // Peek first, so the intent is taken off the queue only once it exists.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, millis);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // Wall-clock deadline, because the main looper's clock moves only as far as idleFor
        // advances it.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            // Moves the paused main looper 10 ms ahead, so posted and delayed work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Real sleep gives okhttp's threads time to finish and post back to the main looper.
            Thread.sleep(10);
        }
    }
}
