// Stand-in for the MSA device-identifier SDK (OAID): the ids the device's identifier service gives.
package com.bun.miitmdid.interfaces;

/**
 * The device's advertising ids, as the identifier service answered them.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
