/*
 * Drives MainActivity under Robolectric with its Bluetooth adapter, feeding it discovery
 * broadcasts and moving the main looper's clock by hand. The static helpers here are shared with
 * the other test classes: idle moves time, found plays the radio, click and row reach the UI, and
 * scanned brings the screen to a running scan with chosen devices. The tests cover the device list
 * and its count row, restarting an empty scan, turning Bluetooth on and off, pull to refresh, the
 * radar's billing gate, the settings panel and leaving with a double back.
 */
package com.priberio.bluetoothfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;
import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.utils.BillingUtils;
import com.priberio.bluetoothfinder.utils.StoreDeviceUtils;
import com.priberio.bluetoothfinder.view.activity.HistoryActivity;
import com.priberio.bluetoothfinder.view.activity.IntroActivity;
import com.priberio.bluetoothfinder.view.activity.MainActivity;
import com.priberio.bluetoothfinder.view.activity.PolicyActivity;
import com.priberio.bluetoothfinder.view.activity.RadarActivity;
import com.priberio.bluetoothfinder.view.adapter.DevicesAdapter;
import com.priberio.bluetoothfinder.view.dialog.BillingDialog;
import com.priberio.bluetoothfinder.view.dialog.ChangeBluetoothDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void idle(long millis) {
        // Robolectric's main looper is paused, so posted work and timers run only when this moves
        // its clock; every helper idles after acting so the UI has caught up before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The radio: one ACTION_FOUND broadcast, as the system sends it during discovery. */
    static void found(String address, String name, int rssi) {
        // Devices from the same address compare equal, so repeat calls stand for repeat sightings
        // of one device.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
        idle(10);
    }

    static void click(View view) {
        // performClick returns true only when a click listener ran, so this also proves the view
        // has one.
        assertTrue(view.performClick());
        idle(10);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Bluetooth on, the main screen open and, unless empty, the given devices found. */
    static MainActivity scanned(String... addressNameRssi) {
        // Permission and an enabled adapter are set before the activity starts, so onCreate goes
        // straight to scanning instead of showing ChangeBluetoothDialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 200 ms lets the scan start before the first broadcast arrives.
        idle(200);
        // Arguments come in threes of address, name and RSSI text; a count not divisible by 3 runs
        // past the array.
        for (int i = 0; i < addressNameRssi.length; i += 3) {
            found(addressNameRssi[i], addressNameRssi[i + 1], Integer.parseInt(addressNameRssi[i + 2]));
        }
        // 600 ms lets the found devices reach the list and the count.
        idle(600);
        return activity;
    }

    static View row(Activity activity, int list, int position) {
        // Idling first lets RecyclerView lay out pending changes; a position without a laid-out
        // holder gives null and the call throws.
        idle(20);
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touchUp(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A 50 ms down and up pair reaches views that react to touch events, which performClick
        // would bypass.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(10);
    }

    /** The panel moves only in computeScroll, which runs when the window is drawn. */
    private static void settle(SlidingUpPanelLayout panel) {
        // 50 rounds of 20 ms give the panel about a second of simulated time to finish its slide.
        for (int i = 0; i < 50; i++) {
            panel.computeScroll();
            idle(20);
        }
    }

    @Test
    public void scanShowsOneRowPerAddressThenTheCount() {
        MainActivity activity = scanned("00:11:22:33:44:55", "Phone", "-89",
                "00:11:22:33:44:66", null, "-69",
                "00:11:22:33:44:55", "Phone", "-60");

        // During the first scan window the header reads SCANNING and counts unique addresses: the
        // repeat report for ...55 adds no row, so two devices.
        assertTrue(text(activity.findViewById(R.id.tvSanning)).startsWith("SCANNING"));
        assertEquals("2 Devices found", text(activity.findViewById(R.id.tvNumDevices)));
        View first = row(activity, R.id.rcDevices, 0);
        assertEquals("Phone", text(first.findViewById(R.id.nameDevice)));
        assertEquals("00:11:22:33:44:55", text(first.findViewById(R.id.idDevice)));
        assertEquals("10.0 m", text(first.findViewById(R.id.meter)));
        // The device sent with a null name shows as Unknown.
        assertEquals("Unknown", text(row(activity, R.id.rcDevices, 1).findViewById(R.id.nameDevice)));

        // After 10000 ms the scan window is over: the scanner header hides and the count moves to
        // a row after the two devices, at position 2.
        idle(10000);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_scanner).getVisibility());
        assertEquals("2 Devices found", text(row(activity, R.id.rcDevices, 2).findViewById(R.id.numDevices)));

        // a null before the last one is an ad slot: it gets the ad row and the devices still show
        DevicesAdapter adapter = (DevicesAdapter) ((RecyclerView) activity.findViewById(R.id.rcDevices)).getAdapter();
        adapter.updateList(new ArrayList<>(Arrays.asList(null, new BluetoothScannerDevices("Watch", "00:11:22:33:44:77", 0, -69), null)));
        assertEquals("Watch", text(row(activity, R.id.rcDevices, 1).findViewById(R.id.nameDevice)));
    }

    @Test
    public void scanStartsAgainWhenNothingWasFound() {
        MainActivity activity = scanned();
        // With nothing found, the same 10000 ms leaves the scanner showing and discovery running
        // again.
        idle(10000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_scanner).getVisibility());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        found("00:11:22:33:44:55", "Phone", -70);
        idle(600);
        // One device gives the singular 1 Device found.
        assertEquals("1 Device found", text(activity.findViewById(R.id.tvNumDevices)));
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the setup that scanned does, the activity shows ChangeBluetoothDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangeBluetoothDialog);
        click(dialog.findViewById(R.id.btnSetting));
        // btnSetting opens the system settings screen and dismisses the dialog.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        BluetoothAdapter.getDefaultAdapter().disable();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        BluetoothAdapter.getDefaultAdapter().disable();
        // OK both enables the adapter and starts discovery, so the scanner header shows.
        click(dialog.findViewById(R.id.btnOk));
        assertFalse(dialog.isShowing());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_scanner).getVisibility());
    }

    @Test
    public void bluetoothSwitchTurnsItOffAndOn() {
        MainActivity activity = scanned("00:11:22:33:44:55", "Phone", "-70");
        SwitchButton switchBluetooth = activity.findViewById(R.id.switchBluetooth);
        TextView status = activity.findViewById(R.id.tvStatus);
        assertTrue(switchBluetooth.isChecked());

        // Turning the switch off disables the adapter, hides the scanner and empties the list.
        touchUp(switchBluetooth);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("OFF", status.getText().toString());
        assertFalse(switchBluetooth.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_scanner).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rcDevices)).getAdapter().getItemCount());

        // Turning it back on re-enables the adapter and shows the scanner again.
        touchUp(switchBluetooth);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("ON", status.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_scanner).getVisibility());

        // the system reports the user's own change, then one made outside the app
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        BluetoothAdapter.getDefaultAdapter().disable();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        idle(10);
        // The switch and label follow the adapter's state at each broadcast, so after the outside
        // disable they end on OFF.
        assertFalse(switchBluetooth.isChecked());
        assertEquals("OFF", status.getText().toString());
    }

    @Test
    public void pullToRefreshScansAgain() throws Exception {
        MainActivity activity = scanned("00:11:22:33:44:55", "Phone", "-70");
        // Once the scan window has ended, pull to refresh is enabled.
        idle(10000);
        PullRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        assertTrue(refresh.isEnabled());

        long now = SystemClock.uptimeMillis();
        // A drag from y 20 down to 600 in 40 px steps over 700 ms pulls far enough to start a
        // refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // The spinner tells its listener from View.onAnimationEnd, which the framework calls when it
        // draws the end of the animation; Robolectric runs view animations without drawing them.
        View spinner = refresh.getChildAt(1);
        idle(1000);
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        onAnimationEnd.invoke(spinner);
        idle(600);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_scanner).getVisibility());
        // During the new scan refresh is disabled and the count restarts at 0 Device found.
        assertFalse(refresh.isEnabled());
        assertEquals("0 Device found", text(activity.findViewById(R.id.tvNumDevices)));
    }

    @Test
    public void radarOpensOnceThenAsksToBuy() {
        MainActivity activity = scanned("00:11:22:33:44:55", "Phone", "-70");
        // The first radar tap is free: it starts RadarActivity with the device as JSON and stores
        // the device.
        click(row(activity, R.id.rcDevices, 0).findViewById(R.id.btnRadar));
        Intent radar = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadarActivity.class.getName(), radar.getComponent().getClassName());
        assertTrue(radar.getStringExtra("item").contains("00:11:22:33:44:55"));
        assertEquals("00:11:22:33:44:55", StoreDeviceUtils.getDeviceList(activity).get(0).getAddress());

        click(row(activity, R.id.rcDevices, 0).findViewById(R.id.btnRadar));
        // The second tap starts nothing and shows BillingDialog instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog billing = ShadowDialog.getLatestDialog();
        assertTrue(billing instanceof BillingDialog);
        // No purchase completes here, so the billing button leaves the state unpaid and the dialog
        // open; close then dismisses it.
        click(billing.findViewById(R.id.tv_billing));
        assertFalse(BillingUtils.isPayed(activity));
        assertTrue(billing.isShowing());
        click(billing.findViewById(R.id.tv_close));
        assertFalse(billing.isShowing());

        // Once paid, the radar opens again.
        BillingUtils.setPayed(activity, true);
        click(row(activity, R.id.rcDevices, 0).findViewById(R.id.btnRadar));
        assertEquals(RadarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsPanelOpensEachItem() {
        MainActivity activity = scanned();
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        click(activity.findViewById(R.id.btnSetting));
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        // Back with the panel open collapses it rather than counting toward leaving, so no toast
        // appears.
        activity.onBackPressed();
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertNull(ShadowToast.getLatestToast());

        // Each item starts one activity, and getNextStartedActivity removes it, so each check sees
        // only the latest tap.
        click(activity.findViewById(R.id.btnHowToUse));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
        // The true "item" extra is what makes IntroActivity replay the pager instead of
        // forwarding.
        assertTrue(intent.getBooleanExtra("item", false));
        click(activity.findViewById(R.id.btnHistory));
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.btnPolicy));
        assertEquals(PolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.btnRate));
        assertEquals("market://details?id=com.priberio.bluetoothfinder", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.findViewById(R.id.btnShare));
        // Share and help go through a chooser, so the real intent sits in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        click(activity.findViewById(R.id.btnHelp));
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getDataString().startsWith("mailto:"));
        click(activity.findViewById(R.id.btnMoreApp));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = scanned();
        activity.onBackPressed();
        // The first back only shows the pressback toast.
        assertEquals(activity.getString(R.string.pressback), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second back with no time passed finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
