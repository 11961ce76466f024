// Stand-in for the school portal, which can't be had here: a small HTTP server on the JDK alone.
//   POST /API/GetRequest.php (form fields GUID, Req_ID) answers {"status":true,"data":[...]} with the
//        records stored in DATA_DIR/<Req_ID>.json, {"status":false} when none are stored.
//   GET  /Uploads/<folder>/<file> serves DATA_DIR/Uploads/<folder>/<file>, 404 when it is missing.
// Start: java stubs/PortalStub.java PORT DATA_DIR
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class PortalStub {

    public static void main(String[] args) throws IOException {
        final Path data = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);

        server.createContext("/API/GetRequest.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
            Path records = data.resolve(form.get("Req_ID") + ".json");
            try {
                String body = Files.exists(records)
                        ? "{\"status\":true,\"data\":" + Files.readString(records) + "}"
                        : "{\"status\":false}";
                send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });

        server.createContext("/Uploads/", exchange -> {
            Path file = data.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/jpeg", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });

        server.start();
        System.out.println("Portal stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
