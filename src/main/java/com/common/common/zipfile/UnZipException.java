package com.common.common.zipfile;

/**
 * Thrown by the zip helpers when a zip cannot be packed or unpacked; the message says why.
 */
public class UnZipException extends Exception {

    public UnZipException(String message) {
        super(message);
    }
}
