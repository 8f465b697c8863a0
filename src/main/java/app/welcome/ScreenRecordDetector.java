/*
 * Decides whether the screen is being recorded or mirrored by combining several signals: running
 * processes and recent tasks, running services, system settings, recent app usage, extra virtual
 * displays and fresh video files in known folders. start creates file observers and hands a
 * DetectTask to a single-thread executor. detect runs the checks and passes the combined result to
 * setRecording, which notifies RecordStateListener only when the state flips.
 * hasRecentRecordingFile records fresh files in watchedFileSizes, and pollWatchedFiles later
 * compares their sizes to choose which DetectTask to queue.
 */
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

public final class ScreenRecordDetector {
    /**
     * Wall-clock milliseconds at the end of the latest detect pass.
     */
    public long lastDetectTime = 0L;
    public long lastFileTime = 0L;
    public long lastSettingTime = 0L;
    public final Context appContext;
    /**
     * Not final because stop swaps in a new single-thread executor after shutdownNow, so a later
     * start can queue work again.
     */
    public ExecutorService executor;
    public GuardActivity host = null;
    public RecordStateListener listener;
    /**
     * Volatile so a write from setPollInterval is visible to other threads; setPollInterval keeps
     * it at 50 ms or more.
     */
    public volatile long pollInterval = 1000L;
    /**
     * Set by start and cleared by stop. pollWatchedFiles does nothing when both this and observing
     * are false.
     */
    public volatile boolean running = false;
    /**
     * hasScreenRecordSettingChanged returns false until start sets this.
     */
    public boolean settingsEnabled = false;
    public FileObserver[] fileObservers;
    public DetectTask detectTask;
    public Object captureCallback;
    /**
     * Last non-negative value seen per settings key. A key not yet stored counts as 0 in the
     * comparison.
     */
    public final HashMap<String, Integer> settingValues = new HashMap<>();
    public final HashMap detectionCache = new HashMap<>();
    /**
     * Combined detection result; written only through setRecording.
     */
    public volatile boolean recording = false;
    /**
     * Absolute path to last seen length. hasRecentRecordingFile adds entries, pollWatchedFiles
     * grows and prunes them, and stop clears the map.
     */
    public final HashMap<String, Long> watchedFileSizes = new HashMap<>();
    public boolean observing = false;
    public volatile boolean detecting = false;
    /**
     * Read through Settings.System with default -1, so a key absent on the device is skipped.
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
    /**
     * Exact names checked first by isRecorderPackage, before its substring rules.
     */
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
     * Paths relative to external storage. start uses them for the observers, and
     * hasRecentRecordingFile uses them for its scan.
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
    /**
     * Matched against lowercased file names, so ".MP4" also counts.
     */
    public static final String[] recordingExtensions = {".mp4", ".tmp"};

    public ScreenRecordDetector(GuardActivity activity) {
        // Only the application context is kept here; the activity itself is stored later by start
        // as host.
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
        // Only folders that exist at this moment get an observer. A folder created later is not
        // observed, though hasRecentRecordingFile still scans it.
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
        // The first DetectTask is queued only after the flags are set and the observers are
        // running.
        executor.execute(detectTask);
    }

    /**
     * One pass over every signal.
     */
    public final void detect() {
        // The || short-circuits at the first true check, so later checks and their side effects
        // run only when every earlier check returned false. These side effects are the
        // settingValues updates in hasScreenRecordSettingChanged and the watchedFileSizes entries
        // from hasRecentRecordingFile.
        setRecording(isRecorderProcessRunning() || isScreenRecordServiceRunning() || hasScreenRecordSettingChanged()
                || isRecorderForegroundApp() || hasVirtualDisplay() || hasRecentRecordingFile());
        lastDetectTime = System.currentTimeMillis();
    }

    /**
     * Returns true for an exact listed name or for a lowercased name containing one of the
     * substrings. Example: "com.x.ScreenRecorder" lowercases to a match, but
     * "com.x.screenrecorddetector" is excluded by the "detector" rule. null returns false.
     */
    public static boolean isRecorderPackage(String packageName) {
        if (packageName != null) {
            for (String recorder : recorderPackages) {
                if (recorder.equals(packageName)) {
                    return true;
                }
            }

            packageName = packageName.toLowerCase();
            if ((packageName.contains("screenrecord") && !packageName.contains("detector")) || packageName.contains("screencap") || packageName.contains("azscreen") || packageName.contains("durecorder")) {
                return true;
            }
        }
        return false;
    }

    public final void pollWatchedFiles() {
        // Both flags false means stop has run, so nothing is checked or queued.
        if (running || observing) {
            boolean grew = false;
            Iterator<Map.Entry<String, Long>> iterator = watchedFileSizes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                File file = new File(entry.getKey());
                if (!file.exists()) {
                    iterator.remove();
                    continue;
                }
                // A null stored size becomes -1, so any existing length, even 0, counts as growth.
                long lastSize = -1L;
                if (entry.getValue() != null) {
                    lastSize = entry.getValue();
                }
                long length = file.length();
                // Example: stored 1000, now 5000, so grew is true and 5000 is stored. A file that
                // shrank keeps its old entry and does not count.
                if (length > lastSize) {
                    grew = true;
                    watchedFileSizes.put(entry.getKey(), length);
                }
            }

            if (grew) {
                setDetecting(true);
                try {
                    // execute throws RejectedExecutionException once the executor is shut down;
                    // that is ignored here and in the branch below.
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
     * Checks running process names first, then the base package of up to 10 recent tasks. Any
     * exception from the service makes the result false.
     */
    public final boolean isRecorderProcessRunning() {
        try {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }

            java.util.List list = activityManager.getRunningAppProcesses();
            if (list != null) {
                java.util.Iterator processIterator = list.iterator();
                do {
                    if (!processIterator.hasNext()) {
                        break;
                    }

                    if (isRecorderPackage(((ActivityManager.RunningAppProcessInfo) processIterator.next()).processName)) {
                        return true;
                    }
                } while (true);
            }

            list = activityManager.getRecentTasks(10, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            if (list != null) {
                java.util.Iterator taskIterator = list.iterator();
                android.app.ActivityManager.RecentTaskInfo recentTaskInfo;
                do {
                    if (!taskIterator.hasNext()) {
                        return false;
                    }

                    recentTaskInfo = (android.app.ActivityManager.RecentTaskInfo) taskIterator.next();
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
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }

            // Integer.MAX_VALUE asks for every running service.
            java.util.List list = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (list == null || list.isEmpty()) {
                return false;
            }

            java.util.Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }

                String className = ((android.app.ActivityManager.RunningServiceInfo) iterator.next()).service.getClassName();
                // The system media-projection service class matches exactly. Other class names
                // match only with "screenrecord" or "ScreenRecord" in exactly those casings.
                if ("com.android.systemui.media.projection.MediaProjectionService".equals(className)) {
                    return true;
                }

                if (className.contains("screenrecord") || className.contains("ScreenRecord")) {
                    return true;
                }
            } while (true);
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * For each key with a readable value of 0 or more, a change from the stored value (or from 0
     * when none is stored) is saved. Example: show_touches reads 1 on the first pass, differs from
     * 0, is stored, and counts. On the next pass it reads 1 again, is unchanged, and still counts
     * through the positive-value rule. Another key reading 2 counts on its first pass but not on a
     * repeat read of 2. A key reading 0 on its first pass matches the default and is never stored.
     */
    public final boolean hasScreenRecordSettingChanged() {
        int keyCount = 0;
        int index = 0;
        if (!settingsEnabled) {
            return false;
        }

        boolean changed = false;
        try {
            ContentResolver contentResolver = appContext.getContentResolver();
            if (contentResolver == null) {
                return false;
            }

            keyCount = settingKeys.length;
            for (index = 0; index < keyCount; index++) {
                String key = settingKeys[index];
                int value;
                // An unreadable setting is skipped; any later failure aborts the whole check
                try {
                    value = Settings.System.getInt(contentResolver, key, -1);
                } catch (Exception e) {
                    continue;
                }
                if (value < 0) {
                    continue;
                }

                int lastValue;
                boolean keyChanged;
                keyChanged = false;

                if (settingValues.containsKey(key)) {
                    lastValue = settingValues.get(key);
                } else {
                    lastValue = 0;
                }

                if (value != lastValue) {
                    settingValues.put(key, Integer.valueOf(value));
                    if ("vivo_screen_record_switch_setting".equals(key)) {
                        // Reduces to value > 0, so moving this key to 0 does not count.
                        keyChanged = value > 0 && lastValue == 0 || value > 0;
                        changed |= keyChanged;
                    } else if (key.equals("show_touches")) {
                        // value is non-negative here, so this is true for any positive value and
                        // false for 0.
                        keyChanged = value > 0 || lastValue == 0 && value != 0;
                        changed |= keyChanged;
                    } else {
                        // In this branch value differs from lastValue, so any change of the other
                        // keys counts, including 1 to 0.
                        if (value > 0 || value != lastValue) {
                            keyChanged = true;
                        } else {
                            keyChanged = false;
                        }

                        changed |= keyChanged;
                    }
                    continue;
                }

                // These two keys count on every pass while positive. Other keys count only on the
                // pass where their value changes.
                if ((key.equals("show_touches") || key.equals("vivo_screen_record_switch_setting")) && value > 0) {
                    changed = true;
                    continue;
                }

                // An unchanged value of any other key adds nothing.
                if (value <= 0) {
                    keyChanged = false;
                }
                changed |= keyChanged;
            }

            return changed;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Picks the package with the latest lastTimeUsed in the returned stats and checks it. Failing
     * that, it accepts any recorder package used in the last 30 s.
     */
    public final boolean isRecorderForegroundApp() {
        String foregroundPackage = "";
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) appContext.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStatsManager == null) {
                return false;
            }

            long now = System.currentTimeMillis();
            List<UsageStats> statsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 10000, now);
            if (statsList == null || statsList.isEmpty()) {
                return false;
            }

            long latestUse = 0;

            // Strict > keeps the first package on a tie. If every lastTimeUsed is 0,
            // foregroundPackage stays "" and isRecorderPackage("") is false.
            for (UsageStats usageStats : statsList) {
                if (usageStats.getLastTimeUsed() > latestUse) {
                    latestUse = usageStats.getLastTimeUsed();

                    foregroundPackage = usageStats.getPackageName();
                }
            }

            if (isRecorderPackage(foregroundPackage)) {
                return true;
            }

            // Example: with now at 100000, any recorder package last used at 70000 or later
            // counts, even if it is not the latest app.
            long recentSince = now - 30000;
            for (UsageStats usageStats : statsList) {
                if (usageStats.getLastTimeUsed() >= recentSince && isRecorderPackage(usageStats.getPackageName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean hasVirtualDisplay() {
        try {
            DisplayManager displayManager = (DisplayManager) appContext.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager == null) {
                return false;
            }

            Display[] displays = displayManager.getDisplays(null);
            // A single display never counts; only with two or more is each display's type
            // inspected.
            if (displays != null && displays.length > 1) {
                // getType is called through reflection, and any failure leaves the result false.
                Method method = Display.class.getMethod("getType");

                Display.class.getMethod("getName");

                for (Display display : displays) {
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
     * Returns true on the first .mp4 or .tmp file in a recording folder that is non-empty and was
     * modified within the last 3000 ms, and queues that file for size polling. Example: a
     * 4096-byte file modified 1200 ms ago has age 1200, inside 0 to 2999, so it matches.
     */
    public final boolean hasRecentRecordingFile() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory == null) {
            return false;
        }

        long now = System.currentTimeMillis();
        for (String name : recordingDirs) {
            File dir = new File(externalStorageDirectory, name);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        String lowerName = file.getName().toLowerCase();
                        for (String extension : recordingExtensions) {
                            if (lowerName.endsWith(extension)) {

                                long age = now - file.lastModified();
                                // age >= 0 rules out files stamped in the future; length > 0 rules
                                // out files not yet written to.
                                if (age >= 0 && age < 3000 && file.length() > 0) {

                                    watchedFileSizes.put(file.getAbsolutePath(), file.length());
                                    return true;
                                }
                                // Only the first matching extension is checked per file, so a
                                // stale match moves straight to the next file.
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
     * Synchronized, and a no-op when the value is unchanged.
     */
    public final synchronized void setDetecting(boolean detecting) {
        if (this.detecting == detecting) {
            return;
        }
        this.detecting = detecting;
    }

    public final void setPollInterval(long intervalMs) {
        // Example: 20 becomes 50. Values of 50 or more are kept as given.
        if (intervalMs < 50) {
            intervalMs = 50;
        }
        long previous = this.pollInterval;
        pollInterval = intervalMs;
        Log.d("ScreenRecordDetector", "\u8f6e\u8be2\u95f4\u9694(\u7b2c\u4e09\u5c42): " + previous + "ms \u2192 " + intervalMs + "ms | \u7b2c\u4e00\u5c42\u56fa\u5b9a10ms");
    }

    /**
     * Reverses start: shutdownNow interrupts queued and running detection, and a new executor
     * replaces it so start can run again. The executor is replaced only if start has created
     * detectTask.
     */
    public final void stop() {
        running = false;
        if (detectTask != null && executor != null) {
            executor.shutdownNow();
            executor = Executors.newSingleThreadExecutor();
        }

        // Observers and watched files are released only when start set observing; the capture
        // callback is released in every case.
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
     * The callback type and method are looked up by name, so if either is missing, the exception
     * is ignored. captureCallback is cleared either way.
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
     * Synchronized so concurrent passes cannot both report the same transition. The listener is
     * told only on a real change, and only after start has created it.
     */
    public final synchronized void setRecording(boolean recording) {
        if (recording != this.recording) {
            this.recording = recording;
            if (listener != null) {
                RecordStateListener.onRecordingChanged(this.recording);
            }
        }
    }
}
