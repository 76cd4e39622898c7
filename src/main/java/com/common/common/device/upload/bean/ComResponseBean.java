package com.common.common.device.upload.bean;

/**
 * Common server answer: a result code ("0" or "0000" for success) and a message.
 */
public class ComResponseBean {

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
