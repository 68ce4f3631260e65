/*
 * Holds one ad row for a RecyclerView, finding its fr_ads frame once at construction so callers
 * get the frame without another lookup.
 */
package com.priberio.bluetoothfinder.view.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.priberio.bluetoothfinder.R;

/**
 * An ad slot row: the frame that AdmodManager fills.
 */
public class NativeViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout fr_ads;

    public NativeViewHolder(View itemView) {
        super(itemView);
        fr_ads = itemView.findViewById(R.id.fr_ads);
    }

    public FrameLayout getFr_ads() {
        return fr_ads;
    }
}
