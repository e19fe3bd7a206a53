/*
 * Wires a SleepingTimeFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the target's fields, attaches listeners that forward switch, checkbox and
 * click events to the target's handler methods, and reads a formatter string from resources. The
 * same view references are also kept in this binding's own fields so that unbind can later detach
 * the listeners it attached. unbind is meant to run once after the constructor: it nulls the
 * target's fields, removes every listener and then clears target, so a second call throws
 * IllegalStateException.
 */
package com.zalletia.music.ui.settings;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalletia.music.R;

public class SleepingTimeFragment_ViewBinding<T extends SleepingTimeFragment> implements Unbinder {
  /**
   * Fragment being bound. It is set by the constructor and cleared at the end of unbind, which
   * checks it for null to refuse a repeated unbind.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the checked-change listener from the same switch it was
   * attached to.
   */
  private View sleepingSwitchView;

  /**
   * The checkbox views are kept for the same reason. Each listener forwards to the target's
   * handler for that checkbox's duration.
   */
  private View cb10View;

  private View cb20View;

  private View cb30View;

  private View cb60View;

  private View cb90View;

  /**
   * Row whose click opens manual editing. Its click listener is removed in unbind.
   */
  private View manualModificationView;

  @UiThread
  public SleepingTimeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming this field and method when the id is absent. A
    // layout without sc_sleeping therefore stops binding here instead of leaving mScSleeping null.
    view = Utils.findRequiredView(source, R.id.sc_sleeping, "field 'mScSleeping' and method 'onSleepingTimeCheckedChanged'");
    // castView checks that the view is a SwitchCompat. The same View object is then cast to
    // CompoundButton to attach the listener.
    target.mScSleeping = Utils.castView(view, R.id.sc_sleeping, "field 'mScSleeping'", SwitchCompat.class);
    sleepingSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the button and its new checked state through unchanged. This fires for user taps
        // and for programmatic setChecked calls alike.
        target.onSleepingTimeCheckedChanged(p0, p1);
      }
    });
    // The five duration checkboxes all follow the same steps (find, cast, store, listen), and each
    // is routed to its own handler on the target.
    view = Utils.findRequiredView(source, R.id.cb_10, "field 'mCb10' and method 'onSleepingTimes10CheckedChanged'");
    target.mCb10 = Utils.castView(view, R.id.cb_10, "field 'mCb10'", AppCompatCheckBox.class);
    cb10View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSleepingTimes10CheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_20, "field 'mCb20' and method 'onSleepingTimes20CheckedChanged'");
    target.mCb20 = Utils.castView(view, R.id.cb_20, "field 'mCb20'", AppCompatCheckBox.class);
    cb20View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSleepingTimes20CheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_30, "field 'mCb30' and method 'onSleepingTimes30CheckedChanged'");
    target.mCb30 = Utils.castView(view, R.id.cb_30, "field 'mCb30'", AppCompatCheckBox.class);
    cb30View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSleepingTimes30CheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_60, "field 'mCb60' and method 'onSleepingTimes60CheckedChanged'");
    target.mCb60 = Utils.castView(view, R.id.cb_60, "field 'mCb60'", AppCompatCheckBox.class);
    cb60View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSleepingTimes60CheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_90, "field 'mCb90' and method 'onSleepingTimes90CheckedChanged'");
    target.mCb90 = Utils.castView(view, R.id.cb_90, "field 'mCb90'", AppCompatCheckBox.class);
    cb90View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSleepingTimes90CheckedChanged(p0, p1);
      }
    });
    // The minutes label gets no listener. It is only assigned to the target and is never stored in
    // this binding.
    target.mTvManualMinutes = Utils.findRequiredViewAsType(source, R.id.tv_manual_minutes, "field 'mTvManualMinutes'", TextView.class);
    // This row is bound only for its click method, so no target field receives it.
    view = Utils.findRequiredView(source, R.id.ll_manual_modification, "method 'onManualModification'");
    manualModificationView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a burst of
    // taps reaches onManualModification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManualModification();
      }
    });
    Resources res = source.getResources();
    // Resolved once at bind time from the layout's resources. The fragment keeps the raw formatter
    // string.
    target.mSleepingTimeFormatter = res.getString(R.string.sleeping_time_formatter);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because this.target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mScSleeping = null;
    target.mCb10 = null;
    target.mCb20 = null;
    target.mCb30 = null;
    target.mCb60 = null;
    target.mCb90 = null;
    target.mTvManualMinutes = null;

    ((CompoundButton) sleepingSwitchView).setOnCheckedChangeListener(null);
    // Each listener is detached before its stored reference is dropped. The anonymous listeners
    // hold the target, so this stops the views from keeping the fragment reachable.
    sleepingSwitchView = null;
    ((CompoundButton) cb10View).setOnCheckedChangeListener(null);
    cb10View = null;
    ((CompoundButton) cb20View).setOnCheckedChangeListener(null);
    cb20View = null;
    ((CompoundButton) cb30View).setOnCheckedChangeListener(null);
    cb30View = null;
    ((CompoundButton) cb60View).setOnCheckedChangeListener(null);
    cb60View = null;
    ((CompoundButton) cb90View).setOnCheckedChangeListener(null);
    cb90View = null;
    manualModificationView.setOnClickListener(null);
    manualModificationView = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
