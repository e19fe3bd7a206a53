/*
 * Wires ScanFragment's annotated fields to views in the inflated layout and routes button clicks
 * to onScanMusics, and unbind undoes this. Each lookup is required, so a missing or mistyped view
 * fails at bind time, and unbind throws if the bindings were already cleared.
 */
package com.zalletia.music.ui.scan;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalletia.music.R;
import com.zalletia.music.ui.widget.RotateImageView;

public class ScanFragment_ViewBinding<T extends ScanFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the button.
     */
    private View acbScanView;

    @UiThread
    public ScanFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvScanProgress = Utils.findRequiredViewAsType(source, R.id.iv_scan_progress, "field 'mIvScanProgress'", RotateImageView.class);
        target.mCbTime = Utils.findRequiredViewAsType(source, R.id.cb_time, "field 'mCbTime'", AppCompatCheckBox.class);
        target.mCbSize = Utils.findRequiredViewAsType(source, R.id.cb_size, "field 'mCbSize'", AppCompatCheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.acb_scan, "field 'mAcbScan' and method 'onScanMusics'");
        target.mAcbScan = Utils.castView(view, R.id.acb_scan, "field 'mAcbScan'", AppCompatButton.class);
        acbScanView = view;
        // The debouncing listener drops clicks that arrive too close together before calling the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanMusics();
            }
        });
        target.mTvScanResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'mTvScanResult'", TextView.class);

        Resources res = source.getResources();
        // The success formatter is read once here from the source view's resources, not at each
        // scan.
        target.mScanSuccessFormatter = res.getString(R.string.mp_scan_success_formatter);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvScanProgress = null;
        target.mCbTime = null;
        target.mCbSize = null;
        target.mAcbScan = null;
        target.mTvScanResult = null;

        // Detaching the listener stops a retained button from calling into the cleared fragment.
        acbScanView.setOnClickListener(null);
        acbScanView = null;

        this.target = null;
    }
}
