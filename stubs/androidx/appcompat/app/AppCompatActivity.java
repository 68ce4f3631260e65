package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for androidx AppCompatActivity (not served here): a platform Activity whose support
 * fragment manager hands on to the platform one.
 */
public class AppCompatActivity extends Activity {

    /**
     * A new wrapper per call, unlike the library.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
