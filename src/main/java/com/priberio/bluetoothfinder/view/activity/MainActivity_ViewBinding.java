/*
 * Connects MainActivity's annotated fields and click handlers to the views in its layout. The
 * constructor finds each view by id under a source view, checks its type and stores it in the
 * activity's field. For clickable rows it also attaches a listener that forwards to one of the
 * activity's onViewClicked overloads. The clickable views are kept here as well, so unbind can
 * detach their listeners after the activity's fields are set to null. Binding must come after the
 * layout is set, and unbind works only once.
 */
package com.priberio.bluetoothfinder.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;
import com.priberio.bluetoothfinder.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees this and throws.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove the listeners, since the activity's own fields are nulled
   * before that step.
   */
  private View btnSettingView;
  private View btnHowToUseView;
  private View btnHistoryView;
  private View btnPolicyView;
  private View btnRateView;
  private View btnShareView;
  private View btnHelpView;
  private View btnMoreAppView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method, if the id is missing; castView throws
    // if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", ImageView.class);
    btnSettingView = view;
    // DebouncingOnClickListener drops rapid repeated clicks; the settings button goes to the
    // no-argument handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Plain fields are looked up and type-checked in one call.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvSanning = Utils.findRequiredViewAsType(source, R.id.tvSanning, "field 'tvSanning'", TextView.class);
    target.layoutScanner = Utils.findRequiredViewAsType(source, R.id.layout_scanner, "field 'layoutScanner'", RelativeLayout.class);
    target.rcDevices = Utils.findRequiredViewAsType(source, R.id.rcDevices, "field 'rcDevices'", RecyclerView.class);
    target.tvNumDevices = Utils.findRequiredViewAsType(source, R.id.tvNumDevices, "field 'tvNumDevices'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    target.layoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layoutSetting'", LinearLayout.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.switchBluetooth = Utils.findRequiredViewAsType(source, R.id.switchBluetooth, "field 'switchBluetooth'", SwitchButton.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHowToUse, "field 'btnHowToUse' and method 'onViewClicked'");
    target.btnHowToUse = Utils.castView(view, R.id.btnHowToUse, "field 'btnHowToUse'", LinearLayout.class);
    btnHowToUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so MainActivity can tell the seven rows apart by id, since
        // they all share one handler.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHistory, "field 'btnHistory' and method 'onViewClicked'");
    target.btnHistory = Utils.castView(view, R.id.btnHistory, "field 'btnHistory'", LinearLayout.class);
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPolicy, "field 'btnPolicy' and method 'onViewClicked'");
    target.btnPolicy = Utils.castView(view, R.id.btnPolicy, "field 'btnPolicy'", LinearLayout.class);
    btnPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRate, "field 'btnRate' and method 'onViewClicked'");
    target.btnRate = Utils.castView(view, R.id.btnRate, "field 'btnRate'", LinearLayout.class);
    btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", LinearLayout.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHelp, "field 'btnHelp' and method 'onViewClicked'");
    target.btnHelp = Utils.castView(view, R.id.btnHelp, "field 'btnHelp'", LinearLayout.class);
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoreApp, "field 'btnMoreApp' and method 'onViewClicked'");
    target.btnMoreApp = Utils.castView(view, R.id.btnMoreApp, "field 'btnMoreApp'", LinearLayout.class);
    btnMoreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frAds = Utils.findRequiredViewAsType(source, R.id.fr_ads, "field 'frAds'", FrameLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides this to still call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later call hits the state check above and
    // throws.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.btnSetting = null;
    target.logo = null;
    target.tvSanning = null;
    target.layoutScanner = null;
    target.rcDevices = null;
    target.tvNumDevices = null;
    target.swipeRefreshLayout = null;
    target.layoutSetting = null;
    target.slidingLayout = null;
    target.switchBluetooth = null;
    target.tvStatus = null;
    target.btnHowToUse = null;
    target.btnHistory = null;
    target.btnPolicy = null;
    target.btnRate = null;
    target.btnShare = null;
    target.btnHelp = null;
    target.btnMoreApp = null;
    target.frAds = null;

    // Removing the listeners releases the anonymous classes that hold target; then the view
    // references are dropped.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnHowToUseView.setOnClickListener(null);
    btnHowToUseView = null;
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
    btnPolicyView.setOnClickListener(null);
    btnPolicyView = null;
    btnRateView.setOnClickListener(null);
    btnRateView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
    btnMoreAppView.setOnClickListener(null);
    btnMoreAppView = null;
  }
}
