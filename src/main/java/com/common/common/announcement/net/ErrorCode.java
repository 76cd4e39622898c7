package com.common.common.announcement.net;

/**
 * Error codes the announcement requests report themselves, when the network fails or the server
 * answers nothing usable.
 */
public enum ErrorCode {
    NET_ERR("-1", "network error"),
    SERVER_ERR("-2", "server error");

    public final String code;

    public final String msg;

    ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
