/*
 * Stand-in for the vendor's upload server, where the app sends its SOS recordings. It listens on
 * 127.0.0.1 (reached as services.appvendor.example through stubs/hosts). POST /upload takes a
 * multipart/form-data body, stores its file part (the app names it "c4f") in a folder of its own
 * and answers {"status":200,"url":"http://<host>/files/<stored name>"}; GET /files/<stored name>
 * serves the stored file back. A body without a file part gets {"status":400}.
 * Start it in-process with UploadServer.start(port) (DEFAULT_PORT is 8002) and stop it with
 * stop(0) on the returned server.
 */
package uploadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UploadServer {
    public static final int DEFAULT_PORT = 8002;
    public static final String UPLOAD_PATH = "/upload";
    public static final String FILES_PATH = "/files/";
    public static final String HOST = "services.appvendor.example";

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Path folder;
    private final AtomicInteger count = new AtomicInteger();

    private UploadServer(Path folder) {
        this.folder = folder;
    }

    public static HttpServer start(int port) throws IOException {
        UploadServer uploads = new UploadServer(Files.createTempDirectory("upload-server"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(UPLOAD_PATH, uploads::upload);
        server.createContext(FILES_PATH, uploads::serve);
        server.start();
        return server;
    }

    private void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String name = !"POST".equals(exchange.getRequestMethod()) || !boundary.find()
                ? null : storeFilePart(body, ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1));
        if (name == null) {
            reply(exchange, 400, "application/json", "{\"status\":400}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = HOST + ":" + exchange.getLocalAddress().getPort();
        }
        String json = "{\"status\":200,\"url\":\"http://" + host + FILES_PATH + name + "\"}";
        reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores the first part that carries a file name; returns its stored name, or null. */
    private String storeFilePart(byte[] body, byte[] delimiter) throws IOException {
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1))
                    .getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            Matcher filename = FILENAME.matcher(
                    new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8));
            if (filename.find()) {
                String stored = count.incrementAndGet() + "-"
                        + filename.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                try (OutputStream out = Files.newOutputStream(folder.resolve(stored))) {
                    out.write(body, headersEnd + 4, next - headersEnd - 4);
                }
                return stored;
            }
            start = next + 2;
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
        Path file = folder.resolve(name).normalize();
        if (name.isEmpty() || !file.getParent().equals(folder) || !Files.isRegularFile(file)) {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
