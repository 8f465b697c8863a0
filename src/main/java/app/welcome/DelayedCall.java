package app.welcome;

/**
 * Kind 1 restarts the countdown with value ms; kind 0 shows value on the welcome screen's bar.
 */
public final class DelayedCall implements Runnable {
    public final ProgressTracker tracker;
    public final int value;
    public final int kind;

    public DelayedCall(ProgressTracker tracker, int value, int kind) {
        this.tracker = tracker;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 1 takes the bar path.
        if (kind == 1) {
            tracker.start(value);
        } else {
            // Message 0 carries no value, so the field must be set before it is sent.
            tracker.activity.progressValue = value;
            tracker.activity.mainHandler.obtainMessage(0).sendToTarget();
        }
    }
}
