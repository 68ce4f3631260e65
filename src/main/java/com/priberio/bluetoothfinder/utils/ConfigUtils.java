/*
 * Stores a first-run flag in the private preferences file "config", true until set to false. It is
 * separate from the first-time billing flag in BillingUtils.
 */
package com.priberio.bluetoothfinder.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigUtils {
    private static final String FILE_CONFIG = "config";
    private static final String KEY_CONFIG = "config";

    public static boolean isFirstRunning(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_CONFIG, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_CONFIG, true);
    }

    public static void setFirstRunning(Context context, boolean firstTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_CONFIG, firstTime);
        editor.apply();
    }
}
