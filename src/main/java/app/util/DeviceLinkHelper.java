package app.util;

import com.common.route.bluetooth.BlueToothProvider;

/**
 * Device scanning and messaging over the BlueToothProvider link. Without a provider nothing is
 * scanned and sendMessage answers false.
 */
public class DeviceLinkHelper {

    public static boolean sendMessage(byte[] message) {
        BlueToothProvider provider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null) {
            return provider.sendMessage(message);
        }
        return false;
    }

    public static void startScan() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.scanDevices();
        }
    }

    public static void cancelScan() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.scanDevicesCancle();
        }
    }
}
