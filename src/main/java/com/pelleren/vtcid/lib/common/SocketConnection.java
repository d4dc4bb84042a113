/*
 * Sends one string request over TCP, plain or TLS, and returns the server's reply as a string.
 * Each send call opens a fresh connection through connect or connectTls, chosen by useTls. It then
 * writes a 4-byte big-endian length followed by the request bytes, reads the reply with
 * readResponse or readFramedResponse according to framed, and finally closes the streams and
 * socket. The socket and both Data streams are instance fields, so one instance must not run send
 * from two threads at once. Connection and I/O failures come back as an empty string rather than a
 * thrown exception.
 */
package com.pelleren.vtcid.lib.common;

import android.content.Context;

import com.pelleren.vtcid.lib.util.NetworkHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class SocketConnection {
    /**
     * send clears this after closing a connected socket; connect opens a new socket only when this
     * is null and otherwise returns DATA without connecting.
     */
    private Socket socket = null;
    private String host = "";
    private int port;
    /**
     * In milliseconds. connect uses it as the connect timeout and connectTls as the read timeout
     * set with setSoTimeout.
     */
    private int timeout = 0;
    /**
     * Makes send use connectTls instead of connect.
     */
    private boolean useTls = true;
    /**
     * Makes send use readFramedResponse, which expects a status int before the length, instead of
     * readResponse.
     */
    private boolean framed = false;
    private Context context;
    private DataOutputStream output;
    private DataInputStream input;

    // The timeout argument is ignored; a fixed 60 second timeout is used.
    public SocketConnection(Context context, String host, int port, boolean useTls, boolean framed, int timeout) {
        this.context = context;
        this.host = host;
        this.port = port;
        this.useTls = useTls;
        this.framed = framed;
        this.timeout = 60000;
    }

    /**
     * Returns INIT_OK only when a new socket connected and both streams were opened. An unknown
     * host gives CONNECT. Any other I/O error gives INTERNET when a context is present and
     * NetworkHelper reports no network, and otherwise leaves DATA, which is also returned
     * untouched when socket is already set.
     */
    private ConnectStatus connect() {
        ConnectStatus result = ConnectStatus.DATA;
        if (socket == null) {
            try {
                InetSocketAddress sockaddr = new InetSocketAddress(host, port);
                socket = new Socket();
                socket.connect(sockaddr, timeout);
                if (socket.isConnected()) {
                    output = new DataOutputStream(socket.getOutputStream());
                    input = new DataInputStream(socket.getInputStream());
                    result = ConnectStatus.INIT_OK;
                }
            } catch (UnknownHostException e) {
                socket = null;
                result = ConnectStatus.CONNECT;
            } catch (IOException e) {
                // Clearing the field lets a later call try again, since connect skips all work
                // while socket is set.
                socket = null;
                if (context != null && !new NetworkHelper(context).isNetworkConnected()) {
                    result = ConnectStatus.INTERNET;
                }
            }
        }
        return result;
    }

    /**
     * Builds a TLS context with init(null, null, null), so the platform's default key and trust
     * managers apply, then opens a connected SSL socket, turns on host-name checking and sets the
     * read timeout. Failures in context setup return TLS, failures in socket creation or timeout
     * setup return CONNECT, and failures opening the streams return DATA.
     */
    private ConnectStatus connectTls() {
        ConnectStatus result = ConnectStatus.INIT_OK;
        SSLContext sslcontext;
        try {
            sslcontext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            return ConnectStatus.TLS;
        }
        try {
            sslcontext.init(null, null, null);
        } catch (KeyManagementException e) {
            return ConnectStatus.TLS;
        }
        SocketFactory sslsocketfactory = sslcontext.getSocketFactory();
        try {
            socket = sslsocketfactory.createSocket(host, port);
            SSLParameters parameters = ((SSLSocket) socket).getSSLParameters();
            // HTTPS endpoint identification makes the handshake check that the server certificate
            // matches host. The handshake starts on the first write in send, after this setting is
            // in place.
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ((SSLSocket) socket).setSSLParameters(parameters);
        } catch (UnknownHostException e) {
            return ConnectStatus.CONNECT;
        } catch (IOException e) {
            return ConnectStatus.CONNECT;
        }
        try {
            // Bounds each blocking read at the 60 s timeout; the connection itself was already
            // made by createSocket without this limit.
            socket.setSoTimeout(timeout);
        } catch (SocketException e) {
            return ConnectStatus.CONNECT;
        }
        if (socket.isConnected()) {
            try {
                output = new DataOutputStream(
                        socket.getOutputStream());
                input = new DataInputStream(socket.getInputStream());
            } catch (IOException e) {
                return ConnectStatus.DATA;
            }
        } else {
            result = ConnectStatus.CONNECT;
        }
        return result;
    }

    // Reads a length-prefixed UTF-8 response.
    private String readResponse() {
        int total = 0;
        String response = "";
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        try {
            // The 4-byte big-endian length comes first. A length of 0 gives an empty buffer, and
            // the loop ends after one zero-byte read, returning "".
            int len = input.readInt();
            byte[] buffer = new byte[len];
            // read may return fewer bytes than asked, so the loop appends until total reaches len:
            // a 10-byte reply delivered as 6 and then 4 bytes brings total to 6 and then 10, and
            // the loop stops. A -1 from read means the stream ended early and is turned into
            // EOFException.
            do {
                int retValue = input.read(buffer, 0, len);
                if (retValue < 0) {
                    throw new EOFException();
                }
                byteOutputStream.write(buffer, 0, retValue);
                total += retValue;
            } while (total < len);

            byteOutputStream.flush();
            response = byteOutputStream.toString("UTF8");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ConnectStatus result = ConnectStatus.EMPTY;
        return response;
    }

    // Reads a response preceded by a status header; only header 0 carries data.
    private String readFramedResponse() {
        int total = 0;
        String response = "";
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        try {
            // A header of 0 is followed by a length and a body read exactly as in readResponse;
            // any other header returns "" without reading further.
            int headerFormat = input.readInt();
            if (headerFormat == 0) {
                int len = input.readInt();
                byte[] buffer = new byte[len];
                do {
                    int retValue = input.read(buffer, 0, len);
                    if (retValue < 0) {
                        throw new EOFException();
                    }
                    byteOutputStream.write(buffer, 0, retValue);
                    total += retValue;
                } while (total < len);
                byteOutputStream.flush();
                // toString() with no argument decodes with the platform default charset, whereas
                // readResponse names UTF-8 explicitly.
                response = byteOutputStream.toString();
            } else {
                ConnectStatus result = ConnectStatus.NOT_FINISH;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ConnectStatus result = ConnectStatus.EMPTY;
        return response;
    }

    /**
     * Connect, write, read and close run in that order on every call, so no connection is reused
     * between calls; any connect outcome other than INIT_OK returns "" without writing.
     */
    public final String send(String data) {
        String response;
        ConnectStatus status = ConnectStatus.INIT_OK;
        ConnectStatus status1 = useTls ? connectTls() : connect();

        switch (status1) {
            case INIT_OK:
                try {
                    // The prefix counts encoded bytes, not characters: under UTF-8, "héy" has 3
                    // characters but is sent with length 4.
                    byte[] bytes = data.getBytes();
                    output.writeInt(bytes.length);
                    output.write(bytes);
                    output.flush();
                    // Reading right after flush waits for the server's reply on the same
                    // connection; in TLS mode this wait is bounded by the 60 s read timeout.
                    response = framed ? readFramedResponse() : readResponse();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    response = "";
                }
                break;
            default:
                response = "";
                break;
        }

        // A null socket means no connection was opened or it was already cleared, so there is
        // nothing to close.
        if (socket == null || !socket.isConnected()) {
            return response;
        }
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            socket.close();
            // Nulling the field is what makes the next send open a fresh connection, since connect
            // connects only when socket is null.
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
