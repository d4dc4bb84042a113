// Part of the server stand-ins: a TLS server socket on loopback with a throw-away self-signed
// certificate, made once with the JDK's keytool (the app's SocketConnection trusts any certificate).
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

    static synchronized SSLContext context() throws Exception {
        if (context == null) {
            File store = File.createTempFile("standin", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "RSA", "-keysize", "2048", "-alias", "standin", "-dname", "CN=localhost",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            context = ssl;
        }
        return context;
    }

    public static ServerSocket serverSocket(int port) throws Exception {
        return context().getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }
}
