// Stand-in for the toast library's show step (the toast library is not served): it shows the
// request's text as a Toast (duration 0 short, 1 long) and keeps it in the strategy.
package runnable;

import android.widget.Toast;

import ads.AppInitState;
import ads.ToastRequest;

public class DispatchRunnable implements Runnable {

    public final int kind;
    private final AppInitState state;
    private final ToastRequest request;

    public DispatchRunnable(int kind, AppInitState state, ToastRequest request) {
        this.kind = kind;
        this.state = state;
        this.request = request;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(state.app, request.text, request.duration);
        state.toast = toast;
        toast.show();
    }
}
