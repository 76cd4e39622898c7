/*
 * Forwards uploadFile arguments unchanged to an OSSProvider fetched from ProviderRegistry. Without
 * a provider the call does nothing and the listener is not invoked.
 */
package app.util;

import com.common.route.oss.OSSProvider;

public class OssUploadHelper {
    private static OSSProvider ossProvider;

    private static OSSProvider getOssProvider() {
        // A null lookup is not cached, so each call retries the registry until a provider is
        // found.
        if (ossProvider == null) {
            ossProvider = ProviderRegistry.getInstance().getProvider(OSSProvider.class);
        }
        return ossProvider;
    }

    public static void uploadFile(String bucket, String path, String fileName, String fileType,boolean isMustDebug, OSSProvider.OnUploadListener listener) {
        OSSProvider provider = getOssProvider();
        if (provider != null) {
            provider.uploadFile(bucket, path, fileName, fileType, isMustDebug, listener);
        }
    }
}
