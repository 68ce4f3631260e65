/*
 * Drives HistoryActivity under Robolectric with devices put into the store beforehand, checking
 * row order and texts, the billing gate on opening the radar, check mode with Delete, and back in
 * check mode. The click, idle, row and text helpers come from MainActivityTest. Because the screen
 * lists newest first, the device stored last is always row 0, which every test relies on when it
 * picks rows by position.
 */
package com.priberio.bluetoothfinder;

import static com.priberio.bluetoothfinder.MainActivityTest.click;
import static com.priberio.bluetoothfinder.MainActivityTest.idle;
import static com.priberio.bluetoothfinder.MainActivityTest.row;
import static com.priberio.bluetoothfinder.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.utils.BillingUtils;
import com.priberio.bluetoothfinder.utils.StoreDeviceUtils;
import com.priberio.bluetoothfinder.view.activity.HistoryActivity;
import com.priberio.bluetoothfinder.view.activity.RadarActivity;
import com.priberio.bluetoothfinder.view.dialog.BillingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Phone stored first, then Watch, as the radar button stores them. */
    private HistoryActivity storedTwo() {
        StoreDeviceUtils.store(context, new BluetoothScannerDevices("Phone", "00:11:22:33:44:55", 0, -89));
        StoreDeviceUtils.store(context, new BluetoothScannerDevices("Watch", "00:11:22:33:44:66", 0, -100));
        // setup runs onCreate and onResume, so loadList has already filled the list when this
        // returns.
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    /** A finger held on the row past the long-press timeout, then lifted. */
    private static void longPress(View row) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time; only the idle between them moves the clock, letting the
        // posted long-press check fire before the lift.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 1000 ms is past the system long-press timeout, so the row sees a long press rather than
        // a tap.
        idle(1000);
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(20);
    }

    private static List<BluetoothScannerDevices> stored(Context context) {
        return StoreDeviceUtils.getDeviceList(context);
    }

    @Test
    public void listsStoredDevicesNewestFirst() {
        long now = System.currentTimeMillis();
        StoreDeviceUtils.store(context, new BluetoothScannerDevices("Phone", "00:11:22:33:44:55", 0, -89));
        List<BluetoothScannerDevices> list = stored(context);
        // The times are changed on a read copy and written back with updateList: first seen 2 days
        // ago, last seen 90000 ms ago.
        list.get(0).setTimeFirst(now - 2 * 24 * 3600000L);
        list.get(0).setTimeLast(now - 90000);
        StoreDeviceUtils.updateList(context, list);
        // Stored second, so this unnamed device becomes row 0 and shows as unknown.
        StoreDeviceUtils.store(context, new BluetoothScannerDevices(null, "00:11:22:33:44:66", 0, -100));
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        View first = row(activity, R.id.rcHistory, 0);
        assertEquals("unknown", text(first.findViewById(R.id.nameDevice)));
        // RSSI -100 shows as > 35 m and -89 as 10.0 m; 90000 ms is 1.5 minutes and shows as 1
        // minutes, so the partial unit is dropped.
        assertEquals("> 35 m", text(first.findViewById(R.id.distance)));
        View second = row(activity, R.id.rcHistory, 1);
        assertEquals("Phone", text(second.findViewById(R.id.nameDevice)));
        assertEquals("10.0 m", text(second.findViewById(R.id.distance)));
        assertEquals("2 days", text(second.findViewById(R.id.firstTime)));
        assertEquals("1 minutes", text(second.findViewById(R.id.lastTime)));
        // Outside check mode the radio is INVISIBLE rather than GONE, so it still takes its place
        // in the row.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.rdCheck).getVisibility());
    }

    @Test
    public void tapOpensTheRadarOnlyOnceOrWhenPaid() {
        // Marks the free first opening as already used, so the first tap must show the billing
        // dialog.
        BillingUtils.setFisrtTime(context, false);
        HistoryActivity activity = storedTwo();
        click(row(activity, R.id.rcHistory, 1));
        // getNextStartedActivity removes what it returns, so null here means the tap started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof BillingDialog);

        BillingUtils.setPayed(context, true);
        // Row 1 is Phone, the device stored first.
        click(row(activity, R.id.rcHistory, 1));
        Intent radar = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadarActivity.class.getName(), radar.getComponent().getClassName());
        assertTrue(radar.getStringExtra("item").contains("00:11:22:33:44:55"));
    }

    @Test
    public void longPressChecksAndDeleteRemovesTheChecked() {
        HistoryActivity activity = storedTwo();
        // Long-pressing Watch, row 0, both enters check mode and checks it.
        longPress(row(activity, R.id.rcHistory, 0));
        // Rows are fetched again after the long press; each fetch idles first so pending layout
        // has run.
        View watch = row(activity, R.id.rcHistory, 0);
        View phone = row(activity, R.id.rcHistory, 1);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.rdCheck).getVisibility());
        assertTrue(((RadioButton) watch.findViewById(R.id.rdCheck)).isChecked());
        // Two taps check Phone and then uncheck it, so only Watch is checked when Delete runs.
        click(phone);
        click(phone);
        assertFalse(((RadioButton) phone.findViewById(R.id.rdCheck)).isChecked());

        click(activity.findViewById(R.id.btnDelete));
        // Only Watch was deleted, and the reload left check mode, so the one remaining row hides
        // its radio.
        assertEquals(1, stored(activity).size());
        assertEquals("Phone", stored(activity).get(0).getName());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rcHistory)).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, row(activity, R.id.rcHistory, 0).findViewById(R.id.rdCheck).getVisibility());
    }

    @Test
    public void backLeavesCheckModeFirst() {
        HistoryActivity activity = storedTwo();
        // Long-pressing Phone enters check mode.
        longPress(row(activity, R.id.rcHistory, 1));
        activity.onBackPressed();
        // The first back only reloads the list; the activity stays open.
        assertFalse(activity.isFinishing());
        assertEquals(View.INVISIBLE, row(activity, R.id.rcHistory, 1).findViewById(R.id.rdCheck).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
