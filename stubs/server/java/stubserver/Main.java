package stubserver;

// Stand-in for the app's REST server (not served; see stubs/server/README.md). Serves HTTPS on a
// free loopback port with the self-signed localhost certificate, prints "PORT <n>" (and writes it
// to the file named by the first argument), and runs until stdin closes or the process is killed.
// Properties: stub.dir (default stubs/server), stub.seed, stub.tokenSeconds (3600),
// stub.refreshSeconds (1209600), stub.pageSize (10), stub.ignoreStdin (false).

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.*;

public final class Main {
    static final char[] PASSWORD = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Path dir = Path.of(System.getProperty("stub.dir", "stubs/server"));
        Store store = Store.load(Path.of(System.getProperty("stub.seed", dir.resolve("seed.json").toString())));
        Api api = new Api(store, Long.getLong("stub.tokenSeconds", 3600), Long.getLong("stub.refreshSeconds", 14 * 86400),
                Integer.getInteger("stub.pageSize", 10));

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir.resolve("keystore.p12").toFile())) { ks.load(in, PASSWORD); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override public void configure(HttpsParameters p) {
                SSLParameters sp = ssl.getDefaultSSLParameters();
                sp.setProtocols(new String[]{"TLSv1.3", "TLSv1.2"});
                p.setSSLParameters(sp);
            }
        });
        server.createContext("/", api);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();

        int port = server.getAddress().getPort();
        if (args.length > 0) {
            Path f = Path.of(args[0]), tmp = Path.of(args[0] + ".tmp");
            Files.writeString(tmp, port + "\n");
            Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        System.out.println("PORT " + port);
        System.out.flush();
        if (Boolean.getBoolean("stub.ignoreStdin")) Thread.currentThread().join();
        while (System.in.read() != -1) { /* serve until stdin closes */ }
        server.stop(0);
        System.exit(0);
    }
}
