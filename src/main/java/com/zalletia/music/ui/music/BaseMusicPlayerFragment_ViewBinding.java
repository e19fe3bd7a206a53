/*
 * Binds the seek bar, the progress text and the play toggle in the source view to
 * BaseMusicPlayerFragment's fields. It wires the toggle's clicks, through a
 * DebouncingOnClickListener that ignores rapid repeat clicks, to onPlayToggleAction. unbind clears
 * the fields and takes the listener off the toggle, and may run only once.
 */
package com.zalletia.music.ui.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalletia.music.R;

/**
 * Binds the progress bar, progress text and play toggle every player view has.
 */
public class BaseMusicPlayerFragment_ViewBinding<T extends BaseMusicPlayerFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.buttonPlayToggle so unbind can still remove the listener after that
     * field is set to null.
     */
    private View buttonPlayToggleView;

    @UiThread
    public BaseMusicPlayerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBarProgress'", SeekBar.class);
        target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.text_view_progress, "field 'textViewProgress'", TextView.class);
        View view;
        // One lookup serves both the field and the click listener, and castView checks that the
        // view is an ImageView.
        view = Utils.findRequiredView(source, R.id.button_play_toggle, "field 'buttonPlayToggle' and method 'onPlayToggleAction'");
        target.buttonPlayToggle = Utils.castView(view, R.id.button_play_toggle, "field 'buttonPlayToggle'", ImageView.class);
        buttonPlayToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayToggleAction();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.seekBarProgress = null;
        target.textViewProgress = null;
        target.buttonPlayToggle = null;

        // Removing the listener stops a later click from reaching a fragment whose views are
        // unbound.
        buttonPlayToggleView.setOnClickListener(null);
        buttonPlayToggleView = null;

        this.target = null;
    }
}
