/*
 * Wires the billing dialog's two clickable views to BillingDialog.onViewClicked and detaches them
 * again on unbind.
 */
package com.priberio.bluetoothfinder.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberio.bluetoothfinder.R;

public class BillingDialog_ViewBinding implements Unbinder {
  private BillingDialog target;

  private View tvCloseView;

  private View tvBillingView;

  @UiThread
  public BillingDialog_ViewBinding(BillingDialog target) {
    // When no source view is given, lookups start from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingDialog_ViewBinding(final BillingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming onViewClicked if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    tvCloseView = view;
    // Quick repeat taps are filtered by the debouncing listener before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_billing, "method 'onViewClicked'");
    tvBillingView = view;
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
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed and references dropped so the views no longer call into the dialog.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvBillingView.setOnClickListener(null);
    tvBillingView = null;
  }
}
