/*
 * Stand-in for the three outside lookup services the app calls through ApiClient.request: the
 * weather by coordinates (/gps-to-weather), the hot-word list (/wordList) and the product lookup
 * by barcode (/api/barcode/v1/index). Registered on the replacement server's HttpServer; answers
 * are computed from the request and the data files in stubs/server/data/.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LookupApi {
    private LookupApi() {
    }

    public static void register(HttpServer server, Path dataDir) {
        server.createContext("/gps-to-weather", exchange -> reply(exchange, weather(dataDir, query(exchange))));
        server.createContext("/wordList", exchange -> reply(exchange, hotWords(dataDir, query(exchange))));
        server.createContext("/api/barcode/v1/index", exchange -> reply(exchange, barcode(dataDir, query(exchange))));
    }

    private static void reply(HttpExchange exchange, Map<String, Object> answer) throws IOException {
        ReplacementServer.send(exchange, "application/json; charset=utf-8", ReplacementServer.GSON.toJson(answer));
    }

    /**
     * Weather of the listed city nearest to lng/lat. cities.tsv columns: district, city,
     * longitude, latitude, temperature, day temperature, weather, humidity.
     */
    static Map<String, Object> weather(Path dataDir, Map<String, String> query) throws IOException {
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(query.get("lng"));
            lat = Double.parseDouble(query.get("lat"));
        } catch (NullPointerException | NumberFormatException e) {
            return showapiError("lng and lat must be decimal numbers");
        }
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] city : ReplacementServer.rows(dataDir.resolve("cities.tsv"))) {
            // Degrees of longitude shrink with the cosine of the latitude.
            double dx = (Double.parseDouble(city[2]) - lng) * Math.cos(Math.toRadians(lat));
            double dy = Double.parseDouble(city[3]) - lat;
            double distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        if (nearest == null) {
            return showapiError("no city listed");
        }
        Map<String, Object> cityInfo = new LinkedHashMap<>();
        cityInfo.put("c3", nearest[0]);
        cityInfo.put("c5", nearest[1]);
        cityInfo.put("longitude", Double.parseDouble(nearest[2]));
        cityInfo.put("latitude", Double.parseDouble(nearest[3]));
        Map<String, Object> now = new LinkedHashMap<>();
        now.put("temperature", nearest[4]);
        now.put("weather", nearest[6]);
        now.put("sd", nearest[7]);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ret_code", 0);
        body.put("cityInfo", cityInfo);
        body.put("now", now);
        Map<String, Object> forecast = new LinkedHashMap<>();
        forecast.put("day_air_temperature", nearest[5]);
        body.put("f1", forecast);
        return showapi(body);
    }

    /**
     * The realtime hot words listed in hotwords.tsv (columns: word, level, trend), in file order.
     */
    static Map<String, Object> hotWords(Path dataDir, Map<String, String> query) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        if (!"realtime".equals(query.get("tab"))) {
            body.put("ret_code", -1);
            body.put("remark", "unknown tab");
            return showapi(body);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : ReplacementServer.rows(dataDir.resolve("hotwords.tsv"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", row[0]);
            item.put("level", row[1]);
            item.put("trend", row[2]);
            list.add(item);
        }
        body.put("ret_code", 0);
        body.put("list", list);
        return showapi(body);
    }

    /**
     * The product row of products.tsv whose first column is the barcode; code 0 when none is.
     */
    static Map<String, Object> barcode(Path dataDir, Map<String, String> query) throws IOException {
        String[] columns = {"barcode", "goods_name", "price", "spec", "brand", "company", "origin_country", "shelf_life", "image"};
        Map<String, Object> reply = new LinkedHashMap<>();
        String code = query.get("barcode");
        for (String[] row : ReplacementServer.rows(dataDir.resolve("products.tsv"))) {
            if (row[0].equals(code)) {
                Map<String, Object> data = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    data.put(columns[i], i < row.length ? row[i] : "");
                }
                reply.put("code", 1);
                reply.put("msg", "操作成功");
                reply.put("data", data);
                return reply;
            }
        }
        reply.put("code", 0);
        reply.put("msg", code == null || code.isEmpty() ? "缺少条码参数" : "未找到条码 " + code + " 的商品");
        return reply;
    }

    private static Map<String, Object> showapi(Map<String, Object> body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("showapi_res_code", 0);
        reply.put("showapi_res_error", "");
        reply.put("showapi_res_body", body);
        return reply;
    }

    private static Map<String, Object> showapiError(String error) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("showapi_res_code", -1);
        reply.put("showapi_res_error", error);
        return reply;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
