/*
 * Base activity that asks for permissions, exits on a second back press within two seconds, and
 * puts a one-time paywall in front of the radar screen. initBilling must run before
 * onActivityResult or onBilling, because both use bp without a null check. openRadar lets the very
 * first open through free, then requires the paid flag kept by BillingUtils. Otherwise it shows
 * BillingDialog, whose onBilling callback starts the purchase through bp. Purchase results return
 * through onActivityResult, and onProductPurchased then stores the paid flag and dismisses the
 * dialog.
 */
package com.priberio.bluetoothfinder.base;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.manager.PermissionManager;
import com.priberio.bluetoothfinder.utils.BillingUtils;
import com.priberio.bluetoothfinder.utils.CommonUtils;
import com.priberio.bluetoothfinder.utils.StoreDeviceUtils;
import com.priberio.bluetoothfinder.view.activity.RadarActivity;
import com.priberio.bluetoothfinder.view.dialog.BillingDialog;

import java.util.Date;

public class BaseActivity extends AppCompatActivity implements BillingDialog.ICallback {
    /**
     * Window in milliseconds within which a second back press leaves the screen.
     */
    private static final long TWO_SECOND = 2000;
    private static final String LICENSE_KEY = null;
    private static final String MERCHANT_ID = null;
    /**
     * Product requested from the billing library when the user confirms in BillingDialog.
     */
    private static final String PRODUCT_ID = "com.btnotifier.findmyheadphone";
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows it.
     */
    private long preTime;
    private BillingProcessor bp;
    /**
     * Dialog from the latest failed openRadar call, kept so a completed purchase can close it.
     */
    private BillingDialog dialog;

    protected void requestPermission(String permission) {
        // Requests the permission only when it is not yet granted.
        if (!PermissionManager.checkPermission(this, permission)) {
            PermissionManager.requestPermission(this, permission);
        }
    }

    /**
     * Example: presses at 10,000 and 11,500 ms differ by 1,500, so the second one exits; a press
     * at 13,000 instead differs by 3,000 and shows the toast again.
     */
    protected void backInFirstScreen() {
        long curTime = new Date().getTime();
        if (curTime - preTime > TWO_SECOND) {
            CommonUtils.showToast(this, getString(R.string.pressback));
            preTime = curTime;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The screens that open the radar call this in onCreate, before openRadar.
     */
    protected void initBilling() {
        // Of the handler callbacks, only onProductPurchased does anything; the others are empty.
        bp = new BillingProcessor(this, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {
                /*
                 * Called when BillingProcessor was initialized and it's ready to purchase
                 */
            }

            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                /*
                 * Called when requested PRODUCT ID was successfully purchased
                 */
                BillingUtils.setPayed(BaseActivity.this, true);
                // The dialog is null when the purchase completes without openRadar having shown
                // it.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                /*
                 * Called when some error occurred
                 */
            }

            @Override
            public void onPurchaseHistoryRestored() {
                /*
                 * Called when purchase history was restored
                 */
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the billing library first; super runs only when the library does not
        // claim it.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The first time, or once paid, stores the device and opens the radar screen with it, and
     * returns true. Otherwise shows BillingDialog and returns false.
     */
    protected boolean openRadar(BluetoothScannerDevices devices) {
        // The first-time flag defaults to true, so the first radar open is free even when unpaid.
        if (BillingUtils.isFirstTime(this) || BillingUtils.isPayed(this)) {
            StoreDeviceUtils.store(this, devices);
            CommonUtils.openNewScreen(this, RadarActivity.class, new Gson().toJson(devices));
            // Cleared after the first open, so every later open without payment shows the dialog.
            BillingUtils.setFisrtTime(this, false);
            return true;
        }
        // A new dialog on each refusal replaces the stored reference.
        dialog = new BillingDialog(this);
        dialog.setCallback(this);
        dialog.show();
        return false;
    }

    @Override
    public void onBilling() {
        // Starts the purchase flow; its outcome arrives via onActivityResult and then
        // onProductPurchased.
        bp.purchase(this, PRODUCT_ID);
    }

}
