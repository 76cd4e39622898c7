package com.common.route.watch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.UserAppHelper;

import com.common.common.utils.Logger;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The link to the paired watch (band) over Bluetooth: the bonded wearable is reached on the game's
 * watch service, and messages and files go both ways as frames (kind, name, length, bytes):
 * M a message, C a part of a file, E a file's end, X a file given up. Results are 1 for done and
 * 0 for failed; every callback runs on the main looper.
 */
public class WatchProviderImpl implements WatchProvider {

    private static final String TAG = "COM-WatchProvider";
    private static final UUID WATCH_UUID = UUID.fromString("6e1a8d30-3c9b-11e4-916c-0800200c9a66");
    private static final int CHUNK = 4096;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile BluetoothSocket socket;
    private DataOutputStream out;
    private volatile ReceiveDataFromWatchCallBack receiver;
    /** Bytes sent so far of each file being sent, by its path. */
    private final Map<String, Long> progress = new ConcurrentHashMap<>();
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();

    @Override
    public void initWatchConnect(final InitWatchConnectCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int status = connect() ? 1 : 0;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onConnected(status);
                        }
                    }
                });
            }
        }, "watch_connect").start();
    }

    private boolean connect() {
        if (socket != null && socket.isConnected()) {
            return true;
        }
        Context context = UserAppHelper.getApplication();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            BluetoothClass type = device.getBluetoothClass();
            if (type == null || type.getMajorDeviceClass() != BluetoothClass.Device.Major.WEARABLE) {
                continue;
            }
            try {
                BluetoothSocket connecting = device.createRfcommSocketToServiceRecord(WATCH_UUID);
                connecting.connect();
                out = new DataOutputStream(connecting.getOutputStream());
                socket = connecting;
                startReading(connecting.getInputStream());
                return true;
            } catch (IOException e) {
                Logger.LogD(TAG, "watch " + device.getAddress() + " not reached: " + e.getMessage());
            }
        }
        return false;
    }

    private synchronized void write(char kind, String name, byte[] data, int length) throws IOException {
        if (out == null) {
            throw new IOException("watch not connected");
        }
        out.writeByte(kind);
        out.writeUTF(name);
        out.writeInt(length);
        out.write(data, 0, length);
        out.flush();
    }

    @Override
    public void sendMessageToWatch(String message, final SendDataToWatchCallback callback) {
        int result;
        try {
            byte[] data = message.getBytes(StandardCharsets.UTF_8);
            write('M', "", data, data.length);
            result = 1;
        } catch (IOException e) {
            Logger.LogD(TAG, "message not sent: " + e.getMessage());
            result = 0;
        }
        answer(callback, result);
    }

    @Override
    public void sendFileToWatch(final String filePath, final SendDataToWatchCallback callback) {
        progress.put(filePath, 0L);
        cancelled.remove(filePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = new File(filePath).getName();
                int result = 0;
                try (FileInputStream in = new FileInputStream(filePath)) {
                    byte[] buffer = new byte[CHUNK];
                    long sent = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (cancelled.remove(filePath)) {
                            write('X', name, buffer, 0);
                            answer(callback, 0);
                            return;
                        }
                        write('C', name, buffer, n);
                        sent += n;
                        progress.put(filePath, sent);
                    }
                    write('E', name, buffer, 0);
                    result = 1;
                } catch (IOException e) {
                    Logger.LogD(TAG, "file not sent: " + e.getMessage());
                }
                answer(callback, result);
            }
        }, "watch_file").start();
    }

    private void answer(final SendDataToWatchCallback callback, final int result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSendResult(result);
                }
            }
        });
    }

    @Override
    public void cancelFileToWatch(String filePath, final CancelFileTransferCallback callback) {
        final int result = progress.containsKey(filePath) ? 1 : 0;
        if (result == 1) {
            cancelled.add(filePath);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCancelResult(result);
                }
            }
        });
    }

    @Override
    public long querySendFileToWatchProgress(String path) {
        Long sent = progress.get(path);
        return sent == null ? 0 : sent;
    }

    @Override
    public void receiveMessageFromWatch(final ReceiveDataFromWatchCallBack callback) {
        receiver = callback;
        final int state = socket != null && socket.isConnected() ? 1 : 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnect(state);
            }
        });
    }

    /** Reads the watch's frames until the link closes: messages, and files kept in files/watch. */
    private void startReading(final InputStream stream) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream in = new DataInputStream(stream);
                File dir = new File(UserAppHelper.getApplication().getFilesDir(), "watch");
                try {
                    while (true) {
                        char kind = (char) in.readByte();
                        String name = new File(in.readUTF()).getName();
                        byte[] data = new byte[in.readInt()];
                        in.readFully(data);
                        File file = new File(dir, name);
                        if (kind == 'M') {
                            deliver(new String(data, StandardCharsets.UTF_8), null);
                        } else if (kind == 'C' && (dir.isDirectory() || dir.mkdirs())) {
                            try (FileOutputStream part = new FileOutputStream(file, true)) {
                                part.write(data);
                            }
                        } else if (kind == 'E') {
                            deliver(null, file.getAbsolutePath());
                        } else if (kind == 'X') {
                            file.delete();
                        }
                    }
                } catch (IOException e) {
                    Logger.LogD(TAG, "watch link closed: " + e.getMessage());
                    socket = null;
                }
            }
        }, "watch_read").start();
    }

    private void deliver(final String message, final String filePath) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ReceiveDataFromWatchCallBack callback = receiver;
                if (callback == null) {
                    return;
                }
                if (message != null) {
                    callback.onMessage(message);
                } else {
                    callback.onFile(filePath);
                }
            }
        });
    }
}
