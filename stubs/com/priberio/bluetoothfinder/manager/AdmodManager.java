package com.priberio.bluetoothfinder.manager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad manager: the ad network is not rebuilt here, so no ad is loaded or shown
 * and the ad frames stay empty.
 */
public class AdmodManager {

    public static void increaseClick() {
    }

    public static void loadInterialAds() {
    }

    public static void loadNativeAds(Context context, FrameLayout frameLayout) {
    }

    public static void loadAdmodBanner(Context context, FrameLayout frameLayout) {
    }
}
