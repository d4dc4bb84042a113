// Part of the server stand-ins: the VTC wire format on loopback. One request per connection:
// a 4-byte big-endian length and a UTF-8 body in, the same back (preceded by a 0 header when
// framed), computed by the handler.
package standin;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * One daemon thread takes connections one at a time. From each it reads a 4-byte length and a
 * UTF-8 body, then writes the Handler's reply back the same way, after a zero int when framed. A
 * throwing Handler gives an empty reply.
 */
public class FrameServer implements Closeable {
    public interface Handler {
        String handle(String request) throws Exception;
    }

    private final ServerSocket server;

    public FrameServer(boolean tls, int port, final boolean framed, final Handler handler) throws Exception {
        this(tls ? Tls.serverSocket(port) : new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), framed, handler);
    }

    public FrameServer(final ServerSocket server, final boolean framed, final Handler handler) {
        this.server = server;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        byte[] request = new byte[in.readInt()];
                        in.readFully(request);
                        String reply;
                        try {
                            reply = handler.handle(new String(request, StandardCharsets.UTF_8));
                        } catch (Exception e) {
                            e.printStackTrace();
                            reply = "";
                        }
                        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                        if (framed) {
                            out.writeInt(0);
                        }
                        out.writeInt(body.length);
                        out.write(body);
                        out.flush();
                    } catch (IOException e) {
                        if (!server.isClosed()) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, "standin-" + server.getLocalPort());
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
