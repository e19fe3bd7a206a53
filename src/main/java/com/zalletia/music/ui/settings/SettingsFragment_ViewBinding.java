/*
 * Binds SettingsFragment's two checkboxes and the sleeping time row in the inflated layout,
 * forwarding checked changes and clicks to the fragment's handlers. Each bound view is also kept
 * in a private field so unbind can detach its listener; then the fragment fields and target are
 * cleared, and a second unbind throws.
 */
package com.zalletia.music.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalletia.music.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
    protected T target;

    private View cbFadeView;
    private View shakeView;
    private View sleepingTimeView;

    @UiThread
    public SettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cb_fade, "field 'mCbFade' and method 'onFadeCheckChanged'");
        target.mCbFade = Utils.castView(view, R.id.cb_fade, "field 'mCbFade'", AppCompatCheckBox.class);
        cbFadeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onFadeCheckChanged(p0, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.cb_shake, "field 'mCbShake' and method 'onShakeCheckChanged'");
        target.mCbShake = Utils.castView(view, R.id.cb_shake, "field 'mCbShake'", AppCompatCheckBox.class);
        shakeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onShakeCheckChanged(p0, p1);
            }
        });

        // The sleeping time row binds only a click method, so no fragment field is assigned for
        // it.
        view = Utils.findRequiredView(source, R.id.tv_sleeping_time, "method 'onSleepingTime'");
        sleepingTimeView = view;
        // Debounced, so taps arriving too close together reach onSleepingTime once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSleepingTime();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After unbind the fragment's view fields are null and no stored view can call back into
        // it.
        target.mCbFade = null;
        target.mCbShake = null;

        ((CompoundButton) cbFadeView).setOnCheckedChangeListener(null);
        cbFadeView = null;
        ((CompoundButton) shakeView).setOnCheckedChangeListener(null);
        shakeView = null;
        sleepingTimeView.setOnClickListener(null);
        sleepingTimeView = null;

        this.target = null;
    }
}
