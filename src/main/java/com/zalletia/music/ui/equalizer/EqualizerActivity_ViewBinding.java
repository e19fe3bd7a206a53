/*
 * Binds the equalizer screen's views to fields of the target activity and wires three listeners
 * that forward to its handler methods. The constructor looks up each view in source by resource
 * id, and Butter Knife's Utils throws if an id is missing or the view has the wrong type. The edit
 * and save text views get click listeners and the status switch gets a checked-change listener.
 * unbind nulls the target's fields, detaches those listeners and may run only once.
 */
package com.zalletia.music.ui.equalizer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalletia.music.R;
import com.zalletia.music.ui.widget.KnobView;
import com.zalletia.music.ui.widget.VerticalSeekBar;

public class EqualizerActivity_ViewBinding<T extends EqualizerActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind tells that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.mTvEdit because unbind nulls the target's fields first and still needs
   * this view to drop its listener.
   */
  private View tvEditView;

  private View tvSaveView;

  private View scStatusView;

  @UiThread
  public EqualizerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the three views that take a listener: each is found once as a plain View, cast
    // into the target field, stored here, then given its listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSpinnerEqualizer = Utils.findRequiredViewAsType(source, R.id.spinner_custom, "field 'mSpinnerEqualizer'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onEditEqualizer'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    tvEditView = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a quick double tap does not call onEditEqualizer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditEqualizer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onSaveEqualizer'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveEqualizer();
      }
    });
    target.mSpinnerReverberation = Utils.findRequiredViewAsType(source, R.id.spinner_reverberation, "field 'mSpinnerReverberation'", AppCompatSpinner.class);
    target.mVsbVol = Utils.findRequiredViewAsType(source, R.id.vsb_vol, "field 'mVsbVol'", VerticalSeekBar.class);
    target.mVsbHz60 = Utils.findRequiredViewAsType(source, R.id.vsb_hz_60, "field 'mVsbHz60'", VerticalSeekBar.class);
    target.mVsbHz230 = Utils.findRequiredViewAsType(source, R.id.vsb_hz_230, "field 'mVsbHz230'", VerticalSeekBar.class);
    target.mVsbHz910 = Utils.findRequiredViewAsType(source, R.id.vsb_hz_910, "field 'mVsbHz910'", VerticalSeekBar.class);
    target.mVsbHz36 = Utils.findRequiredViewAsType(source, R.id.vsb_hz_36, "field 'mVsbHz36'", VerticalSeekBar.class);
    target.mVsbHz14 = Utils.findRequiredViewAsType(source, R.id.vsb_hz_14, "field 'mVsbHz14'", VerticalSeekBar.class);
    target.mKvMb = Utils.findRequiredViewAsType(source, R.id.kv_mb, "field 'mKvMb'", KnobView.class);
    target.mKvVz = Utils.findRequiredViewAsType(source, R.id.kv_vz, "field 'mKvVz'", KnobView.class);
    view = Utils.findRequiredView(source, R.id.sc_status, "field 'mScStatus' and method 'onTurnStatusChanged'");
    target.mScStatus = Utils.castView(view, R.id.sc_status, "field 'mScStatus'", SwitchCompat.class);
    scStatusView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state; the listener fires on setChecked from code as well as on
        // user toggles.
        target.onTurnStatusChanged(p0, p1);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here rather than on the listener views, which are nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSpinnerEqualizer = null;
    target.mTvEdit = null;
    target.mTvSave = null;
    target.mSpinnerReverberation = null;
    target.mVsbVol = null;
    target.mVsbHz60 = null;
    target.mVsbHz230 = null;
    target.mVsbHz910 = null;
    target.mVsbHz36 = null;
    target.mVsbHz14 = null;
    target.mKvMb = null;
    target.mKvVz = null;
    target.mScStatus = null;
    target.mTvStatus = null;

    // Detaching the listeners stops the views from holding anonymous classes that reference the
    // target.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ((CompoundButton) scStatusView).setOnCheckedChangeListener(null);
    scStatusView = null;

    this.target = null;
  }
}
