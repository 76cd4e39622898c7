/*
 * Contract for Bluetooth head-to-head play: init with a Context, scan or cancel a scan, connect to
 * a device chosen by its list position, then exchange byte-array messages until disconnect. It
 * also takes Activity result, permission result and destroy callbacks, so the hosting Activity is
 * expected to relay those to the implementation.
 */
package com.common.route.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import app.util.IProvider;

import java.util.List;

/**
 * (蓝牙对战)
 */
public interface BlueToothProvider extends IProvider {

    /**
     * Returns the bytes of a message looked up by an int id; the id scheme belongs to the
     * implementation.
     */
    byte[] getMessage( int id);
    boolean sendMessage(byte[] message);
    void scanDevices();
    void scanDevicesCancle();
    void onActivityResult( int requestCode,  int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onDestroy();
    String getDeviceListToJsonString(List<BluetoothDevice> blueToothDevices);
    /**
     * The int position selects a device from a list held by the implementation; the boolean
     * reports whether the connection went ahead.
     */
    boolean connectBluetooth(int position);
    void createBluetoothConnect();
    void init(Context context);
    String getBluetoothName();
    String getConnectionDevices();
    void disconnect();
    void showToast(Context context,String string);

}
