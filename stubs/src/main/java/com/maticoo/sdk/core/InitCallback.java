// Stand-in for the zMaticoo ads SDK: the outcome of MaticooAds.init.
package com.maticoo.sdk.core;

import com.maticoo.sdk.utils.error.InternalError;

/**
 * Hears whether the SDK started.
 */
public interface InitCallback {
    void onSuccess();

    void onError(InternalError error);
}
