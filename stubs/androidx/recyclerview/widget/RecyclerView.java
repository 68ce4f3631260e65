package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for androidx RecyclerView (not served here): the support library's RecyclerView, with
 * its Adapter and ViewHolder.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    /**
     * The library also has context-only and style constructors.
     */
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Adapter<VH extends ViewHolder> extends android.support.v7.widget.RecyclerView.Adapter<VH> {
    }

    public abstract static class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
