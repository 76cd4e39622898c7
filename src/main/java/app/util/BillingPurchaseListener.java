/*
 * Receives billing purchase updates and drops them, because onPurchasesUpdated has an empty body.
 */
package app.util;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class BillingPurchaseListener implements PurchasesUpdatedListener {
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    }
}
