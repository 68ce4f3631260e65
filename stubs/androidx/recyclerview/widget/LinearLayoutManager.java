package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for androidx LinearLayoutManager (not served here): the support library's one.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    /**
     * Only the context constructor is offered.
     */
    public LinearLayoutManager(Context context) {
        super(context);
    }
}
