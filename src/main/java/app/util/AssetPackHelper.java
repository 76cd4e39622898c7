package app.util;

import com.common.route.other.GoogleAssetDeliveryProvider;

/**
 * Size and location of a downloadable asset pack, as GoogleAssetDeliveryProvider knows them;
 * 0 and "" when no provider is registered.
 */
public class AssetPackHelper {

    public static long getTotalSize(String packName) {
        GoogleAssetDeliveryProvider provider = ProviderRegistry.getInstance().getProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            return provider.getGoogleAssetTotalSize(packName);
        }
        return 0;
    }

    public static long getDownloadSize(String packName) {
        GoogleAssetDeliveryProvider provider = ProviderRegistry.getInstance().getProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            return provider.getGoogleAssetDownloadSize(packName);
        }
        return 0;
    }

    public static String getAssetPath(String packName) {
        GoogleAssetDeliveryProvider provider = ProviderRegistry.getInstance().getProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            return provider.getGoogleAssetPath(packName);
        }
        return "";
    }
}
