/*
 * Connects the full player's layout to MusicPlayerFragment. The constructor first lets the base
 * binding wire the shared player views, then fills the fragment's view fields and attaches a click
 * listener for each button. unbind reverses this: the base unbinds first, then the fields are
 * cleared and each listener is detached. Every lookup is a required one, so the layout must
 * contain each id used here.
 */
package com.zalletia.music.ui.music;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalletia.music.R;

/**
 * Binds the full player's views and buttons on top of the base player bindings.
 */
public class MusicPlayerFragment_ViewBinding<T extends MusicPlayerFragment> extends BaseMusicPlayerFragment_ViewBinding<T> {
    /**
     * These views are kept only so unbind can detach their listeners. The fragment has no field
     * for most of these buttons.
     */
    private View playLastView;
    private View playNextView;
    private View playModeView;
    private View favoriteView;
    private View equalizerView;
    private View shareView;
    private View ringView;

    @UiThread
    public MusicPlayerFragment_ViewBinding(final T target, View source) {
        // The base bindings run first, so base-class fields are set before any of this class's
        // listeners can fire.
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from the layout or names a view of
        // another type. The quoted text appears in that error.
        target.imageViewAlbum = Utils.findRequiredViewAsType(source, R.id.image_view_album, "field 'imageViewAlbum'", ImageView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
        target.textViewArtist = Utils.findRequiredViewAsType(source, R.id.text_view_artist, "field 'textViewArtist'", TextView.class);
        target.textViewDuration = Utils.findRequiredViewAsType(source, R.id.text_view_duration, "field 'textViewDuration'", TextView.class);
        View view;
        // The play-mode and favourite buttons are both a field and a click target, so each view is
        // found once and then cast.
        view = Utils.findRequiredView(source, R.id.button_play_mode_toggle, "field 'buttonPlayModeToggle' and method 'onPlayModeToggleAction'");
        target.buttonPlayModeToggle = Utils.castView(view, R.id.button_play_mode_toggle, "field 'buttonPlayModeToggle'", TextView.class);
        playModeView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one tap triggers one mode
        // change.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayModeToggleAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_favorite_toggle, "field 'buttonFavoriteToggle' and method 'onFavoriteToggleAction'");
        target.buttonFavoriteToggle = Utils.castView(view, R.id.button_favorite_toggle, "field 'buttonFavoriteToggle'", ImageView.class);
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavoriteToggleAction();
            }
        });
        // Buttons bound only to a method are found without any type check and are kept only in the
        // binding.
        view = Utils.findRequiredView(source, R.id.button_play_last, "method 'onPlayLastAction'");
        playLastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayLastAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_play_next, "method 'onPlayNextAction'");
        playNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayNextAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_equalizer, "method 'onEqualizerAction'");
        equalizerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEqualizerAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_share, "method 'onShareAction'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_ring, "method 'onRingAction'");
        ringView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRingAction();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so this method can still clear its
        // fields after the base has finished.
        T target = this.target;

        super.unbind();

        target.imageViewAlbum = null;
        target.textViewName = null;
        target.textViewArtist = null;
        target.textViewDuration = null;
        target.buttonPlayModeToggle = null;
        target.buttonFavoriteToggle = null;

        // Detaching each listener and dropping each view stops the views from keeping the fragment
        // alive. A second unbind would fail here, because the fields are already null.
        playModeView.setOnClickListener(null);
        playModeView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        playLastView.setOnClickListener(null);
        playLastView = null;
        playNextView.setOnClickListener(null);
        playNextView = null;
        equalizerView.setOnClickListener(null);
        equalizerView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        ringView.setOnClickListener(null);
        ringView = null;
    }
}
