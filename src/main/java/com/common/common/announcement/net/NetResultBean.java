package com.common.common.announcement.net;

/**
 * Base of the announcement server's answers: a result code ("200", "0" or "0000" for success)
 * and a message.
 */
public class NetResultBean {

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
