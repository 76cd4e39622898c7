package com.utils;

/**
 * The way an ad controller explores prices. DEFAULT is the only mode the code sets.
 */
public enum ExploratoryPriceMode {
    DEFAULT
}
