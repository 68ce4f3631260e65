/*
 * Static permission helpers. isCheckedPermissions checks camera and fine location and stores the
 * missing ones in a static list. requestPermission(Context) then requests exactly that list, so it
 * depends on isCheckedPermissions having run first. Both request methods cast the context to
 * Activity and use request code 1.
 */
package com.priberio.bluetoothfinder.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    /**
     * Static state shared between isCheckedPermissions and requestPermission(Context).
     */
    private static List<String> listPermissionsNeeded;

    public static boolean isCheckedPermissions(Context context) {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
        // Rebuilt on each check, so it holds only what was missing at the latest call.
        listPermissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            return false;
        }
        return true;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;

    }

    public static void requestPermission(Context context, String permission) {
        // A non-Activity context fails here with ClassCastException.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 1);
    }

    public static void requestPermission(Context context) {
        ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
    }
}
