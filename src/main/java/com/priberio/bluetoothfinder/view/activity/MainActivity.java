/*
 * Main screen that scans for nearby Bluetooth devices, lists them, and keeps a switch in step with
 * the adapter's on/off state. onCreate builds the BluetoothManager, hands its device list to
 * DevicesAdapter and starts a scan. excuteScan starts both the manager's scan and a Handler loop
 * that animates the scanning label, and scanningDone stops both. The manager reports back through
 * onNewDevice and onScanDone, the off-state dialog reports through setting and turnOn, and a
 * registered receiver follows system Bluetooth changes. rsSwitch and isClick are shared by the
 * switch's touch handler and that receiver, so a change the user makes is not handled twice.
 */
package com.priberio.bluetoothfinder.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;
import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.base.BaseActivity;
import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.manager.AdmodManager;
import com.priberio.bluetoothfinder.manager.BluetoothManager;
import com.priberio.bluetoothfinder.utils.CommonUtils;
import com.priberio.bluetoothfinder.view.adapter.DevicesAdapter;
import com.priberio.bluetoothfinder.view.dialog.BillingDialog;
import com.priberio.bluetoothfinder.view.dialog.ChangeBluetoothDialog;

public class MainActivity extends BaseActivity implements BluetoothManager.ICallback, ChangeBluetoothDialog.IChangeListener, DevicesAdapter.IClickItemListener, BillingDialog.ICallback {
    @BindView(R.id.btnSetting)
    ImageView btnSetting;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tvSanning)
    TextView tvSanning;
    @BindView(R.id.layout_scanner)
    RelativeLayout layoutScanner;
    @BindView(R.id.rcDevices)
    RecyclerView rcDevices;
    @BindView(R.id.tvNumDevices)
    TextView tvNumDevices;
    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_setting)
    LinearLayout layoutSetting;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.switchBluetooth)
    SwitchButton switchBluetooth;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.btnHowToUse)
    LinearLayout btnHowToUse;
    @BindView(R.id.btnHistory)
    LinearLayout btnHistory;
    @BindView(R.id.btnPolicy)
    LinearLayout btnPolicy;
    @BindView(R.id.btnRate)
    LinearLayout btnRate;
    @BindView(R.id.btnShare)
    LinearLayout btnShare;
    @BindView(R.id.btnHelp)
    LinearLayout btnHelp;
    @BindView(R.id.btnMoreApp)
    LinearLayout btnMoreApp;
    @BindView(R.id.fr_ads)
    FrameLayout frAds;
    private BluetoothManager manager;
    private DevicesAdapter adapter;
    /**
     * Position in the four-step label cycle, always 0 to 3; scanning() advances it and wraps 3
     * back to 0.
     */
    private int scanningStep = 0;
    /**
     * Created anew on each excuteScan call and null until the first scan, which scanningDone
     * checks before doing its cleanup.
     */
    private Handler handlerLoading;
    /**
     * Re-posts itself every 500 ms, so the label and the count keep updating until excuteScan or
     * scanningDone calls removeCallbacks.
     */
    private Runnable rdLoading = new Runnable() {
        @Override
        public void run() {
            scanning();
            handlerLoading.postDelayed(this, 500);
        }
    };
    /**
     * Last state pushed into switchBluetooth; true when the adapter was reported on.
     */
    private boolean rsSwitch;
    /**
     * Set by a touch on the switch so the next ACTION_STATE_CHANGED broadcast is skipped, because
     * the touch handler has already updated the UI; the receiver clears it again.
     */
    private boolean isClick;

    /**
     * Runs on each rdLoading tick. Step 0 shows one dot, 1 shows two, 2 shows three, and step 3
     * shows the bare word and resets to 0, so a full cycle takes four ticks, about 2 seconds.
     */
    private void scanning() {
        if (scanningStep == 0) {
            tvSanning.setText("SCANNING.");
            scanningStep++;
        } else if (scanningStep == 1) {
            tvSanning.setText("SCANNING..");
            scanningStep++;
        } else if (scanningStep == 2) {
            tvSanning.setText("SCANNING...");
            scanningStep++;
        } else {
            tvSanning.setText("SCANNING");
            scanningStep = 0;
        }

        // The count is read from the manager's live list, and 0 and 1 take the singular: 1 gives
        // "1 Device found", 3 gives "3 Devices found".
        if (manager.getDevicesListScanner().size() <= 1) {
            tvNumDevices.setText(manager.getDevicesListScanner().size() + " Device found");
        } else {
            tvNumDevices.setText(manager.getDevicesListScanner().size() + " Devices found");
        }

    }


    /**
     * Runs on every return to the foreground, so the location permission request, turning
     * Bluetooth on and loading native ads all repeat each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        manager.turnOnBluetooth();
        AdmodManager.loadNativeAds(this, frAds);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The content view must be set before binding so the views can be found; initView needs
        // those views, and the two calls after it only wire a listener and the panel.
        ButterKnife.bind(this);
        initView();
        addEvent();
        initSlideUpPanel();

    }

    /**
     * With height 0 and touch disabled, the panel is fully hidden when collapsed and cannot be
     * dragged open; it opens only through btnSetting and closes through onBackPressed. The
     * transparent fade color keeps the content behind it from being dimmed.
     */
    private void initSlideUpPanel() {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        slidingLayout.setPanelHeight(0);
        slidingLayout.setTouchEnabled(false);
        slidingLayout.setCoveredFadeColor(Color.TRANSPARENT);
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState oldState, SlidingUpPanelLayout.PanelState newState) {

            }
        });
    }

    private void addEvent() {
        // Pull-to-refresh restarts the scan; the layout stays disabled while a scan runs, and
        // scanningDone enables it again.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing();


            }
        });
    }

    private void initView() {
        initBilling();
        ButterKnife.bind(this);
        // The manager must exist before initDevices, which hands its list to the adapter, and
        // before doScan.
        manager = new BluetoothManager();
        initDevices();
        doScan();
        listenBluetoothChange();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listenBluetoothChange() {
        // Syncs the switch with the adapter's current state before any touch. When the adapter is
        // on, this calls excuteScan again, which replaces the pending label tick instead of
        // starting a second loop.
        updateSwitch();
        // Touches bypass the switch's own toggle: returning true consumes every event, and only
        // ACTION_UP acts. It flips Bluetooth based on the manager's current state, then sets the
        // switch to match with setChecked.
        switchBluetooth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isClick = true;
                    if (manager.isTurnOnBluetooth()) {
                        manager.turnOffBluetooth();
                        tvStatus.setText("OFF");
                        rsSwitch = false;
                        // Turning off stops the label loop and the scan, hides the scanner and
                        // empties the list, the same as the off branch of updateSwitch.
                        scanningDone();
                        layoutScanner.setVisibility(View.GONE);
                        manager.clearList();
                    } else {
                        manager.turnOnBluetooth();
                        tvStatus.setText("ON");
                        rsSwitch = true;
                        excuteScan();
                    }
                    switchBluetooth.setChecked(rsSwitch);
                }
                return true;
            }
        });
        // Unregistering first keeps the receiver from being registered twice if this runs again;
        // if it was never registered, the exception is caught and only logged.
        try {
            unregisterReceiver(receiverBluetoothState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiverBluetoothState, filter);

    }

    /**
     * Reacts only to adapter state broadcasts. The broadcast right after a switch touch is skipped
     * once and resets isClick; any other change, such as one made from system settings, runs
     * updateSwitch.
     */
    private final BroadcastReceiver receiverBluetoothState = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (!isClick) {
                    updateSwitch();
                } else {
                    isClick = false;

                }
            }
        }
    };

    /**
     * Maps the adapter's state to the UI. On starts a scan; off stops scanning, hides the scanner
     * and clears the manager's list.
     */
    private void updateSwitch() {
        if (manager.isTurnOnBluetooth()) {
            rsSwitch = true;
            tvStatus.setText("ON");
            excuteScan();
        } else {
            rsSwitch = false;
            tvStatus.setText("OFF");
            scanningDone();
            layoutScanner.setVisibility(View.GONE);
            manager.clearList();
        }
        switchBluetooth.setChecked(rsSwitch);
    }

    /**
     * Clearing the list before doScan makes the new scan start empty. setRefreshing(false) hides
     * the pull spinner at once, since the scanner layout shows progress instead, and refresh stays
     * disabled until scanningDone.
     */
    private void refreshing() {
        manager.clearList();
        doScan();
        swipeRefreshLayout.setRefreshing(false);
        layoutScanner.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setEnabled(false);
    }


    private void initDevices() {
        // The adapter gets the manager's list, and onNewDevice and scanningDone later push it
        // again through updateList.
        adapter = new DevicesAdapter(this, manager.getDevicesListScanner());
        adapter.setListener(this);
        rcDevices.setLayoutManager(new LinearLayoutManager(this));
        rcDevices.setAdapter(adapter);
        swipeRefreshLayout.setEnabled(false);

    }

    /**
     * When Bluetooth is off, no scan starts here; the dialog's turnOn or setting callback decides
     * what happens next.
     */
    private void doScan() {
        if (!manager.isTurnOnBluetooth()) {
            showDialog();
        } else {
            excuteScan();
        }
    }

    /**
     * Any pending tick from an earlier scan is removed before a new Handler is made, so only one
     * label loop runs, with its first tick after 100 ms. The callback is set before scanAllDevices
     * so this scan's results reach onNewDevice and onScanDone.
     */
    private void excuteScan() {
        layoutScanner.setVisibility(View.VISIBLE);
        if (handlerLoading != null)
            handlerLoading.removeCallbacks(rdLoading);
        handlerLoading = new Handler();
        handlerLoading.postDelayed(rdLoading, 100);
        manager.setmCallback(this);
        manager.scanAllDevices(getApplicationContext());
    }

    private void showDialog() {
        ChangeBluetoothDialog dialog = new ChangeBluetoothDialog(this, this);
        // Not cancelable, so the user must pick one of the dialog's options.
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override
    public void setting() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Opens system settings with request code 0; a Bluetooth change made there reaches this
        // screen through receiverBluetoothState.
        startActivityForResult(intent, 0);
    }

    @Override
    public void turnOn() {
        // Called from the dialog; the scan starts right after the manager is asked to turn
        // Bluetooth on.
        manager.turnOnBluetooth();
        excuteScan();
    }

    @Override
    public void onNewDevice() {
        // Each new device pushes the whole current list to the adapter.
        adapter.updateList(manager.getDevicesListScanner());
    }

    @Override
    public void onScanDone() {
        // An empty result restarts the scan, so scanning repeats until at least one device is
        // found. Otherwise the scanner panel slides up and is hidden when the animation ends.
        if (manager.getDevicesListScanner().size() == 0) {
            manager.clearList();
            manager.stopScanDevices();
            excuteScan();
        } else {
            CommonUtils.loadAnimation(this, layoutScanner, R.anim.slide_up, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutScanner.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Runs as soon as the animation is started, not when it ends, so the list is refreshed
            // while the panel is still sliding.
            scanningDone();
        }
    }

    /**
     * Enables pull-to-refresh even if no scan was ever started. Only when handlerLoading exists
     * does it stop the label loop, refresh the list and its bottom row, and stop the manager's
     * scan.
     */
    private void scanningDone() {
        swipeRefreshLayout.setEnabled(true);
        if (handlerLoading == null) return;
        handlerLoading.removeCallbacks(rdLoading);
        adapter.updateList(manager.getDevicesListScanner());
        adapter.updateBottom();
        manager.stopScanDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in listenBluetoothChange.
        unregisterReceiver(receiverBluetoothState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen hides the scanner and stops both the scan and the label loop.
        layoutScanner.setVisibility(View.GONE);
        scanningDone();

    }

    @Override
    public void onClickItem(BluetoothScannerDevices devices) {
        // The activity unregisters itself from the manager only when openRadar returns true.
        if (openRadar(devices)) {
            manager.unRegister(this);
        }
    }

    @OnClick(R.id.btnSetting)
    public void onViewClicked() {
        // The only way to open the settings panel, since touch on the panel is disabled.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

    }

    @Override
    public void onBackPressed() {
        // The null check covers calls before binding. An expanded or anchored panel is closed
        // first, so back closes the panel before it leaves the screen.
        if (slidingLayout != null &&
                (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // Back to the first screen
            backInFirstScreen();
        }
    }


    @OnClick({R.id.btnHowToUse, R.id.btnHistory, R.id.btnPolicy, R.id.btnRate, R.id.btnShare, R.id.btnHelp, R.id.btnMoreApp})
    public void onViewClicked(View view) {
        // One handler serves all settings rows, chosen by view id; rate, share, help and more-apps
        // also call AdmodManager.increaseClick, and the others do not.
        switch (view.getId()) {
            case R.id.btnHowToUse:
                CommonUtils.openNewScreen(this, IntroActivity.class, true);
                break;
            case R.id.btnHistory:
                CommonUtils.openNewScreen(this, HistoryActivity.class);
                break;
            case R.id.btnPolicy:
                CommonUtils.showPolicy(this, PolicyActivity.class);
                break;
            case R.id.btnRate:
                AdmodManager.increaseClick();
                CommonUtils.rateApp(this);
                break;
            case R.id.btnShare:
                AdmodManager.increaseClick();
                CommonUtils.shareApp(this);
                break;
            case R.id.btnHelp:
                AdmodManager.increaseClick();
                CommonUtils.support(this);
                break;
            case R.id.btnMoreApp:
                CommonUtils.moreApp(this);
                AdmodManager.increaseClick();
                break;
        }
    }


}
