package app.welcome;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.framework.manage.MyApplication;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of every screen. When the app comes back from the background to an eligible screen, the
 * welcome screen is started again in a fresh task, unless a launch blocker is raised.
 */
public class GuardActivity extends AppCompatActivity {
    public static ScreenRecordDetector detector;
    /**
     * True while MotionlessWelcomeActivity does its startup work.
     */
    public static volatile boolean suppressed;
    /**
     * Epoch ms before which no launch happens.
     */
    public static volatile long suppressUntil;
    /**
     * Our own dialogs that are open and may send the user out of the app.
     */
    public static final AtomicInteger pendingCount = new AtomicInteger();
    public static volatile boolean pendingLaunch;
    /**
     * This counts started screens across the process. Lifecycle callbacks run on the main thread,
     * so it takes no lock.
     */
    private static int startedCount;
    public boolean focusLost;

    public static void decrementPending() {
        // The count never drops below zero, even when more dismissals arrive than dialogs were
        // opened.
        pendingCount.updateAndGet(n -> n > 0 ? n - 1 : 0);
    }

    /**
     * Clears every blocker except suppressed and the picker count.
     */
    public static void resetState() {
        pendingLaunch = false;
        pendingCount.set(0);
        suppressUntil = 0;
    }

    public static boolean isLaunchBlocked() {
        // Any single blocker is enough to skip the launch.
        return suppressed || pendingCount.get() > 0 || System.currentTimeMillis() < suppressUntil
                || MyApplication.openPickers > 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first screen of the process starts the screen-record detection.
        if (detector == null) {
            // The detector is static, so it outlives this screen and is started only once per
            // process.
            detector = new ScreenRecordDetector(this);
            detector.start(this);
        }
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnWindowFocusChangeListener(new WindowFocusListener(this, decorView));
    }

    /**
     * The first screen to start after the app went to the background relaunches the welcome screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        startedCount++;
        if (pendingLaunch) {
            // The flag is cleared before launching, so a second screen starting does not launch
            // again.
            pendingLaunch = false;
            launchWelcomeIfIdle();
        }
    }

    /**
     * The app goes to the background when the last started screen stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        startedCount--;
        // A rotation also stops the last screen, but it must not count as going to the background.
        if (startedCount == 0 && isEligibleForLaunch() && !isLaunchBlocked() && !isChangingConfigurations()) {
            pendingLaunch = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            focusLost = true;
        } else if (focusLost) {
            // Posting makes this run after the focus change has been handled, and only on a regain
            // that follows a loss.
            getWindow().getDecorView().post(new DelayedWindowAction(this, 0));
        }
    }

    /**
     * Subclasses return false so that they never trigger or receive the relaunch.
     */
    public boolean isEligibleForLaunch() {
        return true;
    }

    public boolean isDefaultBehaviorEnabled() {
        return true;
    }

    public void launchWelcomeIfIdle() {
        if (isEligibleForLaunch() && !isLaunchBlocked()) {
            // The launch is posted, so it runs after the current lifecycle callback returns.
            getWindow().getDecorView().post(new DelayedWindowAction(this, 2));
        }
    }
}
