package com.common.game;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.wedobest.dl.ShadowBluetoothDiscovery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Bluetooth scan from the game screen asks for the Bluetooth permissions: refused, the engine
 * hears an empty list; granted, the devices in range reach it as a list it can connect to by
 * position.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScanTest {

    /** Answers the screen's last permission request as the user would: all refused or all granted. */
    private static void answer(Activity screen, int result) throws InterruptedException {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.BLUETOOTH_SCAN));
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(screen.getApplication()).grantPermissions(asked);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
                new Intent(request).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        StartTest.settle();
    }

    @Test
    public void scanAsksForBluetoothThenReportsTheDevicesInRange() throws Exception {
        BluetoothDevice peer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(peer).setName("Second player");
        ShadowBluetoothDiscovery.NEARBY.add(peer);
        Activity screen = StartTest.startToGame().get();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        GameActHelper.scanDevicesStatic();
        answer(screen, PackageManager.PERMISSION_DENIED);
        assertTrue(GameAct.HEARD.toString(), GameAct.HEARD.contains("gameSocket(bluetoothDevices, [], 0)"));
        GameActHelper.scanDevicesStatic();
        answer(screen, PackageManager.PERMISSION_GRANTED);
        assertTrue(GameAct.HEARD.toString(), GameAct.HEARD.contains("gameSocket(bluetoothDevices, "
                + "[{\"position\":0,\"name\":\"Second player\",\"address\":\"00:11:22:33:44:55\"}], 0)"));
    }
}
