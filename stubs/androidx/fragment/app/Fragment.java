package androidx.fragment.app;

/**
 * Stand-in for androidx Fragment (not served here): the platform's android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
