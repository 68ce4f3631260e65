package androidx.core.content;

/**
 * Stand-in for androidx ContextCompat (not served here): the support library's ContextCompat.
 */
public class ContextCompat extends android.support.v4.content.ContextCompat {
}
