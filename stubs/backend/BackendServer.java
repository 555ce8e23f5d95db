/*
 * Stand-in for the app's own backend server, which cannot be had here. A small HTTP server on
 * 127.0.0.1 that answers each path with the app's envelope
 * {"response_status":200,"result_info":"ok","data":...}, whose data is the JSON file for that path in
 * the data folder the caller gives (path "/a/b" reads "a/b.json"); a file that is itself an envelope
 * (it holds "response_status") is sent as it is, and so is a file named as the path itself (a download
 * such as "app.cfg" or "app.apk"). A path with no file gets success with empty data.
 * Every request (method, path, parameters) is kept so that a caller can check what the app sent.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static BackendServer instance;

    private final HttpServer server;
    private final List<Request> requests = new ArrayList<Request>();
    private volatile File dataDir;
    private volatile long lastAnswer;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The running server of this process, started on first use. */
    public static synchronized BackendServer get() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setDataDir(File dir) {
        dataDir = dir;
    }

    public File dataDir() {
        return dataDir;
    }

    public synchronized List<Request> requests() {
        return new ArrayList<Request>(requests);
    }

    public synchronized void clearRequests() {
        requests.clear();
    }

    /** When the last answer was sent (System.currentTimeMillis), 0 before any. */
    public long lastAnswer() {
        return lastAnswer;
    }

    /** The last request to a path, or null. */
    public synchronized Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        } else if (body.length > 0) {
            params.put("", new String(body, StandardCharsets.UTF_8));
        }
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, params));
        }
        String data = null;
        File dir = dataDir;
        File asIs = dir == null ? null : new File(dir, path.substring(1));
        if (dir != null) {
            File file = new File(dir, path.substring(1) + ".json");
            if (file.isFile()) {
                data = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            }
        }
        String answer = data != null && data.startsWith("{") && data.contains("\"response_status\"") ? data
                : "{\"response_status\":200,\"result_info\":\"ok\",\"data\":" + (data == null ? "\"\"" : data) + "}";
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (asIs != null && asIs.isFile()) {
            bytes = Files.readAllBytes(asIs.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        }
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
        lastAnswer = System.currentTimeMillis();
    }

    private static void parse(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
