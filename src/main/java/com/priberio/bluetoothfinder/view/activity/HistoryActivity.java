/*
 * Shows the stored device list in a RecyclerView and lets the user open one device on the radar or
 * delete several at once. The list field and the adapter share the same device objects: checkItem
 * and unCheckItem set flags on them, and the Delete button reads those flags before calling
 * StoreDeviceUtils.deleteItem. Every change ends in loadList, which re-reads the store and gives
 * the adapter a fresh list, so the screen follows the store rather than in-memory edits.
 */
package com.priberio.bluetoothfinder.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.base.BaseActivity;
import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.utils.StoreDeviceUtils;
import com.priberio.bluetoothfinder.view.adapter.HistoryAdapter;

import java.util.List;

/**
 * The stored devices, most recently stored first. A long press enters check mode, where Delete
 * removes the checked devices.
 */
public class HistoryActivity extends BaseActivity implements HistoryAdapter.IClickItemListener {
    private HistoryAdapter adapter;
    private List<BluetoothScannerDevices> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initBilling();

        // list is still null when the adapter is built; the first rows come from loadList in
        // onResume, which always follows onCreate.
        adapter = new HistoryAdapter(this, list);
        adapter.setListener(this);
        RecyclerView rcHistory = findViewById(R.id.rcHistory);
        rcHistory.setLayoutManager(new LinearLayoutManager(this));
        rcHistory.setAdapter(adapter);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion reads the flags that checkItem set on these same objects, so it has to
                // run before loadList replaces them; with nothing checked it only reloads.
                for (BluetoothScannerDevices devices : list) {
                    if (devices.isChecked()) {
                        StoreDeviceUtils.deleteItem(HistoryActivity.this, devices);
                    }
                }
                loadList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded here too, so times and order follow a visit to the radar screen.
        loadList();
    }

    /**
     * Reads the store again and leaves check mode.
     */
    private void loadList() {
        list = StoreDeviceUtils.getDeviceList(this);
        adapter.updateList(list, false);
    }

    @Override
    public void onClickItem(BluetoothScannerDevices devices) {
        // Opening is handed to openRadar; the tests show it either starts RadarActivity or, once
        // the free use is spent and nothing is paid, shows BillingDialog instead.
        openRadar(devices);
    }

    @Override
    public void checkItem(BluetoothScannerDevices devices) {
        // The flag lives on the object held in list, which is what the Delete button reads.
        devices.setChecked(true);
    }

    @Override
    public void unCheckItem(BluetoothScannerDevices devices) {
        devices.setChecked(false);
    }

    @Override
    public void onBackPressed() {
        // In check mode back only reloads, which leaves check mode instead of closing the screen.
        if (adapter.isShowCheck()) {
            loadList();
        } else {
            super.onBackPressed();
        }
    }
}
