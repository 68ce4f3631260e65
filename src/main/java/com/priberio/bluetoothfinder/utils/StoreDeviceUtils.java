/*
 * Keeps saved devices as a single Gson JSON array in the private preferences file "devices",
 * newest first. Every write reads the whole list, changes it and writes the whole list back. store
 * keeps one entry per address, while updateList saves whatever list it is given.
 */
package com.priberio.bluetoothfinder.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;

import java.util.ArrayList;
import java.util.List;

public class StoreDeviceUtils {
    private static final String FILE_DEVICES = "devices";
    private static final String KEY_DEVICE_LIST = "devicesList";

    public static void store(Context context, BluetoothScannerDevices devices) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_DEVICES, Context.MODE_PRIVATE).edit();
        List<BluetoothScannerDevices> list = getDeviceList(context);
        if (list == null) list = new ArrayList<>();

        // Existing entries are matched by address, because stored objects are separate copies.
        BluetoothScannerDevices tempDevice = findDevices(list, devices);
        if (tempDevice != null) {
            // Moves the stored copy to the front and keeps its saved fields. Example: [A, B, C]
            // with B stored again becomes [B, A, C], and the RSSI passed in is not saved.
            list.remove(tempDevice);
            list.add(0, tempDevice);
        } else {
            // timeFirst is stamped only when a device is first stored.
            devices.setTimeFirst(System.currentTimeMillis());
            list.add(0, devices);
        }
        editor.putString(KEY_DEVICE_LIST, new Gson().toJson(list));
        editor.apply();
    }

    private static BluetoothScannerDevices findDevices(List<BluetoothScannerDevices> list, BluetoothScannerDevices devices) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAddress().equals(devices.getAddress())) {
                return list.get(i);
            }
        }
        return null;
    }

    public static List<BluetoothScannerDevices> getDeviceList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_DEVICES, Context.MODE_PRIVATE);
        String value = preferences.getString(KEY_DEVICE_LIST, "");
        // The TypeToken subclass gives Gson the full List of devices type.
        List<BluetoothScannerDevices> objects = new Gson().fromJson(value, new TypeToken<List<BluetoothScannerDevices>>() {
        }.getType());
        // When nothing is parsed, callers get an empty list instead of null.
        if (objects == null) return new ArrayList<>();
        return objects;
    }

    public static void updateItem(Context context, BluetoothScannerDevices devices) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_DEVICES, Context.MODE_PRIVATE).edit();
        List<BluetoothScannerDevices> list = getDeviceList(context);
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            // Updates only the first match by address, setting the last-seen time to now and
            // copying the RSSI; with no match, the list is written back unchanged.
            if (list.get(i).getAddress().equals(devices.getAddress())) {
                list.get(i).setTimeLast(System.currentTimeMillis());
                list.get(i).setRssi(devices.getRssi());
                break;
            }
        }

        editor.putString(KEY_DEVICE_LIST, new Gson().toJson(list));
        editor.apply();
    }

    public static void deleteItem(Context context, BluetoothScannerDevices devices) {
        // Clears the checked flag on the caller's object, not on the stored copy.
        devices.setChecked(false);
        List<BluetoothScannerDevices> list = getDeviceList(context);
        // stored entries are fresh copies, so match them by address
        int index = list.indexOf(findDevices(list, devices));
        // indexOf gives -1 when no address matches, and the list is then saved unchanged.
        if (index >= 0) list.remove(index);
        updateList(context, list);
    }

    /**
     * Replaces the stored list wholesale, in the order given.
     */
    public static void updateList(Context context, List<BluetoothScannerDevices> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_DEVICES, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_DEVICE_LIST, new Gson().toJson(list));
        editor.apply();
    }
}
