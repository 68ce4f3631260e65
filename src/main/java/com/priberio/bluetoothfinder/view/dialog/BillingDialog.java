/*
 * Shows the billing prompt in a dialog themed with billing_style. The close view dismisses it,
 * while the billing view hands control to the caller's ICallback without dismissing.
 */
package com.priberio.bluetoothfinder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberio.bluetoothfinder.R;

public class BillingDialog extends Dialog {

    private ICallback callback;

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public BillingDialog(@NonNull Context context) {
        super(context, R.style.billing_style);
        setContentView(R.layout.frg_billing);
        // Binding must follow setContentView so that tv_close and tv_billing exist when their
        // click handlers are attached.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_close, R.id.tv_billing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_billing:
                // callback is set only through setCallback, so it must be set before this view can
                // be tapped; the dialog stays open afterwards.
                callback.onBilling();
                break;
        }
    }

    public interface ICallback{

        void onBilling();
    }
}
