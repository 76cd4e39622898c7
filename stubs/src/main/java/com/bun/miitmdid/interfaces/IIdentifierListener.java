// Stand-in for the MSA device-identifier SDK (OAID): the answer of the device's identifier service.
package com.bun.miitmdid.interfaces;

/**
 * Hears whether the device supports the ids, and the ids when it does.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
