// Stand-in for the apps server that network/ApiClient calls: a small JDK-only HTTP server on 127.0.0.1.
// Run from the project root: java stubs/appsserver/AppsServer.java PORT (its data: apps.tsv and icons/ beside it)
package appsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsServer {
    public static final String SUCCESS = "success";
    /** The install reports received, each as its form fields. */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private final File dataDir;
    private HttpServer server;

    public AppsServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = new AppsServer(new File(args.length > 1 ? args[1] : "stubs/appsserver")).start(Integer.parseInt(args[0]));
        System.out.println("apps server on http://127.0.0.1:" + port + "/");
    }

    /** Starts on the port (0: any free one) and returns it. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Admin/api/getAppListByCategoryId.php", this::appList);
        server.createContext("/Admin/api/AppDownloadInfo.php", this::report);
        server.createContext("/icons/", this::icon);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void appList(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/icons/";
        StringBuilder result = new StringBuilder();
        for (String line : Files.readAllLines(new File(dataDir, "apps.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length < 5 || !f[0].equals(form.get("cat_id")) || !f[1].equals(form.get("app_acc_id"))) continue;
            result.append(result.length() == 0 ? "" : ",").append("{\"app_name\":").append(quote(f[2]))
                    .append(",\"app_icon\":").append(quote(host + f[3])).append(",\"app_url\":").append(quote(f[4])).append('}');
        }
        String status = result.length() > 0 ? SUCCESS : "no apps";
        send(exchange, HttpURLConnection.HTTP_OK, "application/json", ("{\"status\":\"" + status + "\",\"result\":[" + result + "]}").getBytes(StandardCharsets.UTF_8));
    }

    private void report(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        boolean ok = form.get("package_name") != null && form.get("app_name") != null;
        if (ok) reports.add(form);
        String body = "{\"status\":\"" + (ok ? SUCCESS : "failed") + "\",\"message\":\""
                + (ok ? "install recorded" : "package_name and app_name are needed") + "\"}";
        send(exchange, HttpURLConnection.HTTP_OK, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        File file = new File(new File(dataDir, "icons"), new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) send(exchange, HttpURLConnection.HTTP_OK, "image/png", Files.readAllBytes(file.toPath()));
        else send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
