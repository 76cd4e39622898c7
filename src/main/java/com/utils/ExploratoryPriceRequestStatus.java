package com.utils;

/**
 * The state of an exploratory price request: none yet, requested, or answered with a price.
 */
public enum ExploratoryPriceRequestStatus {
    DEFAULT,
    REQUEST,
    REQUEST_SUCCESS
}
