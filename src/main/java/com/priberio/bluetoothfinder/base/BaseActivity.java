package com.priberio.bluetoothfinder.base;

import androidx.appcompat.app.AppCompatActivity;

import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.manager.PermissionManager;
import com.priberio.bluetoothfinder.utils.CommonUtils;

import java.util.Date;

public class BaseActivity extends AppCompatActivity {
    private static final long TWO_SECOND = 2000;
    private long preTime;

    protected void requestPermission(String permission) {
        if (!PermissionManager.checkPermission(this, permission)) {
            PermissionManager.requestPermission(this, permission);
        }
    }

    /**
     * Back only acts on a second press within 2000 ms of the first. Outside that window the press
     * just shows a toast and restarts the window. preTime starts at 0, so the first press always
     * toasts.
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

}
