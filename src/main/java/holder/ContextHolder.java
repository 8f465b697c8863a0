package holder;

import com.example.framework.manage.MyApplication;

import ad.callback.AdCallbackDispatcher;
import ads.AppInitState;
import api.ApiClient;
import app.callback.ActivityRef;
import app.welcome.ProgressTracker;
import app.welcome.WelcomeCallback;
import service.CacheCleanTask;

/**
 * A posted step; kind decides what ref is. 3: the countdown's update (ProgressTracker); 4: shows
 * the uuid on the welcome screen (WelcomeCallback); 5: the double-point call (ActivityRef);
 * 17: cancels the toast shown by AdHelper.showToast (AppInitState).
 */
public final class ContextHolder implements Runnable {
    public final int kind;
    public final Object ref;

    public ContextHolder(int kind, Object ref) {
        this.kind = kind;
        this.ref = ref;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                ProgressTracker tracker = (ProgressTracker) ref;
                // Any of these states ends the loop, because no further tick is posted.
                if (!tracker.running || tracker.paused || tracker.stopped) return;
                // totalMs must not be 0. Example: 1500 ms elapsed of 3000 gives 50, and 4000 ms
                // elapsed is capped at 100.
                int progress = (int) Math.min(100, (System.currentTimeMillis() - tracker.startTime) * 100 / tracker.totalMs);
                tracker.progress = progress;
                if (progress < 100) {
                    tracker.activity.progressValue = progress;
                    tracker.activity.mainHandler.obtainMessage(0).sendToTarget();
                    // Reposts itself every intervalMs until the countdown reaches 100.
                    tracker.handler.postDelayed(this, tracker.intervalMs);
                } else {
                    // The final step goes through setProgress rather than the handler message.
                    tracker.setProgress(100);
                }
                return;
            }
            case 4:
                ((WelcomeCallback) ref).activity.tvDeviceId.setText(MyApplication.uuid);
                return;
            case 5: {
                ActivityRef activityRef = (ActivityRef) ref;
                // ApiClient.instance must already be set; dispatcher kind 11 takes the reply.
                ApiClient.instance.post(CacheCleanTask.doublePointBody(activityRef.oaid, activityRef.imei),
                        MyApplication.DOUBLE_POINT_URL, new AdCallbackDispatcher(11, this));
                return;
            }
            case 17: {
                // The toast's cancel step: the toast still shown, if any, is cancelled.
                AppInitState state = (AppInitState) ref;
                if (state.toast != null) {
                    state.toast.cancel();
                    state.toast = null;
                }
                return;
            }
            default:
        }
    }
}
