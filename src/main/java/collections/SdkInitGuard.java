package collections;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import device.AdSdkInitializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The one-time SDK initialisation flag, and the device id used when there is no OAID.
 */
public final class SdkInitGuard {
    /**
     * volatile makes a write from one thread visible to the others.
     */
    public static volatile boolean initialized = false;

    /**
     * The android id, unless it is missing or the known shared value; otherwise the saved GUID
     * (system setting, then the uuid file, then preferences); otherwise "". Never null.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty id or the shared value falls through to the saved GUID.
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            return id;
        }
        id = Settings.System.getString(context.getContentResolver(), "GUID_uuid");
        if (TextUtils.isEmpty(id)) {
            File uuidFile = AdSdkInitializer.getUuidFile(context);
            if (uuidFile != null && uuidFile.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(uuidFile))) {
                    // An empty file gives null, which the next check treats as missing.
                    id = reader.readLine();
                } catch (Exception e) {
                    // A file that cannot be read falls through to the preferences.
                    id = null;
                }
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = context.getSharedPreferences("GUID", Context.MODE_PRIVATE).getString("uuid", "");
        }
        // The preferences default is "", but a stored null still becomes "".
        return id == null ? "" : id;
    }
}
