package app.util;

import com.common.route.other.GoogleAssetDeliveryProvider;
import com.common.route.other.GoogleAssetDownloadCallBack;

/**
 * Starts an asset-pack download through GoogleAssetDeliveryProvider. Without a provider the
 * callback gets a failure (code -1) for that module at once.
 */
public class GoogleAssetHelper {

    public static void downloadAsset(String packName, GoogleAssetDownloadCallBack callBack) {
        GoogleAssetDeliveryProvider provider = ProviderRegistry.getInstance().getProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            provider.downloadGoogleAsset(packName, callBack);
        } else if (callBack != null) {
            callBack.downloadFailCallBack(packName, -1);
        }
    }
}
