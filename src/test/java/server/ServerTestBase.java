package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.framework.manage.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.AdHelper;
import api.ApiClient;
import app.welcome.GuardActivity;

/**
 * Runs each test against its own replacement server on 127.0.0.1, with the app's shared state
 * as at a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected ReplacementServer backend;

    @Before
    public void startBackend() throws IOException {
        // App calls go to this per-test server, because its base replaces SERVER_BASE below.
        backend = ReplacementServer.start(Paths.get("stubs/server/data"), 0);
        MyApplication.SERVER_BASE = backend.base();
        MyApplication.startupMode = 0;
        MyApplication.savedServerMode = -2;
        MyApplication.uuid = "";
        MyApplication.sessionId = "";
        MyApplication.sessionToken = "";
        MyApplication.publicIp = null;
        MyApplication.advertLoaded = false;
        MyApplication.agreementViewed = false;
        MyApplication.privacyViewed = false;
        MyApplication.openPickers = 0;
        AdHelper.slotId1 = "";
        AdHelper.slotId3 = "";
        AdHelper.slotId5 = "";
        AdHelper.slotId10 = "";
        ApiClient.instance = null;
        GuardActivity.resetState();
        GuardActivity.suppressed = false;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Makes path answer with this HTTP status and body; status -1 drops the connection instead.
     */
    protected void answer(String path, int status, String body) {
        // createContext rejects a path that already has a context, so the old handler is removed
        // first.
        backend.server.removeContext(path);
        backend.server.createContext(path, exchange -> {
            // The call is recorded before answering, so dropped connections are counted too. Every
            // entry is "path body", split at the first space.
            backend.calls.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (status < 0) {
                exchange.close();
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body gives length 0, which HttpServer sends as chunked; closing the stream
            // still ends the response.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    protected List<String> paths() {
        List<String> paths = new ArrayList<>();
        // Server threads add to this list, so it is read under its lock.
        synchronized (backend.calls) {
            for (String call : backend.calls) {
                paths.add(call.substring(0, call.indexOf(' ')));
            }
        }
        return paths;
    }

    protected boolean called(String path, String text) {
        synchronized (backend.calls) {
            for (String call : backend.calls) {
                // The trailing space keeps a path from matching a longer path that starts with it.
                if (call.startsWith(path + " ") && call.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the main looper in 10 ms steps, beside the network threads, until done holds.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds: about 10 s of looper time and 10 s of real sleep, so network
        // threads can answer between steps.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more so that running out of rounds fails the test.
        assertTrue(done.getAsBoolean());
    }
}
