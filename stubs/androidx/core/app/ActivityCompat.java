package androidx.core.app;

/**
 * Stand-in for androidx ActivityCompat (not served here): the support library's ActivityCompat.
 */
public class ActivityCompat extends android.support.v4.app.ActivityCompat {
}
