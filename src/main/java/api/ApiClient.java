package api;

import com.example.framework.manage.MyApplication;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The one HTTP client of the app. Every call is asynchronous; callbacks run on okhttp's thread.
 */
public final class ApiClient {
    /**
     * Never assigned in this class; whoever creates the client sets it.
     */
    public static ApiClient instance;
    public OkHttpClient client;

    public ApiClient() {
    }

    /**
     * Builds the client. With MyApplication.SERVER_BASE set, every request goes to its scheme,
     * host and port, keeping path and query.
     */
    public void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpUrl base = HttpUrl.parse(MyApplication.SERVER_BASE);
        // HttpUrl.parse gives null for a null or malformed base; requests then keep their own
        // hosts.
        if (base != null) {
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        client = builder.build();
    }

    /**
     * True until init has built the client.
     */
    public boolean isUnavailable() {
        return client == null;
    }

    public void post(RequestBody body, String url, Callback callback) {
        // Throws before init, because client is still null.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /**
     * GET of url with each entry of query added as a query parameter.
     */
    public void request(String url, Map<String, String> query, Callback callback) {
        // HttpUrl.get throws on a url it cannot parse.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(callback);
    }
}
