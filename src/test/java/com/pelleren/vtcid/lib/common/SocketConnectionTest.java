/*
 * Tests SocketConnection.send against loopback servers. As the servers here show, a request goes
 * out as a 4-byte length followed by its bytes, and the reply comes back the same way. In framed
 * mode a header int comes first, and the fourth constructor argument selects TLS. Each failure
 * checked here gives an empty string: an untrusted certificate, a closed port or a reply cut
 * short. A failed connect does not stop a later send on the same object from connecting.
 */
package com.pelleren.vtcid.lib.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import standin.FrameServer;
import standin.Tls;

@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sendsLengthPrefixedRequestAndReadsReplyOverTls() throws Exception {
        // Port 0 lets the server pick a free port; with TLS on and framing off, it replies "đã
        // nhận " followed by the request.
        try (FrameServer server = new FrameServer(true, 0, false, request -> "đã nhận " + request)) {
            String reply = new SocketConnection(app, "127.0.0.1", server.getPort(), true, false, 1000).send("{\"tên\":1}");
            assertEquals("đã nhận {\"tên\":1}", reply);
        }
    }

    @Test
    public void framedReplyCarriesAHeader() throws Exception {
        try (FrameServer server = new FrameServer(true, 0, true, request -> request.toUpperCase())) {
            // In framed mode the header is skipped, so send returns just the upper-cased body.
            assertEquals("ABC", new SocketConnection(app, "127.0.0.1", server.getPort(), true, true, 1000).send("abc"));
        }
    }

    @Test
    public void untrustedCertificateIsRefused() throws Exception {
        // This server presents a certificate the connection does not accept, so no reply comes
        // back.
        try (FrameServer forged = new FrameServer(Tls.forgedServerSocket(), false, request -> "đã nhận " + request)) {
            assertEquals("", new SocketConnection(app, "127.0.0.1", forged.getPort(), true, false, 1000).send("{\"tên\":1}"));
        }
    }

    @Test
    public void deadPortGivesEmptyReply() throws Exception {
        int port;
        // Closing the socket leaves a port with no listener; both TLS and plain connects to it
        // give "".
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        assertEquals("", new SocketConnection(app, "127.0.0.1", port, true, false, 1000).send("x"));
        assertEquals("", new SocketConnection(app, "127.0.0.1", port, false, false, 1000).send("x"));
    }

    @Test
    public void failedConnectLetsTheNextSendConnect() throws Exception {
        int port;
        // Binding to loopback and closing gives a known free port. The first send fails, then a
        // server opens on that same port, and the same connection object must reach it.
        try (ServerSocket s = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        SocketConnection connection = new SocketConnection(app, "127.0.0.1", port, false, false, 1000);
        assertEquals("", connection.send("x"));
        try (FrameServer server = new FrameServer(false, port, false, request -> "đã nhận " + request)) {
            assertEquals("đã nhận x", connection.send("x"));
        }
    }

    @Test
    public void replyCutShortGivesEmptyReply() throws Exception {
        for (boolean framed : new boolean[] {false, true}) {
            try (ServerSocket cut = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
                new Thread(() -> {
                    try (Socket peer = cut.accept()) {
                        // The peer reads the length and then the request bytes, as the client
                        // framed them, before replying.
                        DataInputStream in = new DataInputStream(peer.getInputStream());
                        in.readFully(new byte[in.readInt()]);
                        DataOutputStream out = new DataOutputStream(peer.getOutputStream());
                        if (framed) {
                            // In framed mode a header int goes before the reply length.
                            out.writeInt(0);
                        }
                        // It announces 100 bytes but sends only 3 and then closes, so the read
                        // hits end of stream and send gives "".
                        out.writeInt(100);
                        out.write("abc".getBytes());
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }).start();
                assertEquals("", new SocketConnection(app, "127.0.0.1", cut.getLocalPort(), false, framed, 1000).send("x"));
            }
        }
    }
}
