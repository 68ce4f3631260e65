/*
 * Wraps the default BluetoothAdapter for two scan modes that share one ACTION_FOUND receiver.
 * scanAllDevices starts discovery and collects devices into devicesListScanner, unique by address,
 * calling ICallback.onNewDevice for each new one and onScanDone 10 s later. scanDevicesFromAddress
 * polls every 5 s for one address. Each poll reports a sighting from that cycle to
 * IChangeDevicesListener, or onNotFound, then clears the per-cycle list and restarts discovery.
 * stopScanDevices cancels both timers, drops both callbacks and cancels discovery; the receiver is
 * removed separately with unRegister. Handlers are created with new Handler(), so the scan methods
 * must be called on a thread that has a Looper.
 */
package com.priberio.bluetoothfinder.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothManager {
    /**
     * Milliseconds from scanAllDevices to onScanDone.
     */
    private static final long DELAY_SCANNER = 10000;
    private ICallback mCallback;
    /**
     * Sightings from the current polling cycle, filled only while a listener is set and cleared
     * after each report.
     */
    private List<BluetoothScannerDevices> devicesListScannerForOneDevice = new ArrayList<>();
    /**
     * Unique devices by address; the list carries over between scanAllDevices calls until
     * clearList.
     */
    private List<BluetoothScannerDevices> devicesListScanner = new ArrayList<>();
    private Handler handlerFindAllDevices;
    private Handler handlerFindDeviceFromAddress;
    private IChangeDevicesListener listener;
    /**
     * Address that the polling mode looks for.
     */
    private String address;
    /**
     * Null on hardware without Bluetooth; several methods return early in that case.
     */
    private BluetoothAdapter mBlueAdapter = BluetoothAdapter.getDefaultAdapter();

    public void setmCallback(ICallback mCallback) {
        this.mCallback = mCallback;
    }


    public interface ICallback {
        void onScanDone();

        void onNewDevice();
    }

    public interface IChangeDevicesListener {
        void onChange(BluetoothScannerDevices devices);

        void onNotFound();
    }

    public void setListener(IChangeDevicesListener listener) {
        this.listener = listener;
    }

    public void turnOnBluetooth() {
        // Without an adapter, turning on does nothing.
        if (mBlueAdapter == null) {
            return;
        }
        if (!mBlueAdapter.isEnabled()) {
            mBlueAdapter.enable();
        }
    }

    public void turnOffBluetooth() {
        if (mBlueAdapter.isEnabled()) {
            mBlueAdapter.disable();
        }
    }

    public boolean isTurnOnBluetooth() {
        if (mBlueAdapter == null) {
            return false;
        }
        if (!mBlueAdapter.isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Fires once, DELAY_SCANNER after a full scan starts; any exception from the callback is
     * printed and dropped.
     */
    private Runnable rdFindAllDevices = new Runnable() {
        @Override
        public void run() {
            try {
                mCallback.onScanDone();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void scanAllDevices(Context context) {
        if (mBlueAdapter == null) return;
        // Unregistering first keeps the receiver from being registered twice; unRegister swallows
        // the error when it was not registered.
        unRegister(context);
        register(context);
        // onScanDone is timed independently of discovery, so it fires after 10 s whether or not
        // discovery has ended.
        mBlueAdapter.startDiscovery();
        handlerFindAllDevices = new Handler();
        handlerFindAllDevices.postDelayed(rdFindAllDevices, DELAY_SCANNER);
    }

    private void register(Context context) {
        try {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            context.registerReceiver(receiverDevices, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first match, which is the earliest sighting of that address in the current
     * cycle.
     */
    private BluetoothScannerDevices findDevices(String address) {
        for (int i = 0; i < devicesListScannerForOneDevice.size(); i++) {
            if (devicesListScannerForOneDevice.get(i).getAddress().equals(address)) {
                return devicesListScannerForOneDevice.get(i);
            }
        }
        return null;
    }

    /**
     * Reschedules itself every 5000 ms until stopScanDevices removes it.
     */
    private Runnable rdFindDevicesFromAddress = new Runnable() {
        @Override
        public void run() {
            // The first run comes 100 ms after scanDevicesFromAddress; that run also starts
            // discovery for the first time.
            excuteInforDevices();
            handlerFindDeviceFromAddress.postDelayed(this, 5000);
        }
    };

    private void excuteInforDevices() {
        CommonUtils.logCat("is scanning... " + getDevicesListScanner().size());
        // With no listener, nothing is reported and discovery is not restarted, so the cycle runs
        // idle.
        if (listener == null) {
            return;
        }
        BluetoothScannerDevices devices = findDevices(address);
        if (devices == null) {
            listener.onNotFound();
        } else {
            listener.onChange(devices);
        }
        // Cleared so the next report reflects only devices seen after this point.
        devicesListScannerForOneDevice.clear();
        // Cancelling before starting restarts discovery cleanly at each 5 s tick.
        if (mBlueAdapter.isDiscovering()) {
            mBlueAdapter.cancelDiscovery();
        }
        mBlueAdapter.startDiscovery();
    }

    public void scanDevicesFromAddress(Context context, String address) {
        if (mBlueAdapter == null) return;
        unRegister(context);
        register(context);
        // Set before the first run, which is 100 ms away.
        this.address = address;
        handlerFindDeviceFromAddress = new Handler();
        handlerFindDeviceFromAddress.postDelayed(rdFindDevicesFromAddress, 100);
    }

    private final BroadcastReceiver receiverDevices = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice devices = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // RSSI defaults to 0 when the extra is missing, which maps to about 0.0004 m and
                // 99 percent.
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                BluetoothScannerDevices scannerDevices = new BluetoothScannerDevices(devices.getName(), devices.getAddress(), devices.getBondState(), rssi);
                // The per-cycle list is filled only in polling mode, where a listener is set.
                if (listener != null) {
                    devicesListScannerForOneDevice.add(scannerDevices);
                }
                // Only the first sighting of an address is kept, with its RSSI; later ones from
                // the same discovery are ignored.
                if (mCallback != null && !isExits(scannerDevices)) {
                    devicesListScanner.add(scannerDevices);
                    mCallback.onNewDevice();
                }
            }
        }
    };

    /**
     * Linear scan by address over the full-scan list.
     */
    private boolean isExits(BluetoothScannerDevices scannerDevices) {
        for (BluetoothScannerDevices filter : devicesListScanner) {
            if (filter.getAddress().equals(scannerDevices.getAddress())) {
                return true;
            }
        }
        return false;
    }

    public void stopScanDevices() {
        if (mBlueAdapter == null) return;

        if (handlerFindAllDevices != null) {
            handlerFindAllDevices.removeCallbacks(rdFindAllDevices);
        }
        if (handlerFindDeviceFromAddress != null) {
            handlerFindDeviceFromAddress.removeCallbacks(rdFindDevicesFromAddress);
        }
        // Nulling both callbacks makes any broadcast that arrives later skip both lists.
        mCallback = null;
        listener = null;
        mBlueAdapter.cancelDiscovery();
    }

    /**
     * Returns the list itself, so callers see later additions and clearList.
     */
    public List<BluetoothScannerDevices> getDevicesListScanner() {
        return devicesListScanner;
    }

    public void clearList() {
        devicesListScanner.clear();
    }

    public void unRegister(Context context) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught here.
            context.unregisterReceiver(receiverDevices);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
