package com.common.route.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.common.common.utils.Logger;
import com.common.game.UserGameHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bluetooth battles over Android's Bluetooth: a scan lists the devices found nearby and hands the
 * list to the engine (gameSocket "bluetoothDevices", as JSON); the game connects to one of them
 * by its position in that list, or waits for a peer to connect (createBluetoothConnect). Bytes go
 * out with sendMessage; bytes that come in are kept until the engine takes them with getMessage.
 * From Android 12 the scan and the connection ask for the Bluetooth permissions first; refused, a
 * scan reports an empty list and a connection fails, as they do without a peer.
 */
public class BlueToothProviderImpl implements BlueToothProvider {

    private static final String TAG = "COM-BlueToothProvider";
    /** The game's own RFCOMM service, which both sides of a battle use. */
    private static final UUID SERVICE_UUID = UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");
    private static final int REQUEST_ENABLE = 1801;
    private static final int REQUEST_PERMISSIONS = 1805;
    private static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

    private Context context;
    private BluetoothAdapter adapter;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile BluetoothSocket socket;
    private BluetoothServerSocket serverSocket;
    private boolean scanAfterEnable;
    /** What waits for the permissions' answer: run when granted, else refused. */
    private Runnable afterGrant;
    private Runnable refused;

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && !devices.contains(device)) {
                    devices.add(device);
                    reportDevices();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                reportDevices();
            }
        }
    };

    @Override
    public void init(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.getApplicationContext().registerReceiver(scanReceiver, filter);
    }

    @Override
    public void scanDevices() {
        if (adapter == null) {
            showToast(context, "Bluetooth is not supported");
            return;
        }
        if (!adapter.isEnabled()) {
            // scanned once the user has turned Bluetooth on
            scanAfterEnable = true;
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE);
            }
            return;
        }
        devices.clear();
        if (!permitted(this::scanDevices, this::reportDevices)) {
            return;
        }
        adapter.cancelDiscovery();
        adapter.startDiscovery();
    }

    @Override
    public void scanDevicesCancle() {
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE && resultCode == Activity.RESULT_OK && scanAfterEnable) {
            scanAfterEnable = false;
            scanDevices();
        }
    }

    /**
     * Whether the Bluetooth permissions are granted; if not, asks for them on the game screen and
     * runs afterGrant or refused on the answer.
     */
    private boolean permitted(Runnable afterGrant, Runnable refused) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || (context.checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        if (context instanceof Activity) {
            this.afterGrant = afterGrant;
            this.refused = refused;
            ((Activity) context).requestPermissions(PERMISSIONS, REQUEST_PERMISSIONS);
        } else {
            refused.run();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS || afterGrant == null) {
            return;
        }
        Runnable next = grantResults.length == PERMISSIONS.length
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED ? afterGrant : refused;
        afterGrant = null;
        refused = null;
        next.run();
    }

    private void reportDevices() {
        UserGameHelper.gameSocket("bluetoothDevices", getDeviceListToJsonString(devices), (short) 0);
    }

    @Override
    public String getDeviceListToJsonString(List<BluetoothDevice> blueToothDevices) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < blueToothDevices.size(); i++) {
            BluetoothDevice device = blueToothDevices.get(i);
            try {
                list.put(new JSONObject().put("position", i).put("name", device.getName()).put("address", device.getAddress()));
            } catch (JSONException e) {
                Logger.LogD(TAG, "device " + e.getMessage());
            }
        }
        return list.toString();
    }

    @Override
    public boolean connectBluetooth(int position) {
        if (adapter == null || position < 0 || position >= devices.size()
                || !permitted(() -> connectBluetooth(position), () -> Logger.LogD(TAG, "connect refused"))) {
            return false;
        }
        final BluetoothDevice device = devices.get(position);
        adapter.cancelDiscovery();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothSocket connecting = device.createRfcommSocketToServiceRecord(SERVICE_UUID);
                    connecting.connect();
                    read(connecting);
                } catch (IOException e) {
                    Logger.LogD(TAG, "connect failed: " + e.getMessage());
                }
            }
        }, "bluetooth_connect").start();
        return true;
    }

    @Override
    public void createBluetoothConnect() {
        if (adapter == null || !permitted(this::createBluetoothConnect, () -> Logger.LogD(TAG, "listen refused"))) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    serverSocket = adapter.listenUsingRfcommWithServiceRecord(getBluetoothName(), SERVICE_UUID);
                    BluetoothSocket accepted = serverSocket.accept();
                    serverSocket.close();
                    read(accepted);
                } catch (IOException e) {
                    Logger.LogD(TAG, "listen failed: " + e.getMessage());
                }
            }
        }, "bluetooth_listen").start();
    }

    /** Keeps what the connected peer sends until the socket closes. */
    private void read(BluetoothSocket connected) throws IOException {
        socket = connected;
        InputStream in = connected.getInputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            synchronized (received) {
                received.write(buffer, 0, n);
            }
        }
    }

    /** The next bytes received, at most length of them; an empty array when none came. */
    @Override
    public byte[] getMessage(int length) {
        synchronized (received) {
            byte[] all = received.toByteArray();
            int n = Math.min(Math.max(length, 0), all.length);
            received.reset();
            received.write(all, n, all.length - n);
            return Arrays.copyOf(all, n);
        }
    }

    @Override
    public boolean sendMessage(byte[] message) {
        BluetoothSocket connected = socket;
        if (connected == null || message == null) {
            return false;
        }
        try {
            connected.getOutputStream().write(message);
            connected.getOutputStream().flush();
            return true;
        } catch (IOException e) {
            Logger.LogD(TAG, "send failed: " + e.getMessage());
            return false;
        }
    }

    @Override
    public String getBluetoothName() {
        return adapter == null ? "" : adapter.getName();
    }

    @Override
    public String getConnectionDevices() {
        BluetoothSocket connected = socket;
        List<BluetoothDevice> list = new ArrayList<>();
        if (connected != null && connected.isConnected()) {
            list.add(connected.getRemoteDevice());
        }
        return getDeviceListToJsonString(list);
    }

    @Override
    public void disconnect() {
        BluetoothSocket connected = socket;
        socket = null;
        try {
            if (connected != null) {
                connected.close();
            }
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            Logger.LogD(TAG, "close failed: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        scanDevicesCancle();
        disconnect();
        if (context != null) {
            context.getApplicationContext().unregisterReceiver(scanReceiver);
        }
    }

    @Override
    public void showToast(final Context context, final String string) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
