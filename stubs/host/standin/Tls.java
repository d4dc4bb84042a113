// Part of the server stand-ins: TLS server sockets on loopback. The stand-in's certificate (for 127.0.0.1
// and localhost) is the throw-away key store that the build makes with keytool (pom.xml) and that the
// test JVM takes as its trust store, as a device trusts its server's CA. The forged one, made here with
// keytool, is trusted by nobody.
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

    /** A server socket whose certificate no trust store holds. */
    public static synchronized ServerSocket forgedServerSocket() throws Exception {
        if (forged == null) {
            File store = File.createTempFile("forged", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "RSA", "-keysize", "2048", "-alias", "forged", "-dname", "CN=localhost",
                    "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            forged = context(store);
        }
        return forged.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }
}
