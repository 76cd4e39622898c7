package com.common.game;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.wedobest.dl.ShadowBluetoothDiscovery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Bluetooth scan from the game screen: the devices in range reach the engine as a list it can
 * connect to by position.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScanTest {

    @Test
    public void scanReportsTheDevicesInRange() throws Exception {
        BluetoothDevice peer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(peer).setName("Second player");
        ShadowBluetoothDiscovery.NEARBY.add(peer);
        StartTest.startToGame();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        GameActHelper.scanDevicesStatic();
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), GameAct.HEARD.contains("gameSocket(bluetoothDevices, "
                + "[{\"position\":0,\"name\":\"Second player\",\"address\":\"00:11:22:33:44:55\"}], 0)"));
    }
}
