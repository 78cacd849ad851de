/*
 * Stand-in for the vendor's feedback server, which cannot be reached from here. The library's
 * FeedbackService posts each feedback as a JSON object to https://services.appvendor.example:1002/android
 * (stubs/hosts points that name at this machine). This server listens on 127.0.0.1 only, keeps every
 * feedback it receives, and answers 200 with the stored feedback as its JSON body, which the client
 * parses back into a FeedbackPojo. Anything else than a JSON object posted to /android is refused.
 * It speaks TLS with a key pair that the JDK's keytool makes for services.appvendor.example when the
 * first server of a run is made; the run's JVM is then pointed at that keystore as its trust store
 * (javax.net.ssl.trustStore), as a phone trusts the vendor's certificate.
 * Run it on its own with `java feedbackserver.FeedbackServer [port]`; tests start it in-process.
 */
package feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FeedbackServer {
    public static final int PORT = 1002;
    public static final String HOST = "services.appvendor.example";

    private static SSLContext tls;

    private final HttpsServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public FeedbackServer(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/android", this::handle);
    }

    /** The server's TLS context, made once a run, with the JVM set to trust its certificate. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls != null) {
            return tls;
        }
        Path store = Files.createTempDirectory("feedback-server").resolve("tls.p12");
        store.toFile().deleteOnExit();
        store.getParent().toFile().deleteOnExit();
        String password = UUID.randomUUID().toString();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "feedback", "-keyalg", "RSA", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", password)
                .redirectErrorStream(true).start();
        try {
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, password.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password.toCharArray());
            // The JVM's first TLS provider: on the phone's stand-in that is Robolectric's Conscrypt.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", password);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            tls = context;
            return tls;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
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
