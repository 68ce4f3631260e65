/*
 * Checks fixed inputs against three rules: signal strength to metres and percent, a millisecond
 * span to words, and the device store's add, update and delete, read back after each step.
 */
package com.priberio.bluetoothfinder;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.utils.CommonUtils;
import com.priberio.bluetoothfinder.utils.StoreDeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules the screens rest on: distance and percent, the time wording, the device store. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void distanceAndPercentFollowTheSignal() {
        // Distance grows and percent falls as the signal weakens; even the one-metre reading of
        // -69 gives 97, not 100, and -100 already gives 0.
        BluetoothScannerDevices near = new BluetoothScannerDevices(-69);
        assertEquals("1.0 m", near.getMeterString());
        assertEquals(97, near.getPercent());
        BluetoothScannerDevices seven = new BluetoothScannerDevices(-86);
        assertEquals(7.08, seven.getMeterDouble(), 0.01);
        assertEquals(79, seven.getPercent());
        BluetoothScannerDevices far = new BluetoothScannerDevices(-100);
        assertEquals(35.5, far.getMeterDouble(), 0.1);
        assertEquals(0, far.getPercent());
    }

    @Test
    public void timeDelayNamesTheLargestUnit() {
        // Counts are truncated: 90000 ms, a minute and a half, and 3725000 ms, just over an hour,
        // each read as one unit.
        assertEquals("5 seconds", CommonUtils.getTimeDelay(5000));
        assertEquals("1 minutes", CommonUtils.getTimeDelay(90000));
        assertEquals("1 hour", CommonUtils.getTimeDelay(3725000));
        // A full 24 hours stays in hours and 30 days stays in days; 25 hours turns to 1 day and 95
        // days to 3 months.
        assertEquals("24 hours", CommonUtils.getTimeDelay(24 * HOUR));
        assertEquals("1 day", CommonUtils.getTimeDelay(25 * HOUR));
        assertEquals("30 days", CommonUtils.getTimeDelay(30 * 24 * HOUR));
        assertEquals("3 months", CommonUtils.getTimeDelay(95 * 24 * HOUR));
    }

    @Test
    public void storeKeepsOneEntryPerAddressNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        StoreDeviceUtils.store(context, new BluetoothScannerDevices("Phone", "00:11:22:33:44:55", 0, -60));
        StoreDeviceUtils.store(context, new BluetoothScannerDevices("Watch", "00:11:22:33:44:66", 0, -70));
        // Storing the Phone's address again adds no entry and keeps its first reading, -60, not
        // -80.
        StoreDeviceUtils.store(context, new BluetoothScannerDevices("Phone", "00:11:22:33:44:55", 0, -80));
        List<BluetoothScannerDevices> list = StoreDeviceUtils.getDeviceList(context);
        assertEquals(2, list.size());
        assertEquals("00:11:22:33:44:55", list.get(0).getAddress());
        assertEquals(-60, list.get(0).getRssi());

        // updateItem changes the stored Watch's signal in place: it stays second in the list, now
        // with -89.
        StoreDeviceUtils.updateItem(context, new BluetoothScannerDevices("Watch", "00:11:22:33:44:66", 0, -89));
        assertEquals(-89, StoreDeviceUtils.getDeviceList(context).get(1).getRssi());

        // Deletion finds the Phone whatever signal is given, and deleting an address never stored
        // leaves the list unchanged.
        StoreDeviceUtils.deleteItem(context, new BluetoothScannerDevices("Phone", "00:11:22:33:44:55", 0, 0));
        StoreDeviceUtils.deleteItem(context, new BluetoothScannerDevices("Gone", "00:11:22:33:44:77", 0, 0));
        list = StoreDeviceUtils.getDeviceList(context);
        assertEquals(1, list.size());
        assertEquals("Watch", list.get(0).getName());
    }
}
