/*
 * Shows scanned Bluetooth devices in a RecyclerView list. Each non-null entry is a device row and
 * null entries are placeholders: a trailing null becomes a summary row that counts the devices,
 * and any other null gets an ad layout. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. updateBottom appends the trailing
 * null, and the radar button on a device row reports its device through IClickItemListener.
 */
package com.priberio.bluetoothfinder.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.view.holder.NativeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the trailing summary row; 1 is a device row and 0 an ad slot.
     */
    private static final int ITEM_BOTTOM = 2;
    /**
     * Held by reference, not copied, so updateBottom appends to this same list object.
     */
    private List<BluetoothScannerDevices> blList;
    private Context context;

    public void setListener(IClickItemListener listener) {
        this.listener = listener;
    }

    private IClickItemListener listener;

    public DevicesAdapter(Context context, List<BluetoothScannerDevices> blList) {
        this.context = context;
        this.blList = blList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts follow getItemViewType: 1 gives a device row, 0 an ad slot, and anything else
        // (ITEM_BOTTOM) the summary row.
        if (viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.custom_item_devices, parent, false);
            return new MyViewHolder(view);
        }else if(viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_ads, parent, false);
            return new NativeViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.custom_item_bottom, parent, false);
        return new MyViewHolderBottom(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolderBottom){
            MyViewHolderBottom holderBottom = (MyViewHolderBottom) holder;
            // The count leaves out the trailing null. With three devices the list holds four
            // entries and this shows "3 Devices found".
            holderBottom.numDevices.setText((blList.size()-1) + " Devices found");
            return;
        }

        BluetoothScannerDevices item = blList.get(position);
        // Ad slots arrive here with a null item and a NativeViewHolder, so returning before the
        // cast keeps them away from MyViewHolder.
        if (item == null){
            return;
        }
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.nameDevice.setText(item.getName());
        myViewHolder.idDevice.setText(item.getAddress());

        // A blank or missing name replaces the text just set with Unknown.
        if (item.getName() == null || item.getName().isEmpty()){
            myViewHolder.nameDevice.setText("Unknown");
        }

        myViewHolder.meter.setText(item.getMeterString());

        // The click listener is reattached on every bind because holders are recycled across
        // positions; it captures this row's item, and setListener must have been called before the
        // button is tapped.
        myViewHolder.btnRadar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickItem(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return blList == null ? 0:blList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry is an ad slot, except the last one, which is the bottom summary
        return blList.get(position) == null ? position == (blList.size()-1) ? ITEM_BOTTOM:0:1;
    }

    /**
     * Replaces the list reference and redraws every row; a list without a trailing null shows no
     * summary row.
     */
    public void updateList(List<BluetoothScannerDevices> blList){
        this.blList = blList;
        notifyDataSetChanged();
    }

    public void updateBottom(){
        if (blList == null){
            blList = new ArrayList<>();
        }
        // indexOf matches any null, so repeated calls never add a second placeholder; the one
        // added sits at the end and binds as the summary row.
        if (blList.indexOf(null) == -1)
            blList.add(null);
        notifyDataSetChanged();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameDevice, meter, btnRadar, idDevice;
        public MyViewHolder(View itemView) {
            super(itemView);
            nameDevice = itemView.findViewById(R.id.nameDevice);
            meter = itemView.findViewById(R.id.meter);
            btnRadar = itemView.findViewById(R.id.btnRadar);
            idDevice = itemView.findViewById(R.id.idDevice);
        }
    }

    private class MyViewHolderBottom extends RecyclerView.ViewHolder {
        private TextView numDevices;
        public MyViewHolderBottom(View itemView) {
            super(itemView);
            numDevices = itemView.findViewById(R.id.numDevices);
        }
    }

    public interface IClickItemListener{
        void onClickItem(BluetoothScannerDevices devices);
    }
}
