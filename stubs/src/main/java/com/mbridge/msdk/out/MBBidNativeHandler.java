// Stand-in for the Mintegral ads SDK: loads the native ad of a won bid.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * As MBNativeHandler, but the load is of a bid's token: it fails too when the token is empty.
 */
public class MBBidNativeHandler extends MBNativeHandler {

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String token) {
        load(TextUtils.isEmpty(unitId) ? "unit id is empty" : TextUtils.isEmpty(token) ? "bid token is empty" : null);
    }

    public void bidRelease() {
        listener = null;
    }
}
