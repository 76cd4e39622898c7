package app.util;

import com.common.route.bluetooth.BlueToothProvider;

/**
 * Lists the Bluetooth devices connected now, as the BlueToothProvider reports them; "" when no
 * provider is registered.
 */
public class DeviceConnectionHelper {

    public static String getConnectedDevices() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null) {
            return provider.getConnectionDevices();
        }
        return "";
    }
}
