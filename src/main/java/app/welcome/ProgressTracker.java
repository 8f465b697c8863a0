/*
 * Runs a timed countdown for the welcome screen through a Handler on the main looper. start resets
 * progress and posts an update task, kept as pendingCallback so pause and stop can remove it; stop
 * also posts a DelayedCall carrying the last progress. setProgress pushes a value to the activity
 * and then either opens the main screen or stops and reposts a DelayedCall with the full duration
 * 50 ms later. The running, paused and stopped flags gate pause and stop so each acts once per
 * run.
 */
package app.welcome;

import android.os.Handler;
import android.os.Looper;

import holder.ContextHolder;

import com.example.framework.manage.MyApplication;
import com.example.framework.ui.WelcomeLogoActivity;

/**
 * Drives the welcome screen's countdown on the main thread.
 */
public final class ProgressTracker {
    public final WelcomeLogoActivity activity;
    public final Handler handler;
    public boolean running;
    public boolean paused;
    public boolean stopped;
    public int progress;
    public int totalMs;
    public final int intervalMs = 10;
    public long startTime;
    public ContextHolder pendingCallback;

    public ProgressTracker(WelcomeLogoActivity activity) {
        this.activity = activity;
        this.progress = 0;
        this.running = false;
        this.paused = false;
        this.stopped = false;
        this.handler = new Handler(Looper.getMainLooper());
        // The default duration is 3000 ms until start sets another.
        this.totalMs = 3000;
        this.startTime = 0;
    }

    /**
     * Publishes the progress to the activity, then either restarts the countdown or proceeds.
     */
    public final void setProgress(int value) {
        WelcomeLogoActivity activity = this.activity;
        activity.progressValue = value;
        // Message 0 tells the activity's handler to pick up progressValue, so the field is written
        // before the message is sent.
        activity.mainHandler.obtainMessage(0).sendToTarget();
        // Startup mode 2 or a timed-out ad skips the restart and opens the main screen at once.
        if (MyApplication.startupMode == 2 || this.activity.adTimedOut) {
            this.activity.openMainActivity();
        } else {
            ProgressTracker tracker = this.activity.progressTracker;
            int totalMs = tracker.totalMs;
            // stop posts a DelayedCall with the current progress. A second DelayedCall, 50 ms
            // later, carries the duration that was read before stopping.
            tracker.stop();
            tracker.handler.postDelayed(new DelayedCall(tracker, totalMs, 1), 50L);
        }
    }

    public final void pause() {
        // Ignored unless a run is active and not already paused or stopped. The update task is
        // removed from the handler, but pendingCallback still refers to it.
        if (!this.running || this.paused || this.stopped) return;
        this.paused = true;
        if (this.handler != null && this.pendingCallback != null) {
            this.handler.removeCallbacks(this.pendingCallback);
        }
        int progressValue = this.progress;
        try {
            System.out.println("Progress paused: " + progressValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void start(int totalMs) {
        // Restarting a running tracker stops it first, which also posts that run's closing
        // DelayedCall.
        if (this.running) {
            stop();
        }
        this.totalMs = totalMs;
        this.progress = 0;
        this.running = true;
        this.paused = false;
        this.stopped = false;
        this.startTime = System.currentTimeMillis();
        // Removes any leftover task, such as one kept by pause, before posting the new one.
        if (this.pendingCallback != null) {
            this.handler.removeCallbacks(this.pendingCallback);
        }
        ContextHolder updateTask = new ContextHolder(3, this);
        this.pendingCallback = updateTask;
        this.handler.post(updateTask);
    }

    public final void stop() {
        // Acts once per run; an idle or already stopped tracker is left alone.
        if (this.stopped || !this.running) return;
        this.stopped = true;
        this.running = false;
        this.paused = false;
        if (this.handler != null && this.pendingCallback != null) {
            this.handler.removeCallbacks(this.pendingCallback);
            this.pendingCallback = null;
        }
        int progressValue = this.progress;
        this.handler.post(new DelayedCall(this, progressValue, 0));
    }

    /**
     * Gives the countdown its full time again.
     */
    public final void refresh() {
        // Restarts at progress 0 with the duration of the last start.
        start(totalMs);
    }

}
