/*
 * Asks how to enable Bluetooth: one button forwards to the listener's setting action and the other
 * to turnOn, and either one closes the dialog afterwards. The listener is fixed at construction,
 * and the layout is built in onCreate.
 */
package com.priberio.bluetoothfinder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberio.bluetoothfinder.R;

public class ChangeBluetoothDialog extends Dialog {
    private IChangeListener listener;

    public ChangeBluetoothDialog(Context context, IChangeListener listener) {
        super(context);

        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_change_bluetooth);
        // Bound after setContentView so that btnSetting and btnOk can be found.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.btnSetting, R.id.btnOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSetting:
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                listener.setting();
                dismiss();
                break;
            case R.id.btnOk:
                listener.turnOn();
                dismiss();
                break;
        }
    }

    public interface IChangeListener{
        void setting();

        void turnOn();
    }
}
