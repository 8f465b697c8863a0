package app.welcome;

/**
 * Work of the screen-record detector on its executor. Mode 0 is the polling loop, mode 1 reports
 * a growing recording file, mode 2 runs one detection pass.
 */
public final class DetectTask implements Runnable {
    public final ScreenRecordDetector detector;
    public final int mode;

    public DetectTask(ScreenRecordDetector detector, int mode) {
        this.detector = detector;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Once running is false, the loop ends without scheduling itself again.
                if (!detector.running) return;
                detector.pollWatchedFiles();
                try {
                    // The sleep holds an executor thread for pollInterval ms between polls.
                    Thread.sleep(detector.pollInterval);
                    // Queued behind the pass that pollWatchedFiles just queued.
                    detector.executor.execute(this);
                } catch (Exception e) {
                    // Interrupted or rejected by stop: the loop ends.
                }
                return;
            case 1:
                detector.setRecording(true);
                return;
            default:
                detector.detect();
        }
    }
}
