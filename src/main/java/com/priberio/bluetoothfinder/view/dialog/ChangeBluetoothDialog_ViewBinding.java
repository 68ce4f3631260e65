/*
 * Attaches click listeners to btnSetting and btnOk that forward to
 * ChangeBluetoothDialog.onViewClicked, and keeps references to both views so unbind can remove the
 * listeners.
 */
package com.priberio.bluetoothfinder.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberio.bluetoothfinder.R;

public class ChangeBluetoothDialog_ViewBinding implements Unbinder {
  private ChangeBluetoothDialog target;

  private View btnSettingView;

  private View btnOkView;

  @UiThread
  public ChangeBluetoothDialog_ViewBinding(ChangeBluetoothDialog target) {
    // When no source view is given, the dialog window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBluetoothDialog_ViewBinding(final ChangeBluetoothDialog target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming onViewClicked if the layout has no btnSetting.
    view = Utils.findRequiredView(source, R.id.btnSetting, "method 'onViewClicked'");
    btnSettingView = view;
    // Each button gets its own debouncing listener, so quick repeat taps are filtered before
    // onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners and fields stops the buttons from calling into the dialog after
    // unbind.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
