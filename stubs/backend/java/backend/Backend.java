// Replacement of the app's backend, which can't be had here: getNewRecords.php and getMyRecords.php
// answer from the riddles of data/records.json, the remote config is data/config.json and the popup's
// image data/popup.png. The app's URLs stay as they are: the JVM's HTTP proxy setting
// (http.proxyHost, http.proxyPort) sends them to this server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {

    private static final Path DATA = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
    private static HttpServer server;

    /**
     * Serves on this machine at the port of the JVM's proxy setting.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/admin/cp/getNewRecords.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    int id = new JSONObject(body(exchange)).optInt("id");
                    JSONArray records = new JSONArray();
                    for (JSONObject riddle : riddles()) {
                        if (riddle.getInt("id") > id) {
                            records.put(new JSONObject().put("id", riddle.getInt("id"))
                                    .put("submitedby", riddle.getString("submitedby"))
                                    .put("title", riddle.getString("title"))
                                    .put("chitkalu", riddle.getString("chitkalu"))
                                    .put("dos", riddle.getString("dos")));
                        }
                    }
                    sendJson(exchange, new JSONObject().put("records", records));
                } catch (JSONException e) {
                    send(exchange, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/admin/cp/getMyRecords.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    String user = new JSONObject(body(exchange)).getString("id");
                    JSONArray records = new JSONArray();
                    for (JSONObject riddle : riddles()) {
                        if (riddle.getString("submitedby").equals(user)) {
                            records.put(new JSONObject().put("id", riddle.getInt("id"))
                                    .put("submitedBy", user)
                                    .put("poem", riddle.getString("title"))
                                    .put("answer", riddle.getString("chitkalu"))
                                    .put("updatedAt", riddle.getString("dos"))
                                    .put("status", riddle.getInt("status")));
                        }
                    }
                    sendJson(exchange, new JSONObject().put("records", records));
                } catch (JSONException e) {
                    send(exchange, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        // The config goes out without a charset, as the app's parser expects.
        server.createContext("/config/apps.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, 200, "application/json", Files.readAllBytes(DATA.resolve("config.json")));
            }
        });
        server.createContext("/config/popup.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve("popup.png")));
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JSONObject[] riddles() throws IOException, JSONException {
        JSONArray all = new JSONArray(new String(Files.readAllBytes(DATA.resolve("records.json")), StandardCharsets.UTF_8));
        JSONObject[] riddles = new JSONObject[all.length()];
        for (int i = 0; i < riddles.length; i++) {
            riddles[i] = all.getJSONObject(i);
        }
        return riddles;
    }

    private static void sendJson(HttpExchange exchange, JSONObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
