/*
 * Binds RateAppDialog's rating field from the dialog's window and clears it on unbind; the
 * one-argument constructor binds against the decor view, so the dialog's content must already be
 * set.
 */
package com.priberio.bluetoothfinder.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberio.bluetoothfinder.R;
import com.ymb.ratingbar_lib.RatingBar;

public class RateAppDialog_ViewBinding implements Unbinder {
  private RateAppDialog target;

  @UiThread
  public RateAppDialog_ViewBinding(RateAppDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateAppDialog_ViewBinding(RateAppDialog target, View source) {
    this.target = target;

    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAppDialog target = this.target;
    // Unbinding twice throws, because target is nulled before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rating = null;
  }
}
