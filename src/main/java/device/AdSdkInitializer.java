package device;

import android.content.Context;

import java.io.File;

/**
 * Where the saved device GUID is kept.
 */
public final class AdSdkInitializer {
    public static File getUuidFile(Context context) {
        // Kept in the app's private files folder, so clearing app data removes it.
        return new File(context.getFilesDir(), "device_uuid");
    }
}
