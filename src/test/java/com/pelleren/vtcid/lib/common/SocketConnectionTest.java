package com.pelleren.vtcid.lib.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import standin.FrameServer;
import standin.Tls;

@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sendsLengthPrefixedRequestAndReadsReplyOverTls() throws Exception {
        try (FrameServer server = new FrameServer(true, 0, false, request -> "đã nhận " + request)) {
            String reply = new SocketConnection(app, "127.0.0.1", server.getPort(), true, false, 1000).send("{\"tên\":1}");
            assertEquals("đã nhận {\"tên\":1}", reply);
        }
    }

    @Test
    public void framedReplyCarriesAHeader() throws Exception {
        try (FrameServer server = new FrameServer(true, 0, true, request -> request.toUpperCase())) {
            assertEquals("ABC", new SocketConnection(app, "127.0.0.1", server.getPort(), true, true, 1000).send("abc"));
        }
    }

    @Test
    public void untrustedCertificateIsRefused() throws Exception {
        try (FrameServer forged = new FrameServer(Tls.forgedServerSocket(), false, request -> "đã nhận " + request)) {
            assertEquals("", new SocketConnection(app, "127.0.0.1", forged.getPort(), true, false, 1000).send("{\"tên\":1}"));
        }
    }

    @Test
    public void deadPortGivesEmptyReply() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        assertEquals("", new SocketConnection(app, "127.0.0.1", port, true, false, 1000).send("x"));
        assertEquals("", new SocketConnection(app, "127.0.0.1", port, false, false, 1000).send("x"));
    }
}
