// Stand-in for the ad SDK's holder of the application context (the ad SDK is not served).
package app.adsdk;

import android.content.Context;

public class FinishWelcomeTask {

    private static Context context;

    public static void init(Context context) {
        FinishWelcomeTask.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
