package app.welcome;

import android.os.FileObserver;

import app.browser.UiTask;

/**
 * Watches one recording folder; any event there runs a detection pass off the main thread.
 */
public final class MediaFileObserver extends FileObserver {
    public final ScreenRecordDetector detector;

    public MediaFileObserver(String path, ScreenRecordDetector detector) {
        super(path);
        this.detector = detector;
    }

    @Override
    public void onEvent(int event, String path) {
        // execute throws once the executor is shut down, and the event is then dropped.
        try {
            detector.executor.execute(new UiTask(4, this));
        } catch (Exception e) {
        }
    }
}
