package service;

import com.example.framework.manage.MyApplication;

import org.json.JSONObject;

import java.io.File;

import ads.AdEventHandler;
import api.ApiClient;
import okhttp3.RequestBody;

/**
 * Kind 1 empties the app's cache folder; kind 0 sends the double-point request again, until one
 * succeeds.
 */
public final class CacheCleanTask implements Runnable {
    public final int kind;

    public CacheCleanTask(int kind) {
        this.kind = kind;
    }

    public static RequestBody doublePointBody(String oaid, String imei) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", "29003").put("version", MyApplication.versionName).put("pushlishSource", "oppo")
                    .put("appName", MyApplication.appPackage).put("oaid", oaid).put("imei", imei);
        } catch (Exception e) {
            // On a JSON error the body is still sent, holding only the fields already set.
            e.printStackTrace();
        }
        return RequestBody.create(json.toString(), MyApplication.JSON_MEDIA_TYPE);
    }

    @Override
    public void run() {
        if (kind == 1) {
            // listFiles returns null on an I/O error, and the check covers that case.
            File[] files = MyApplication.appContext.getCacheDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        } else {
            // sessionId goes into the oaid field and sessionToken into the imei field.
            ApiClient.instance.post(doublePointBody(MyApplication.sessionId, MyApplication.sessionToken),
                    MyApplication.DOUBLE_POINT_URL, new AdEventHandler(1));
        }
    }

    private static void delete(File file) {
        // Children are deleted first, because File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result is ignored; a file that cannot be deleted stays.
        file.delete();
    }
}
