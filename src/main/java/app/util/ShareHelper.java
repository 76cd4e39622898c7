/*
 * Sends share requests and share setup to the ShareProvider found in ProviderRegistry, looking it
 * up again on every call. Each method silently does nothing when no provider is registered.
 */
package app.util;

import com.common.route.share.ShareProvider;

public class ShareHelper {

    /**
     * Same as shareApp, but also passes the extra flag to the provider's six-argument overload.
     */
    public static void shareAppWithFlag(int shareType,String title, String message, String imgPath, String[] netImgPath, int flag) {
        ShareProvider provider = ProviderRegistry.getInstance().getProvider(ShareProvider.class);
        if (provider != null) {
            provider.shareApp(shareType, title, message, imgPath, netImgPath, flag);
        }
    }

    public static void initShare() {
        ShareProvider provider = ProviderRegistry.getInstance().getProvider(ShareProvider.class);
        if (provider != null) {
            provider.init();
        }
    }

    public static void shareApp(int shareType, String title, String message, String imgPath, String[] netImgPath){
        ShareProvider provider = ProviderRegistry.getInstance().getProvider(ShareProvider.class);
        if (provider != null) {
            provider.shareApp(shareType, title, message, imgPath, netImgPath);
        }

    }
}
