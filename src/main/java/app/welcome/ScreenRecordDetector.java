package app.welcome;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Environment;
import android.os.FileObserver;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;

import app.browser.RecordStateListener;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Detects screen recording or casting by polling several signals: processes, services, system
 * settings, usage stats, virtual displays and fresh files in the usual recording folders. State
 * changes reach the listener only through setRecording.
 */
public final class ScreenRecordDetector {
    public long lastDetectTime = 0L;
    public long lastFileTime = 0L;
    public long lastSettingTime = 0L;
    public final Context appContext;
    public ExecutorService executor;
    public GuardActivity host = null;
    public RecordStateListener listener;
    /**
     * Volatile because setPollInterval may run on a different thread from the task that reads it.
     * setPollInterval never lets it drop below 50 ms.
     */
    public volatile long pollInterval = 1000L;
    public volatile boolean running = false;
    public boolean settingsEnabled = false;
    public FileObserver[] fileObservers;
    public DetectTask detectTask;
    public Object captureCallback;
    /**
     * Last value seen per setting key. A key with no entry counts as 0, so a setting already above
     * 0 at the first check reads as a change.
     */
    public final HashMap<String, Integer> settingValues = new HashMap<>();
    public final HashMap detectionCache = new HashMap<>();
    public volatile boolean recording = false;
    /**
     * Absolute path mapped to the last size seen. Only hasRecentRecordingFile adds entries,
     * pollWatchedFiles grows or drops them, and stop clears them.
     */
    public final HashMap<String, Long> watchedFileSizes = new HashMap<>();
    public boolean observing = false;
    public volatile boolean detecting = false;
    /**
     * Keys read through Settings.System. A key that is missing or negative is skipped rather than
     * treated as off.
     */
    public static final String[] settingKeys = {
        "show_touches",
        "vivo_screen_record_switch_setting",
        "coloros_screen_record_state",
        "oplus_screen_record_status",
        "vscreen_bg_mirroring",
        "vivo_cast_state",
        "vivo_cast_pc_state",
        "safe_screen_feature",
        "black_area_setting_from_screen_driver"
    };
    public static final String[] recorderPackages = {
        "com.miui.screenrecorder",
        "com.coloros.screenrecorder",
        "com.oplus.screenrecorder",
        "com.oneplus.screenrecord",
        "com.realme.screenrecord",
        "com.oppo.screen.recorder",
        "com.azusoft.screenrecorder",
        "com.hecorat.screenrecorder.free",
        "com.duapps.recorder",
        "com.kimcy929.screenrecorder",
        "com.rsupport.mvagent",
        "com.mobcrush.advscreencapture",
        "com.dreamteam.screenrecorder.free",
        "com.videoeditor.videorecorder.screenrecorder",
        "com.google.android.apps.games",
        "com.android.shell",
        "com.arlosoft.macrodroid.helper",
        "com.dreams.readit",
        "com.peipei.streamer",
        "com.anydesk.anydeskandroid",
        "com.teamviewer.teamviewer.market.mobile",
        "com.oray.sunlogin.adk",
        "com.todesk.remote.control",
        "com.sand.airdroid"
    };
    /**
     * Paths relative to the external storage root. Folders that don't exist or can't be listed are
     * skipped.
     */
    public static final String[] recordingDirs = {
        "DCIM/ScreenRecorder",
        "DCIM/Screenrecorder",
        "Movies/Screenrecorder",
        "Movies/MiVideo/ScreenRecord",
        "DCIM/ScreenRecord",
        "DCIM/Screenshots",
        "Pictures/Screenshots",
        "OPPO/ScreenRecord",
        "vivo_recorder",
        "Huawei/ScreenCapture",
        "Huawei/ScreenRecorder",
        "Honor/ScreenRecord",
        "DCIM/Camera"
    };
    public static final String[] recordingExtensions = {".mp4", ".tmp"};

    public ScreenRecordDetector(GuardActivity activity) {
        appContext = activity.getApplicationContext();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Starts detection for the given screen: setting checks, one observer per existing recording
     * folder, and the polling loop on the executor. stop undoes each of these.
     */
    public final void start(GuardActivity activity) {
        host = activity;
        listener = new RecordStateListener(0);
        running = true;
        settingsEnabled = true;
        ArrayList<FileObserver> observers = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        for (String name : recordingDirs) {
            File dir = new File(root, name);
            if (dir.isDirectory()) {
                MediaFileObserver observer = new MediaFileObserver(dir.getAbsolutePath(), this);
                observer.startWatching();
                observers.add(observer);
            }
        }
        fileObservers = observers.toArray(new FileObserver[0]);
        observing = true;
        detectTask = new DetectTask(this, 0);
        executor.execute(detectTask);
    }

    /**
     * One pass over every signal.
     */
    public final void detect() {
        setRecording(isRecorderProcessRunning() || isScreenRecordServiceRunning() || hasScreenRecordSettingChanged()
                || isRecorderForegroundApp() || hasVirtualDisplay() || hasRecentRecordingFile());
        lastDetectTime = System.currentTimeMillis();
    }

    /**
     * Matches exact package names first, then lower-case substrings. "screenrecord" only counts
     * when "detector" is absent, so a name like this class's own doesn't match. A null name
     * returns false.
     */
    public static boolean isRecorderPackage(String str) {
        if (str != null) {
            for (String equals : recorderPackages) {
                if (equals.equals(str)) {
                    return true;
                }
            }

            str = str.toLowerCase();
            if ((str.contains("screenrecord") && !str.contains("detector")) || str.contains("screencap") || str.contains("azscreen") || str.contains("durecorder")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing unless running or observing. Any watched file that grew since the last poll
     * marks detection as active and queues DetectTask mode 1; otherwise mode 2 is queued.
     */
    public final void pollWatchedFiles() {
        if (running || observing) {
            boolean flag = false;
            Iterator<Map.Entry<String, Long>> iterator = watchedFileSizes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                File file = new File((String) entry.getKey());
                // Deleted files are dropped through the iterator, so the map isn't modified under
                // a live iteration.
                if (!file.exists()) {
                    iterator.remove();
                    continue;
                }
                // A null stored size becomes -1, so any existing file, even an empty one, counts
                // as growth on its first poll.
                long l = -1L;
                if (entry.getValue() != null) {
                    l = ((Long) entry.getValue()).longValue();
                }
                long length = file.length();
                if (length > l) {
                    flag = true;
                    watchedFileSizes.put((String) entry.getKey(), Long.valueOf(length));
                }
            }

            if (flag) {
                setDetecting(true);
                // execute throws once the executor has been shut down, for example while stop is
                // swapping it. The task is then dropped silently.
                try {
                    executor.execute(new DetectTask(this, 1));
                } catch (Exception e) {
                }
            } else {
                try {
                    executor.execute(new DetectTask(this, 2));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Checks running processes first, then up to 10 recent tasks. Tasks without a base intent
     * component are skipped, and any exception reads as "not recording".
     */
    public final boolean isRecorderProcessRunning() {
        try {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
            if (activityManager == null) {
                return false;
            }

            java.util.List list = activityManager.getRunningAppProcesses();
            if (list != null) {
                java.util.Iterator iterator = list.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    if (isRecorderPackage(((ActivityManager.RunningAppProcessInfo) iterator.next()).processName)) {
                        return true;
                    }
                } while (true);
            }

            // The result of getRecentTasks may be limited on newer platform versions, so it is
            // only a secondary signal.
            list = activityManager.getRecentTasks(10, 2);
            if (list != null) {
                java.util.Iterator iterator1 = list.iterator();
                android.app.ActivityManager.RecentTaskInfo recentTaskInfo;
                do {
                    if (!iterator1.hasNext()) {
                        return false;
                    }

                    recentTaskInfo = (android.app.ActivityManager.RecentTaskInfo) iterator1.next();
                } while (recentTaskInfo.baseIntent == null || recentTaskInfo.baseIntent.getComponent() == null || !isRecorderPackage(recentTaskInfo.baseIntent.getComponent().getPackageName()));
                return true;
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isScreenRecordServiceRunning() {
        try {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
            if (activityManager == null) {
                return false;
            }

            // Integer.MAX_VALUE asks for every running service. A match is the system media
            // projection service or any class name containing a screen-record substring in either
            // of two casings.
            java.util.List list = activityManager.getRunningServices(0x7fffffff);
            if (list == null || list.isEmpty()) {
                return false;
            }

            java.util.Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }

                String s = ((android.app.ActivityManager.RunningServiceInfo) iterator.next()).service.getClassName();
                if ("com.android.systemui.media.projection.MediaProjectionService".equals(s)) {
                    return true;
                }

                if (s.contains("screenrecord") || s.contains("ScreenRecord")) {
                    return true;
                }
            } while (true);
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Returns true only if this pass saw a watched setting turn on or change. It always returns
     * false while settingsEnabled is off.
     */
    public final boolean hasScreenRecordSettingChanged() {
        int i1 = 0;
        int i2 = 0;
        if (!settingsEnabled) {
            return false;
        }

        boolean flag = false;
        try {
            ContentResolver contentResolver = appContext.getContentResolver();
            if (contentResolver == null) {
                return false;
            }

            i1 = settingKeys.length;
            for (i2 = 0; i2 < i1; i2++) {
                String s = settingKeys[i2];
                int k;
                // An unreadable setting is skipped; any later failure aborts the whole check
                try {
                    k = Settings.System.getInt(contentResolver, s, -1);
                } catch (Exception e) {
                    continue;
                }
                // A negative value also covers the -1 default for a missing key, so absent
                // settings never count as a change.
                if (k < 0) {
                    continue;
                }

                int j;
                boolean flag1;
                flag1 = false;

                if(settingValues.containsKey(s)){
                    j = (Integer) settingValues.get(s);
                }else {
                    j =  0;
                }

                // A changed value is stored before it is judged, so the next pass compares against
                // it. For the generic keys, any change counts, including a change down to 0.
                if (k != j) {
                    settingValues.put(s, Integer.valueOf(k));
                    if ("vivo_screen_record_switch_setting".equals(s)) {
                        flag1 = k > 0 && j == 0 || k > 0;
                        flag |= flag1;
                    } else if (s.equals("show_touches")) {
                        flag1 = k > 0 || j == 0 && k != 0;
                        flag |= flag1;
                    } else {
                        if (k > 0 || k != j) {
                            flag1 = true;
                        } else {
                            flag1 = false;
                        }

                        flag |= flag1;
                    }
                    continue;
                }

                // These two keys keep reporting true on every pass while they stay above 0, even
                // when unchanged. The other keys report only on change.
                if ((s.equals("show_touches") || s.equals("vivo_screen_record_switch_setting")) && k > 0) {
                    flag = true;
                    continue;
                }

                if(k<=0){
                    flag1 = false;
                }
                flag |= flag1;
            }

            return flag;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isRecorderForegroundApp() {
        String str = "";
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) appContext.getSystemService("usagestats");
            if (usageStatsManager == null) {
                return false;
            }

            long millis = System.currentTimeMillis();
            // Asks for daily-interval stats over the last 10 s. The package with the latest
            // last-used time is the one treated as foreground.
            List<UsageStats> statsList = usageStatsManager.queryUsageStats(0, millis - 10000, millis);
            if (statsList == null || statsList.isEmpty()) {
                return false;
            }

            long j = 0;

            for (UsageStats usageStats : statsList) {
                if (usageStats.getLastTimeUsed() > j) {
                    j = usageStats.getLastTimeUsed();

                    str = usageStats.getPackageName();
                }
            }

            if (isRecorderPackage(str)) {
                return true;
            }

           // Fallback: any recorder package used within the last 30 s also counts.
           long millis2 = millis - 30000;
            for (UsageStats usageStats : statsList) {
                if (usageStats.getLastTimeUsed() >= millis2 && isRecorderPackage(usageStats.getPackageName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Needs more than one display. getType is called through reflection, and any reflection
     * failure returns false.
     */
    public final boolean hasVirtualDisplay() {
        String str;
        str = "display";
        try {
            DisplayManager displayManager = (DisplayManager) appContext.getSystemService(str);
            if (displayManager == null) {
                return false;
            }

            Display[] dsplays = displayManager.getDisplays(null);
            if (dsplays != null && dsplays.length > 1) {
                Method method = Display.class.getMethod("getType");

                Display.class.getMethod("getName");

                for (Display display : dsplays) {
                    int type = (Integer) method.invoke(display);
                    // Display.TYPE_VIRTUAL
                    if (type == 0x5) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A file counts only if it has a recording extension, is non-empty, and was modified 0 to 3000
     * ms ago. A future timestamp gives a negative age and is rejected. The first hit is added to
     * watchedFileSizes so pollWatchedFiles can follow its growth.
     */
    public final boolean hasRecentRecordingFile() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory == null) {
            return false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        for (String name : recordingDirs) {
            File file = new File(externalStorageDirectory, name);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File file2 : files) {
                        String lowerCase = file2.getName().toLowerCase();
                        for (String str2 : recordingExtensions) {
                            if (lowerCase.endsWith(str2)) {

                                long age = currentTimeMillis - file2.lastModified();
                                if (age >= 0 && age < 3000 && file2.length() > 0) {

                                    watchedFileSizes.put(file2.getAbsolutePath(), file2.length());
                                    return true;
                                }
                                // Only the first matching extension is checked per file; the loop
                                // then moves to the next file.
                                break;
                            }
                        }
                    }
                    continue;
                } else {
                    continue;
                }
            }
        }
        return false;
    }

    /**
     * Synchronized so concurrent callers don't interleave. It only writes when the value actually
     * changes.
     */
    public final synchronized void setDetecting(boolean z) {
        if (this.detecting == z) {
            return;
        }
        this.detecting = z;
    }

    public final void setPollInterval(long j) {
        if (j < 50) {
            j = 50;
        }
        long j2 = this.pollInterval;
        pollInterval = j;
        Log.d("ScreenRecordDetector", "\u8f6e\u8be2\u95f4\u9694(\u7b2c\u4e09\u5c42): " + j2 + "ms \u2192 " + j + "ms | \u7b2c\u4e00\u5c42\u56fa\u5b9a10ms");
    }

    /**
     * shutdownNow interrupts a running DetectTask. A fresh executor is created so later execute
     * calls don't throw.
     */
    public final void stop() {
        running = false;
        if (detectTask != null && executor != null) {
            executor.shutdownNow();
            executor = Executors.newSingleThreadExecutor();
        }

        if (observing) {
            if (fileObservers != null) {
                for (FileObserver fileObserver : fileObservers) {
                    if (fileObserver != null) {
                        fileObserver.stopWatching();
                    }
                }
                fileObservers = null;
            }

            watchedFileSizes.clear();
            observing = false;
            setDetecting(false);
        }
        unregisterCaptureCallback();
    }

    /**
     * Uses reflection so this compiles and runs on platforms without ScreenCaptureCallback. The
     * callback is cleared even if unregistering fails, so it is never unregistered twice.
     */
    public final void unregisterCaptureCallback() {
        if (captureCallback != null && host != null) {
            try {
                Class<?> clazz = Class.forName("android.app.Activity$ScreenCaptureCallback");
                Method method = android.app.Activity.class.getMethod("unregisterScreenCaptureCallback", clazz);
                method.setAccessible(true);
                method.invoke(host, captureCallback);
            } catch (Exception e) {
            }
            captureCallback = null;
        }
    }

    /**
     * The listener is notified only on a real transition, so repeated equal detections don't fire
     * it.
     */
    public final synchronized void setRecording(boolean z) {
        if (z != this.recording) {
            this.recording = z;
            if (listener != null) {
                RecordStateListener.onRecordingChanged(this.recording);
            }
        }
    }
}
