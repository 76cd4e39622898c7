package app.util;

import com.common.route.bluetooth.BlueToothProvider;

/**
 * Bluetooth connection calls of the game bridge, handed to BlueToothProvider when one is
 * registered; without one they do nothing and getBluetoothName answers "".
 */
public class BluetoothHelper {

    public static void connect(int position) {
        BlueToothProvider provider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.connectBluetooth(position);
        }
    }

    public static void createConnect() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.createBluetoothConnect();
        }
    }

    public static void disconnect() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.disconnect();
        }
    }

    public static String getBluetoothName() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null) {
            return provider.getBluetoothName();
        }
        return "";
    }
}
