// Stand-in for the toast library's show strategy (the toast library is not served): it keeps the
// application, the toast being shown and the tokens of the cancel and show steps.
package ads;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import toast.ToastHandler;

public class AppInitState implements ToastHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public Application app;
    public final Object cancelToken = new Object();
    public final Object showToken = new Object();
    public Toast toast;
}
