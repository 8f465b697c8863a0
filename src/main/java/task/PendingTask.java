package task;

import kotlin.jvm.functions.Function0;

/**
 * Holds a callback that UiTask kind 9 runs.
 */
public final class PendingTask {
    public final Function0<?> callback;

    public PendingTask(Function0<?> callback) {
        // The field is final, so the callback set here is the one run.
        this.callback = callback;
    }
}
