/*
 * Stand-in for the vendor's feedback server, which cannot be reached from here. The library's
 * FeedbackService posts each feedback as a JSON object to http://services.appvendor.example:1002/android
 * (stubs/hosts points that name at this machine). This server listens on 127.0.0.1 only, keeps every
 * feedback it receives, and answers 200 with the stored feedback as its JSON body, which the client
 * parses back into a FeedbackPojo. Anything else than a JSON object posted to /android is refused.
 * Run it on its own with `java feedbackserver.FeedbackServer [port]`; tests start it in-process.
 */
package feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeedbackServer {
    public static final int PORT = 1002;

    private final HttpServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/android", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The feedback bodies received so far, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        int status;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else if (!body.startsWith("{") || !body.endsWith("}")) {
            status = 400;
        } else {
            received.add(body);
            System.out.println("feedback received: " + body);
            status = 200;
        }
        byte[] answer = (status == 200 ? body : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // One exchange per connection, so a client never reuses a connection this server has dropped.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer server = new FeedbackServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        server.start();
        System.out.println("feedback server listening on 127.0.0.1:" + server.server.getAddress().getPort());
    }
}
