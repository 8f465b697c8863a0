/*
 * Stand-in for the app's backend, which cannot be had: the startup calls (risk config, double
 * point, advert mode), the eCPM and abnormal-user reports, the public-IP lookup and the two
 * agreement pages. Plain JDK HttpServer on 127.0.0.1; the answers are computed from the request
 * and the published builds in data/builds.tsv. LookupApi adds the home page's lookups. Point the
 * app at it with the system property server.base (MyApplication.SERVER_BASE).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ReplacementServer {
    static final Gson GSON = new Gson();
    public final HttpServer server;
    public final Path dataDir;
    /**
     * Every backend call received, in order: its path, a space and its body.
     */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private ReplacementServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free port.
     */
    public static ReplacementServer start(Path dataDir, int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ReplacementServer backend = new ReplacementServer(httpServer, dataDir);
        httpServer.createContext("/api/risk/config", exchange -> backend.json(exchange, request -> backend.build(request, false)));
        httpServer.createContext("/api/advert/model", exchange -> backend.json(exchange, request -> backend.build(request, true)));
        httpServer.createContext("/api/double/point", exchange -> backend.json(exchange, request -> answer(200, "success")));
        httpServer.createContext("/api/ecpm/report", exchange -> backend.json(exchange, request -> answer(200, "success")));
        httpServer.createContext("/api/abnormal/user", exchange -> backend.json(exchange, request -> answer(200, "success")));
        httpServer.createContext("/api/ip", exchange -> send(exchange, "text/plain; charset=utf-8",
                exchange.getRemoteAddress().getAddress().getHostAddress()));
        httpServer.createContext("/privacy.html", exchange -> page(exchange, dataDir.resolve("privacy.html")));
        httpServer.createContext("/agreement.html", exchange -> page(exchange, dataDir.resolve("agreement.html")));
        LookupApi.register(httpServer, dataDir);
        httpServer.start();
        return backend;
    }

    /**
     * The address to give as server.base.
     */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Runs the server from the repository root: ReplacementServer [port].
     */
    public static void main(String[] args) throws IOException {
        ReplacementServer backend = start(Paths.get("stubs/server/data"), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.base());
    }

    /**
     * The one published build that matches the request's appName, version and pushlishSource.
     * The mode call also gets a uuid that is stable per device and id, and the build's mode; the
     * config call gets the build's ad slot ids.
     */
    private Map<String, Object> build(Map<String, Object> request, boolean mode) throws IOException {
        List<String[]> matches = new ArrayList<>();
        // Columns: appName, version, pushlishSource, advertModel, slotId1, slotId3, slotId5, slotId10.
        for (String[] build : rows(dataDir.resolve("builds.tsv"))) {
            if (build.length >= 8 && build[0].equals(request.get("appName"))
                    && build[1].equals(request.get("version")) && build[2].equals(request.get("pushlishSource"))) {
                matches.add(build);
            }
        }
        if (matches.size() != 1) {
            return answer(400, matches.isEmpty() ? "未匹配到发布的apk包"
                    : "One record is expected, but the query result is multiple records");
        }
        String[] build = matches.get(0);
        Map<String, Object> data = new LinkedHashMap<>();
        if (mode) {
            Object id = request.containsKey("oaid") ? request.get("oaid") : request.get("imei");
            data.put("uuid", UUID.nameUUIDFromBytes((request.get("deviceId") + "/" + id).getBytes(StandardCharsets.UTF_8)).toString());
            data.put("advertModel", Integer.parseInt(build[3]));
        } else {
            data.put("slotId1", build[4]);
            data.put("slotId3", build[5]);
            data.put("slotId5", build[6]);
            data.put("slotId10", build[7]);
        }
        Map<String, Object> answer = answer(200, "success");
        answer.put("data", data);
        return answer;
    }

    private interface Answer {
        Map<String, Object> to(Map<String, Object> request) throws IOException;
    }

    /**
     * Logs the call and answers its JSON body; a body that is not a JSON object gets HTTP 400.
     */
    private void json(HttpExchange exchange, Answer answer) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        calls.add(exchange.getRequestURI().getPath() + " " + text);
        Map<String, Object> request;
        try {
            request = GSON.fromJson(text, Map.class);
        } catch (JsonSyntaxException e) {
            request = null;
        }
        if (request == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json; charset=utf-8", GSON.toJson(answer.to(request)));
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static void page(HttpExchange exchange, Path file) throws IOException {
        send(exchange, "text/html; charset=utf-8", new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /**
     * Tab-separated rows of a data file; blank lines and lines starting with # are skipped.
     */
    static List<String[]> rows(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
