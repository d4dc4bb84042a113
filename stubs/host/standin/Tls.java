// Part of the server stand-ins: TLS server sockets on loopback. The build makes two throw-away key stores
// with keytool (pom.xml), each for 127.0.0.1 and localhost: the stand-in's, which the test JVM takes as its
// trust store, as a device trusts its server's CA, and a forged one that nobody trusts.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Tls {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static SSLContext context;
    private static SSLContext forged;

    private static SSLContext context(File store) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    static synchronized SSLContext context() throws Exception {
        if (context == null) {
            context = context(new File(System.getProperty("javax.net.ssl.trustStore")));
        }
        return context;
    }

    public static ServerSocket serverSocket(int port) throws Exception {
        return context().getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** A server socket whose certificate (the build's target/forged.p12) no trust store holds. */
    public static synchronized ServerSocket forgedServerSocket() throws Exception {
        if (forged == null) {
            forged = context(new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "forged.p12"));
        }
        return forged.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }
}
