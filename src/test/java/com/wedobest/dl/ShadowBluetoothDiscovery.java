package com.wedobest.dl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric's Bluetooth adapter with the radio's discovery: a scan broadcasts each device in
 * range (NEARBY, the Bluetooth peers a test puts near the phone) and then that discovery finished,
 * as Android does. Robolectric's own shadow only marks the adapter discovering.
 */
@Implements(BluetoothAdapter.class)
public class ShadowBluetoothDiscovery extends ShadowBluetoothAdapter {

    /** The devices in range of the phone. */
    public static final List<BluetoothDevice> NEARBY = Collections.synchronizedList(new ArrayList<BluetoothDevice>());

    @Implementation
    @Override
    protected boolean startDiscovery() {
        if (!super.startDiscovery()) {
            return false;
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        for (BluetoothDevice device : new ArrayList<>(NEARBY)) {
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        super.cancelDiscovery();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        return true;
    }
}
