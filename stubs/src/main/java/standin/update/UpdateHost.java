// Stand-in for the PYES update host (not its code): a localhost HTTPS server that serves the files in
// <dir>/www (the signed manifest, the release jar, multiplayer-promo.json) with the TLS key in
// <dir>/tls.p12. A file NAME.redirect answers /NAME with a 302 to the location it holds.
package standin.update;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class UpdateHost {
    static final char[] PASSWORD = "changeit".toCharArray();

    private UpdateHost() {
    }

    /** Serves <dir>/www on localhost:port until stopped. */
    public static HttpsServer start(Path dir, int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("tls.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        Path www = dir.resolve("www").toAbsolutePath().normalize();
        server.createContext("/", exchange -> {
            try (exchange) {
                String name = exchange.getRequestURI().getPath();
                Path file = www.resolve(name.substring(1)).normalize();
                Path redirect = Path.of(file + ".redirect");
                int status = 404;
                if (file.startsWith(www) && Files.isRegularFile(redirect)) {
                    status = 302;
                    exchange.getResponseHeaders().set("Location", Files.readString(redirect).strip());
                    exchange.sendResponseHeaders(status, -1);
                } else if (file.startsWith(www) && Files.isRegularFile(file)) {
                    status = 200;
                    byte[] body = Files.readAllBytes(file);
                    exchange.sendResponseHeaders(status, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(status, -1);
                }
                System.out.println("[UpdateHost] GET " + name + " " + status);
            }
        });
        server.start();
        return server;
    }

    /** UpdateHost DIR: serves DIR on the port that update-host.sh wrote to DIR/port. */
    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args[0]);
        int port = Integer.parseInt(Files.readString(dir.resolve("port")).strip());
        start(dir, port);
        System.out.println("[UpdateHost] serving " + dir.resolve("www") + " on https://localhost:" + port);
    }
}
