/*
 * Lazily created singleton that forwards ad-revenue reports to a ReportAppPurchaseProvider looked
 * up from ProviderRegistry at construction. When no provider is registered, every call is skipped
 * without error.
 */
package app.util;

import com.common.route.report.ReportAppPurchaseProvider;

public class PurchaseReporter {

    private static ReportAppPurchaseProvider provider;

    private static volatile PurchaseReporter instance;

    public static PurchaseReporter getInstance(){
        if (instance == null) {
            synchronized (PurchaseReporter.class) {
                if (instance == null) {
                    instance = new PurchaseReporter();
                }
            }
        }
        return instance;
    }

    private PurchaseReporter(){
        // Runs once, inside the first getInstance call. The provider is initialised here, so an
        // explicit init() call runs provider.init() again.
        provider = ProviderRegistry.getInstance().getProvider(ReportAppPurchaseProvider.class);
        init();
    }

    public void reportAdsRevenue(float price,int adCount,String result,String adGroupId,int format){
        if (provider != null){
            provider.reportAdsRevenue(price, adCount, result, adGroupId, format);
        }
    }

    public void init(){
        if (provider != null){
            provider.init();
        }
    }
}
