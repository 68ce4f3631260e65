/*
 * Static helpers for toasts, logging, animations, vibration, screen navigation, share, support and
 * rating intents, elapsed-time text, reading assets and playing sounds. Every openNewScreen
 * overload starts the activity and then calls AdmodManager.loadInterialAds. Apart from constants,
 * the methods share no state.
 */
package com.priberio.bluetoothfinder.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.manager.AdmodManager;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CommonUtils {
    private static final String _EMAIL = "support@mail.example";
    private static final String _SUBJECT = "Bt Notifier";
    private static final String PUBLISH_NAME = "Sample Publisher";
    private static final String TAG_LOG = "logCat";

    public static void showToast(Context context, String mss) {
        Toast.makeText(context, mss, Toast.LENGTH_SHORT).show();
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type for Gson to deserialize a single
     * device.
     */
    public static Type getType() {
        return new TypeToken<BluetoothScannerDevices>() {
        }.getType();
    }

    public static void logCat(String msg) {
        // Concatenating with "" turns a null message into the text "null".
        Log.d(TAG_LOG, "" + msg);
    }

    /**
     * Plays the animation resource on the view and reports its events to the given listener.
     */
    public static void loadAnimation(Context context, View view, int anim, Animation.AnimationListener animationListener) {
        Animation animation = AnimationUtils.loadAnimation(context, anim);
        view.startAnimation(animation);
        animation.setAnimationListener(animationListener);
    }

    public static void loadAnimation(Context context, View view, int anim) {
        final Animation animation = AnimationUtils.loadAnimation(context, anim);
        view.startAnimation(animation);
    }

    public static void playVibrate(Context context, int duration) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Amplitude 1 is the weakest nonzero level on the 1–255 scale.
            v.vibrate(VibrationEffect.createOneShot(duration, 1));

        } else {
            // Before Android O, the deprecated call takes only a duration in milliseconds.
            v.vibrate(duration);
        }
    }

    public static Intent getIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    /**
     * The policy screen opens like any other screen, including the ad load.
     */
    public static void showPolicy(Context context, Class<?> cls) {
        openNewScreen(context, cls);
    }

    public static void openNewScreen(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
        // Runs after every screen opened through these overloads.
        AdmodManager.loadInterialAds();
    }

    public static void openNewScreen(Context context, Class<?> cls, String key) {
        Intent intent = new Intent(context, cls);
        // Sends a string under "item" (BaseActivity sends device JSON); the boolean overload uses
        // the same key, so the receiver must read the matching type.
        intent.putExtra("item", key);
        context.startActivity(intent);
        AdmodManager.loadInterialAds();
    }

    public static void openNewScreen(Context context, Class<?> cls, boolean isReset) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("item", isReset);
        context.startActivity(intent);
        AdmodManager.loadInterialAds();
    }

    public static void shareApp(Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The shared text is the store web link for this app's package.
        String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName().trim();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, _SUBJECT);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share to"));
    }

    public static void support(Context context) {
        Intent email = new Intent(Intent.ACTION_VIEW);
        email.setData(Uri.parse("mailto:?SUBJECT=" + _SUBJECT
                + "&body=" + "" + "&to=" + _EMAIL));
        context.startActivity(Intent.createChooser(email, "Send mail..."));
    }

    public static void rateApp(Context context) {
        try {
            // Tries the store app first and falls back to the web page when no app handles market
            // links.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void moreApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PUBLISH_NAME)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + PUBLISH_NAME)));
        }
    }

    /**
     * Reduces elapsed milliseconds to one coarse unit through resultTime.
     */
    public static String getTimeDelay(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // A new SimpleDateFormat per call, since instances are not thread-safe. Formatting in GMT
        // treats the millis as a duration for minutes and seconds; hours are counted whole, so
        // they go past 23. For example, 3,725,000 ms gives 01:02:05, reported as "1 hour".
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("gmt"));
        String[] parts = formatter.format(date).split(":");
        int hour = (int) (timeInMillis / 3600000);
        int mins = Integer.parseInt(parts[1]);
        int seconds = Integer.parseInt(parts[2]);
        return resultTime(hour, mins, seconds);
    }

    /**
     * Picks the largest unit: seconds under one minute, then minutes under one hour, then hours up
     * to 24, then days up to 30, then 30-day months. Example: 50 h gives 2 days, and 800 h gives
     * 33 days, which becomes "1 month".
     */
    private static String resultTime(int hour, int mins, int seconds) {
        if (hour == 0 && mins == 0) {
            return seconds + " seconds";
        } else if (hour == 0 && mins != 0) {
            return mins + " minutes";
        } else if (hour == 1) {
            return "1 hour";
        } else if (hour <= 24) {
            return hour + " hours";
        } else {
            // Integer division rounds down, so 47 h gives 1 day.
            int day = hour / 24;
            if (day > 30) {
                int month = day / 30;
                return month == 1 ? month + " month" : month + " months";
            } else {
                return day == 1 ? day + " day" : day + " days";
            }
        }
    }

    /**
     * Unlike getTimeDelay, the hours wrap at 24 here: 90,000,000 ms (25 h) formats as 01:00:00.
     */
    public static String formatTime(long timeInMillis) {
        Date date = new Date(timeInMillis);
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("gmt"));
        return formatter.format(date);
    }

    public static String getJsonFromFile(Context context, String file) {
        // Reads the asset in 1024-char chunks. On any exception it returns what was read so far,
        // possibly "".
        String json = "";
        try {
            // The reader uses the platform default charset, which is UTF-8 on Android.
            InputStreamReader reader = new InputStreamReader(context.getAssets().open(file));

            char[] buffer = new char[1024];
            int charsRead = reader.read(buffer);

            // read returns -1 at end of stream, which ends the loop.
            while (charsRead > 0) {
                json += new String(buffer, 0, charsRead);
                charsRead = reader.read(buffer);
            }

            reader.close();

        } catch (Exception e) {
            logCat(e.toString());
            e.printStackTrace();
        }
        return json;
    }

    public static void playSimpleSound(Context context, int raw, MediaPlayer.OnCompletionListener onCompletionListener) {
        // create returns a prepared player, so start can follow directly.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, raw);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(onCompletionListener);
    }
}
