package app.util;

import android.app.Activity;

import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;

/**
 * Picks an image from the album or the camera through PhotoPickProvider, uncropped. The launcher
 * is registered with init and dropped with release. Without a provider nothing is picked and the
 * callback is not called.
 */
public class PhotoPicker {

    public static void init(Activity activity) {
        PhotoPickProvider provider = ProviderRegistry.getInstance().getProvider(PhotoPickProvider.class);
        if (provider != null) {
            provider.registerPickLauncher(activity);
        }
    }

    public static void release(Activity activity) {
        PhotoPickProvider provider = ProviderRegistry.getInstance().getProvider(PhotoPickProvider.class);
        if (provider != null) {
            provider.unregisterPickLauncher(activity);
        }
    }

    /**
     * An image from the album; the picked path goes to the callback.
     */
    public static void pickPhoto(Activity activity, PhotoPickCallBack callBack) {
        pickFromAlbum(activity, callBack);
    }

    public static void pickFromAlbum(Activity activity, PhotoPickCallBack callBack) {
        PhotoPickProvider provider = ProviderRegistry.getInstance().getProvider(PhotoPickProvider.class);
        if (provider != null) {
            provider.pickPicFromAlbum(activity, false, callBack);
        }
    }

    public static void pickFromCamera(Activity activity, PhotoPickCallBack callBack) {
        PhotoPickProvider provider = ProviderRegistry.getInstance().getProvider(PhotoPickProvider.class);
        if (provider != null) {
            provider.pickPicFromCamera(activity, false, callBack);
        }
    }
}
