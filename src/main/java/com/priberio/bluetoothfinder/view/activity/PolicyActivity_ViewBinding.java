/*
 * Connects PolicyActivity's view fields to its layout and routes the back button to onViewClicked;
 * unbind undoes both. Each find call throws if the id is missing from the source, so every bound
 * view must exist in the layout.
 */
package com.priberio.bluetoothfinder.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberio.bluetoothfinder.R;

public class PolicyActivity_ViewBinding implements Unbinder {
  private PolicyActivity target;

  private View btnBackView;

  @UiThread
  public PolicyActivity_ViewBinding(PolicyActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PolicyActivity_ViewBinding(final PolicyActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // btnBack is looked up once as a plain View so the same object can be cast into the field and
    // also kept in btnBackView.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.frAds = Utils.findRequiredViewAsType(source, R.id.fr_ads, "field 'frAds'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyActivity target = this.target;
    // A second unbind throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnBack = null;
    target.frAds = null;

    // Keeping btnBackView is what lets the listener be removed even though the target's own field
    // has already been nulled.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
