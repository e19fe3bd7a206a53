/*
 * Shows the playing song in the full player and turns button taps into calls on the shared player.
 * The base fragment supplies the player, the handler, the progress callback, the seek bar and the
 * play/pause drawables. onSongUpdated stops the progress ticker, redraws the song and favourite
 * state, then restarts the ticker only while the player is playing. The play-mode and favourite
 * handlers change the player first and then redraw their button from the new value. Each action
 * that needs a song does nothing when the player has none.
 */
package com.zalletia.music.ui.music;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.player.PlayMode;
import com.zalletia.music.ui.equalizer.EqualizerActivity;
import com.zalletia.music.utils.AlbumUtils;
import com.zalletia.music.utils.RingtoneUtils;
import com.zalletia.music.utils.TimeUtils;

/**
 * The full player: cover, name, artist, times, previous / play / next, play mode, favourite,
 * equalizer, share and set as ringtone.
 */
public class MusicPlayerFragment extends BaseMusicPlayerFragment {

    /**
     * Covers are cropped to their centre square before being shown here.
     */
    @BindView(R.id.image_view_album)
    ImageView imageViewAlbum;
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.text_view_artist)
    TextView textViewArtist;
    @BindView(R.id.text_view_duration)
    TextView textViewDuration;
    @BindView(R.id.button_play_mode_toggle)
    TextView buttonPlayModeToggle;
    @BindView(R.id.button_favorite_toggle)
    ImageView buttonFavoriteToggle;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.playback_fragment_music_player;
    }

    /**
     * If the song has no cover, embedded or on disk, the default record drawable is shown instead.
     * A 400×300 cover is cut to its middle 300×300.
     */
    @Override
    protected void updateSongInfoDisplay(@Nullable Song song) {
        textViewName.setText(song.getDisplayName());
        textViewArtist.setText(song.getArtist());
        textViewDuration.setText(TimeUtils.formatDuration(song.getDuration()));
        Bitmap bitmap = AlbumUtils.parseAlbum(song);
        if (bitmap == null) {
            imageViewAlbum.setImageResource(R.drawable.default_record_album);
        } else {
            imageViewAlbum.setImageBitmap(AlbumUtils.getSquareBitmap(bitmap));
        }
    }

    /**
     * A null song (the end of an in-order list) keeps the last song on screen, progress at 0.
     * The home strip, which stays under this screen, loads the song's equalizer.
     */
    @Override
    public void onSongUpdated(@Nullable Song song) {
        // The callback is removed before anything else, so a song change never leaves two progress
        // tickers posted on the handler.
        mHandler.removeCallbacks(mProgressCallback);
        if (song == null) {
            seekBarProgress.setProgress(0);
            updateProgressTextWithProgress(0);
            return;
        }
        updateSongInfoDisplay(song);
        updateFavoriteToggle(song.isFavorite());
        // When the song arrives paused, the ticker stays stopped until playback resumes.
        if (mPlayer.isPlaying()) mHandler.post(mProgressCallback);
    }

    @Override
    public void updatePlayMode(PlayMode playMode) {
        // PlayMode.ordinal() indexes the label array, so the array must list its labels in the
        // same order as the enum's constants.
        buttonPlayModeToggle.setText(getResources().getStringArray(R.array.playback_play_modes)[playMode.ordinal()]);
    }

    @Override
    public void updateFavoriteToggle(boolean isFavorite) {
        buttonFavoriteToggle.setImageResource(isFavorite ? R.drawable.playback_ic_favorite_yes : R.drawable.playback_ic_favorite_no);
    }

    @Override
    protected int getPlayResourceId() {
        return R.drawable.skin_ic_home_play;
    }

    @Override
    protected int getPauseResourceId() {
        return R.drawable.skin_ic_home_pause;
    }

    @OnClick(R.id.button_play_last)
    void onPlayLastAction() {
        mPlayer.playLast();
    }

    @OnClick(R.id.button_play_next)
    void onPlayNextAction() {
        mPlayer.playNext();
    }

    @OnClick(R.id.button_play_mode_toggle)
    void onPlayModeToggleAction() {
        // next() gives the mode after the current one. The player is updated before the label, so
        // the label shows the mode that was actually set.
        PlayMode playMode = mPlayer.getPlayMode().next();
        mPlayer.setPlayMode(playMode);
        updatePlayMode(playMode);
    }

    @OnClick(R.id.button_favorite_toggle)
    void onFavoriteToggleAction() {
        Song song = mPlayer.getPlayingSong();
        if (song != null) {
            // The favourite flag is flipped through the player, and the icon is then redrawn from
            // the song's flag as read after the change.
            mPlayer.setFavorite(song, !song.isFavorite());
            updateFavoriteToggle(song.isFavorite());
        }
    }

    @OnClick(R.id.button_equalizer)
    void onEqualizerAction() {
        EqualizerActivity.startEqualizerActivity(getActivity());
    }

    @OnClick(R.id.button_share)
    void onShareAction() {
        Song song = mPlayer.getPlayingSong();
        if (song != null) {
            // Only the song's display name is shared, as plain text. The chooser asks the user to
            // pick a target app each time.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, song.getDisplayName());
            startActivity(Intent.createChooser(intent, getString(R.string.playback_share)));
        }
    }

    @OnClick(R.id.button_ring)
    void onRingAction() {
        Song song = mPlayer.getPlayingSong();
        if (song != null) {
            // The ringtone is chosen by the song's id, not by its file path.
            RingtoneUtils.setRingtone(getActivity(), song.getId());
        }
    }
}
