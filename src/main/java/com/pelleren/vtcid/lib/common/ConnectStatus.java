/*
 * Outcome codes from SocketConnection's connect and read steps; only INIT_OK lets send write its
 * request.
 */
package com.pelleren.vtcid.lib.common;

public enum ConnectStatus {
    INIT_OK,
    CONNECT,
    DATA,
    INTERNET,
    SOCKET,
    TLS,
    EMPTY,
    NOT_FINISH
}
