package app.incognito;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The browser windows. Private windows are kept in memory only; the others are stored newest first
 * as a JSON array in the preferences, so they come back after a restart.
 */
public final class IncognitoStore {
    /**
     * Every read and change of this list happens under its own lock.
     */
    public static final ArrayList<IncognitoWindow> privateWindows = new ArrayList<>();

    /**
     * Makes sure the incognito setting exists; a first start leaves incognito off.
     */
    public static void init(Context context) {
        SharedPreferences prefs = settings(context);
        // Only a first start writes the setting, so a value the user saved later is never
        // overwritten here.
        if (!prefs.getBoolean("incognito_initialized", false)) {
            setIncognito(context, false);
        }
    }

    /**
     * A copy of the private windows, or the stored windows newest first as a new list.
     */
    public static ArrayList<IncognitoWindow> load(Context context, boolean privateWindow) {
        if (privateWindow) {
            synchronized (privateWindows) {
                // This returns a copy, so callers can iterate and change it without holding the
                // lock.
                return new ArrayList<>(privateWindows);
            }
        }
        ArrayList<IncognitoWindow> list = new ArrayList<>();
        String json = windows(context).getString("windows", null);
        if (json == null) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing id throws, and that drops the whole list. A missing title or url
                // becomes "".
                list.add(new IncognitoWindow(item.getString("id"), item.optString("title"), item.optString("url")));
            }
        } catch (JSONException e) {
            // A damaged array yields no windows rather than part of the list.
            list.clear();
        }
        return list;
    }

    public static void save(Context context, ArrayList<IncognitoWindow> windows) {
        JSONArray array = new JSONArray();
        try {
            for (IncognitoWindow window : windows) {
                // org.json drops a key whose value is null, so load reads a null url back as "".
                array.put(new JSONObject().put("id", window.windowId).put("title", window.title).put("url", window.url));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes in the background, and a load right after it already sees the new value.
        windows(context).edit().putString("windows", array.toString()).apply();
    }

    /**
     * Removes every window with this id. The caller holds the list's lock where it is shared.
     */
    public static void removeWindow(String windowId, ArrayList<IncognitoWindow> windows) {
        // The loop runs backwards so that a removal does not shift entries not yet visited.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).windowId.equals(windowId)) windows.remove(i);
        }
    }

    /**
     * Puts the window first in its list.
     */
    public static void openWindow(Context context, boolean privateWindow, IncognitoWindow window) {
        if (privateWindow) {
            synchronized (privateWindows) {
                // Removing first keeps one entry per id, and the window moves to the front.
                removeWindow(window.windowId, privateWindows);
                privateWindows.add(0, window);
            }
            return;
        }
        // Stored windows are read, changed and written back whole.
        ArrayList<IncognitoWindow> list = load(context, false);
        removeWindow(window.windowId, list);
        list.add(0, window);
        save(context, list);
    }

    /**
     * Forgets the private windows; the stored ones stay.
     */
    public static void clearWindows(Context context) {
        synchronized (privateWindows) {
            privateWindows.clear();
        }
    }

    public static void setIncognito(Context context, boolean enabled) {
        // Writing the flag together with the value marks the setting as existing.
        settings(context).edit().putBoolean("incognito_enabled", enabled).putBoolean("incognito_initialized", true).apply();
    }

    public static boolean isEnabled(Context context) {
        return settings(context).getBoolean("incognito_enabled", false);
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("mine_settings", Context.MODE_PRIVATE);
    }

    private static SharedPreferences windows(Context context) {
        return context.getSharedPreferences("browser_windows", Context.MODE_PRIVATE);
    }
}
