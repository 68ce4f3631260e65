/*
 * Lists saved Bluetooth device history, with null entries drawn as ad slots that load a native ad
 * when bound. Each device row shows a name, a distance and how long ago the device was first and
 * last seen. A long press switches the adapter into check mode: radio buttons appear and taps
 * toggle selection through checkItem and unCheckItem. Outside check mode a tap reports the device
 * through onClickItem. The isShowCheck flag is read on every bind and click, and updateList with a
 * flag is how a caller sets or clears it.
 */
package com.priberio.bluetoothfinder.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.entity.BluetoothScannerDevices;
import com.priberio.bluetoothfinder.manager.AdmodManager;
import com.priberio.bluetoothfinder.utils.CommonUtils;
import com.priberio.bluetoothfinder.view.holder.NativeViewHolder;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BluetoothScannerDevices> blList;
    private Context context;
    /**
     * Check mode flag; it stays false until a long press or a call to updateList(list, true).
     */
    private boolean isShowCheck;
    public static final int ITEM_VIEW = 1;
    public static final int ITEM_ADS = 0;

    public void setListener(IClickItemListener listener) {
        this.listener = listener;
    }

    private IClickItemListener listener;

    public HistoryAdapter(Context context, List<BluetoothScannerDevices> blList) {
        this.context = context;
        this.blList = blList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW){
            View view = LayoutInflater.from(context).inflate(R.layout.custom_item_history, parent, false);
            return new MyViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.layout_ads, parent, false);
            return new NativeViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Any null entry is an ad slot wherever it sits, unlike the device list, where a trailing
        // null is a summary row.
        return blList.get(position) == null ? ITEM_ADS:ITEM_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NativeViewHolder){
            NativeViewHolder holderAds = (NativeViewHolder) viewHolder;
            // Ads are requested on every bind, so a recycled ad holder loads again each time it
            // scrolls back into view.
            AdmodManager.loadNativeAds(context, holderAds.getFr_ads());
            return;
        }

        MyViewHolder holder = (MyViewHolder) viewHolder;
        BluetoothScannerDevices item = blList.get(position);
        if (item == null)
            return;

        if (isShowCheck){
            holder.rdCheck.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the radio's space, so the row text does not shift when check mode is
            // toggled.
            holder.rdCheck.setVisibility(View.INVISIBLE);
        }

        // Set explicitly both ways because a recycled holder may still show the previous item's
        // state.
        if (item.isChecked()){
            holder.rdCheck.setChecked(true);
        }else {
            holder.rdCheck.setChecked(false);
        }
        holder.deviceName.setText(item.getName());

        if (item.getName() == null || item.getName().isEmpty()){
            holder.deviceName.setText("unknown");
        }

        holder.distance.setText(item.getMeterString());
        // Readings above 35 are capped in the text: 40.2 shows "> 35 m", while exactly 35 keeps
        // getMeterString's text.
        if (item.getMeterDouble() > 35){
            holder.distance.setText("> 35 m");
        }
        // getTimeDelay receives the milliseconds elapsed since the stored timestamp, not the
        // timestamp itself, so the text only advances when the row is rebound.
        holder.lastTime.setText(CommonUtils.getTimeDelay(System.currentTimeMillis() - item.getTimeLast()));
        holder.firstTime.setText(CommonUtils.getTimeDelay(System.currentTimeMillis() - item.getTimeFirst()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read when the tap happens, not when the row was bound, so a row
                // bound before check mode started still toggles once the flag is on.
                if (isShowCheck){
                    clickCheckItem(holder, item);
                }else{
                    listener.onClickItem(item);
                }

            }
        });

        holder.rdCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCheckItem(holder, item);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Enters check mode and rebinds every row so all radios appear, then toggles the
                // pressed item. Returning true keeps the lifted finger from also clicking the row,
                // which would toggle it back.
                isShowCheck = true;
                notifyDataSetChanged();
                clickCheckItem(holder, item);
                return true;
            }
        });
    }

    /**
     * Decides from the item's current isChecked, asks the listener to check or uncheck it, then
     * updates only this holder's radio. The adapter never writes the checked flag itself, so the
     * next bind shows whatever state the listener left on the item.
     */
    private void clickCheckItem(MyViewHolder holder, BluetoothScannerDevices devices) {
        if (devices.isChecked()){
            listener.unCheckItem(devices);
            holder.rdCheck.setChecked(false);
        }else{
            listener.checkItem(devices);
            holder.rdCheck.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return blList == null ? 0:blList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView deviceName, firstTime, lastTime, distance;
        private RadioButton rdCheck;
        public MyViewHolder(View itemView) {
            super(itemView);

            deviceName = itemView.findViewById(R.id.nameDevice);
            firstTime = itemView.findViewById(R.id.firstTime);
            lastTime = itemView.findViewById(R.id.lastTime);
            distance = itemView.findViewById(R.id.distance);
            rdCheck = itemView.findViewById(R.id.rdCheck);
        }
    }

    /**
     * Reports whether check mode is on; within this adapter only updateList with false turns it
     * back off.
     */
    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void updateList(List<BluetoothScannerDevices> blList){
        this.blList = blList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and sets check mode together so that one redraw shows both; passing false
     * hides every radio and restores tap-to-open.
     */
    public void updateList(List<BluetoothScannerDevices> blList, boolean isShowCheck){
        this.blList = blList;
        this.isShowCheck = isShowCheck;
        notifyDataSetChanged();
    }

    public interface IClickItemListener{
        void onClickItem(BluetoothScannerDevices devices);

        void checkItem(BluetoothScannerDevices devices);

        void unCheckItem(BluetoothScannerDevices devices);
    }

}
