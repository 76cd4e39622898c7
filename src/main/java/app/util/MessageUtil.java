package app.util;

import com.common.route.bluetooth.BlueToothProvider;

/**
 * Reads a message received over the BlueToothProvider link; an empty array when no provider is
 * registered or it has nothing under that id.
 */
public class MessageUtil {

    public static byte[] getMessage(int id) {
        BlueToothProvider provider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        byte[] message = null;
        if (provider != null) {
            message = provider.getMessage(id);
        }
        return message != null ? message : new byte[0];
    }
}
