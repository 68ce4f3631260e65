/*
 * Shows live distance and signal strength for one device. onCreate decodes the device from the
 * intent, fills in the fixed name and address, then hands the address to a BluetoothManager whose
 * callbacks, onChange and onNotFound, refresh the distance text and percent bar. Each reading is
 * also written back with StoreDeviceUtils.updateItem, which is how the history screen gets its
 * latest distances and times. onDestroy stops the scan that onCreate began.
 */
package com.priberio.bluetoothfinder.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.base.BaseActivity;
import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.manager.BluetoothManager;
import com.priberio.bluetoothfinder.utils.CommonUtils;
import com.priberio.bluetoothfinder.utils.StoreDeviceUtils;
import com.priberio.bluetoothfinder.view.dialog.RateAppDialog;

/**
 * Tracks the device passed as Gson JSON in the "item" extra, polling its address every 5 s.
 */
public class RadarActivity extends BaseActivity implements BluetoothManager.IChangeDevicesListener {
    private TextView tvDistance, tvPercent;
    private ProgressBar progressPercent;
    private BluetoothManager manager;
    private boolean isShowRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar);
        // The activity must be started with the "item" extra: Gson returns null for a null string,
        // and the next lines would then throw.
        BluetoothScannerDevices devices = new Gson().fromJson(getIntent().getStringExtra("item"), CommonUtils.getType());

        TextView nameDevice = findViewById(R.id.nameDevice);
        nameDevice.setText(devices.getName());
        // The first setText may be blank; a null or empty name is overwritten with Unknown so the
        // label is never empty.
        if (devices.getName() == null || devices.getName().isEmpty()) {
            nameDevice.setText("Unknown");
        }
        ((TextView) findViewById(R.id.idDevice)).setText(devices.getAddress());
        tvDistance = findViewById(R.id.distance);
        tvPercent = findViewById(R.id.tvPercent);
        progressPercent = findViewById(R.id.progressPercent);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        manager = new BluetoothManager();
        // The listener is set before the scan starts so the very first reading reaches onChange.
        manager.setListener(this);
        manager.scanDevicesFromAddress(this, devices.getAddress());
    }

    @Override
    public void onChange(BluetoothScannerDevices devices) {
        tvDistance.setText(devices.getMeterString());
        progressPercent.setProgress(devices.getPercent());
        tvPercent.setText(devices.getPercent() + " %");
        // Persisting each reading keeps the stored entry current, so HistoryActivity, which
        // reloads in onResume, shows it after the user returns.
        StoreDeviceUtils.updateItem(this, devices);
    }

    @Override
    public void onNotFound() {
        tvDistance.setText("Not found");
        progressPercent.setProgress(0);
        tvPercent.setText("");
    }

    @Override
    public void onBackPressed() {
        // The first back asks for a rating; the next one leaves.
        if (!isShowRate) {
            // isShowRate is never reset, so the dialog appears at most once per radar screen.
            isShowRate = true;
            new RateAppDialog(this).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls undo the scan set up in onCreate with this activity.
        manager.stopScanDevices();
        manager.unRegister(this);
    }
}
