/*
 * Stores two billing flags in the private preferences file BILLING_SETTING: paid, default false,
 * and first time, default true. BaseActivity reads both to gate the radar screen and writes them
 * after the first open and after a purchase.
 */
package com.priberio.bluetoothfinder.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BillingUtils {
    private static final String BILLING_SETTING = "BILLING_SETTING";
    private static final String KEY_PAY = "KEY_PAY";
    /**
     * Holds the first-time flag as a boolean, not a count.
     */
    private static final String KEY_TIMES = "KEY_TIMES";

    public static boolean isPayed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(BILLING_SETTING, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_PAY, false);
    }

    public static boolean isFirstTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(BILLING_SETTING, Context.MODE_PRIVATE);
        // Stays true until setFisrtTime writes false.
        return preferences.getBoolean(KEY_TIMES, true);
    }

    public static void setFisrtTime(Context context, boolean fisrtTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(BILLING_SETTING, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_TIMES, fisrtTime);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public static void setPayed(Context context, boolean payed) {
        SharedPreferences.Editor editor = context.getSharedPreferences(BILLING_SETTING, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_PAY, payed);
        editor.apply();
    }
}
