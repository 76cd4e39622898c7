package com.common.route.miit;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.common.utils.Logger;

/**
 * The device's OAID from its identifier service (the MSA SDK); "" until the service answered, and
 * on a device that does not support it.
 */
public class MiitProviderImpl implements MiitProvider {

    private volatile String oaid = "";

    @Override
    public void initIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, Logger.isShowLog(), new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                if (isSupport && supplier != null && supplier.getOAID() != null) {
                    oaid = supplier.getOAID();
                }
                Logger.LogD(TAG, "OAID supported " + isSupport);
            }
        });
        Logger.LogD(TAG, "initIds " + code);
    }

    @Override
    public String getOAID() {
        return oaid;
    }
}
