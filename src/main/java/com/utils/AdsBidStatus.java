package com.utils;

/**
 * The state of one bid round, from the request through the result, the load of the winner and its
 * show and close.
 */
public enum AdsBidStatus {
    DEFAULT,
    REQUEST,
    RESULT,
    NOBID,
    BID_FIL,
    LOAD,
    LOAD_SUC,
    LOAD_FAIL,
    SHOW,
    CLOSE
}
