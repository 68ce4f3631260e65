package androidx.fragment.app;

/**
 * Stand-in for androidx FragmentManager (not served here): holds the platform's
 * android.app.FragmentManager, which does the work.
 */
public class FragmentManager {
    /**
     * Offers none of the library's methods.
     */
    final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
