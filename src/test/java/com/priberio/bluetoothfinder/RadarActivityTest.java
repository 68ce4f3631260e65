/*
 * Opens the radar screen as a user would, from the radar button on a scanned main-screen row. It
 * then checks the screen's reading of one device as a sighting arrives and lapses, what it stores,
 * and that discovery stops after the screen is destroyed. A second test follows the first back
 * press through the rating prompt.
 */
package com.priberio.bluetoothfinder;

import static com.priberio.bluetoothfinder.MainActivityTest.click;
import static com.priberio.bluetoothfinder.MainActivityTest.found;
import static com.priberio.bluetoothfinder.MainActivityTest.idle;
import static com.priberio.bluetoothfinder.MainActivityTest.row;
import static com.priberio.bluetoothfinder.MainActivityTest.scanned;
import static com.priberio.bluetoothfinder.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.utils.StoreDeviceUtils;
import com.priberio.bluetoothfinder.view.activity.MainActivity;
import com.priberio.bluetoothfinder.view.activity.RadarActivity;
import com.priberio.bluetoothfinder.view.dialog.RateAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {
    /**
     * Shared by the scanned row and the later sighting, so the sighting concerns the device the
     * radar was opened on.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";

    /** The radar screen as the main screen's radar button opens it. */
    private static ActivityController<RadarActivity> openRadar() {
        MainActivity main = scanned(ADDRESS, "Phone", "-60");
        click(row(main, R.id.rcDevices, 0).findViewById(R.id.btnRadar));
        // Builds the radar from the intent that the button click started, so the radar gets that
        // click's extras; getNextStartedActivity also removes the intent from the recorded queue.
        return Robolectric.buildActivity(RadarActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void tracksTheDeviceAndStoresEachSighting() {
        ActivityController<RadarActivity> controller = openRadar();
        RadarActivity radar = controller.get();
        assertEquals("Phone", text(radar.findViewById(R.id.nameDevice)));
        assertEquals(ADDRESS, text(radar.findViewById(R.id.idDevice)));

        // A reading of -89 is asserted as 10.0 m and 71 percent, between RulesTest's -86 (7.08 m,
        // 79) and -100 (35.5 m, 0).
        found(ADDRESS, "Phone", -89);
        idle(5000);
        assertEquals("10.0 m", text(radar.findViewById(R.id.distance)));
        assertEquals(71, ((ProgressBar) radar.findViewById(R.id.progressPercent)).getProgress());
        assertEquals("71 %", text(radar.findViewById(R.id.tvPercent)));
        BluetoothScannerDevices stored = StoreDeviceUtils.getDeviceList(radar).get(0);
        assertEquals(-89, stored.getRssi());
        assertTrue(stored.getTimeLast() > 0);

        // Five more seconds without a sighting turn the distance to Not found.
        idle(5000);
        assertEquals("Not found", text(radar.findViewById(R.id.distance)));

        // Ten seconds after pause, stop and destroy, the default adapter must no longer be
        // discovering.
        controller.pause().stop().destroy();
        idle(10000);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }

    @Test
    public void firstBackAsksForARatingAndAStarOpensTheStore() {
        RadarActivity radar = openRadar().get();
        // The first back press shows the rating prompt instead of finishing.
        radar.onBackPressed();
        assertFalse(radar.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateAppDialog);

        // A tap on the fourth star, as the platform's RatingBar reports it (Robolectric's bar
        // does not move on touch).
        RatingBar rating = dialog.findViewById(R.id.rating);
        // fromUser is true, as it would be for a touch; the ratingbar_lib RatingBar passes only
        // user changes on to its listener.
        rating.getOnRatingBarChangeListener().onRatingChanged(rating, 4, true);
        idle(10);
        assertEquals("market://details?id=com.priberio.bluetoothfinder",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // Once the prompt has been shown, back finishes the screen at once.
        radar.onBackPressed();
        assertTrue(radar.isFinishing());
    }
}
