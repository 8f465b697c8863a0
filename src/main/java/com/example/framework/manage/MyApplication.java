package com.example.framework.manage;

import android.app.Application;
import android.content.Context;

import com.bcdjj.djllq.R;

import org.json.JSONObject;

import ads.AdEventHandler;
import ads.ConfigManager;
import api.ApiClient;
import common.AdSettings;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The application: holds the state that the startup flow and the screens share, and the backend
 * addresses.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static Context appContext;
    public static ConfigManager configManager;
    /**
     * The one setting (system property "server.base"): when not empty, ApiClient sends every
     * request to this scheme, host and port instead.
     */
    public static String SERVER_BASE = "";
    public static final String API_BASE = "https://api.example.com";
    public static final String RISK_CONFIG_URL = API_BASE + "/api/risk/config";
    public static final String DOUBLE_POINT_URL = API_BASE + "/api/double/point";
    public static final String ADVERT_MODEL_URL = API_BASE + "/api/advert/model";
    public static final String ECPM_REPORT_URL = API_BASE + "/api/ecpm/report";
    public static final String ABNORMAL_USER_URL = API_BASE + "/api/abnormal/user";
    public static final String PUBLIC_IP_URL = API_BASE + "/api/ip";
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    /**
     * The two agreement pages; the WebView loads them directly, so they are built on SERVER_BASE.
     */
    public static String privacyUrl = API_BASE + "/privacy.html";
    public static String agreementUrl = API_BASE + "/agreement.html";
    /**
     * Startup mode: -1 device or data error, 0 and 1 ad modes, 2 no ads.
     */
    public static int startupMode = 0;
    /**
     * The server's mode kept while the customer-service start forces mode 2; -2 means none.
     */
    public static int savedServerMode = -2;
    public static boolean adReady = false;
    public static boolean advertLoaded = false;
    public static boolean agreementViewed = false;
    public static boolean privacyViewed = false;
    public static int openPickers = 0;
    public static int retryCount = 0;
    public static int ecpmFloor = 0;
    public static String uuid = "";
    public static String sessionId = "";
    public static String sessionToken = "";
    public static String versionName = "";
    public static String appPackage = "";
    public static String deviceId = "";
    public static String publicIp = null;
    public static String adAppId = "";
    public static String appName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        configManager = new ConfigManager();
        AdEventHandler.prefs = getSharedPreferences("app_config", MODE_PRIVATE);
        // Read once at startup; an unset property gives "", which keeps every request on API_BASE.
        SERVER_BASE = System.getProperty("server.base", "");
        // The agreement pages are fixed here from the base in force at startup, so a later change
        // to SERVER_BASE does not move them.
        String base = SERVER_BASE.isEmpty() ? API_BASE : SERVER_BASE;
        // These lines replace the API_BASE values given in the field declarations.
        privacyUrl = base + "/privacy.html";
        agreementUrl = base + "/agreement.html";
        appName = getString(R.string.app_name);
    }

    /**
     * Blocking; returns the caller's public address, or "" on any failure.
     */
    public static String fetchPublicIp() {
        ApiClient client = ApiClient.instance;
        // With no client, or while it reports unavailable, no request is made and the result is
        // "".
        if (client == null || client.isUnavailable()) {
            return "";
        }
        // execute() blocks the calling thread, so this must not run on the main thread;
        // try-with-resources closes the reply on every path.
        try (Response response = client.client.newCall(new Request.Builder().url(PUBLIC_IP_URL).build()).execute()) {
            // A non-2xx reply counts as a failure; surrounding whitespace is trimmed off the
            // address.
            return response.isSuccessful() ? response.body().string().trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sends the text to the abnormal-user report; the reply is ignored.
     */
    public static void reportAbnormalUser(String message) {
        ApiClient client = ApiClient.instance;
        if (client == null || client.isUnavailable()) {
            return;
        }
        String body;
        try {
            // A JSON error drops the whole report rather than sending a partial body.
            body = new JSONObject().put("appName", appPackage).put("code", "29003").put("version", versionName)
                    .put("pushlishSource", "oppo").put("uuid", uuid).put("message", message).toString();
        } catch (Exception e) {
            return;
        }
        // Kind 4 only closes the reply, so the outcome is never read.
        client.post(RequestBody.create(body, JSON_MEDIA_TYPE), ABNORMAL_USER_URL, new AdSettings(4));
    }
}
