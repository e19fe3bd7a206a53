/*
 * Tracks the Player for a player view. onViewCreated creates a MusicPlayerPresenter, registers
 * this fragment for Player callbacks, and sets up the seek bar and its first position. While music
 * plays, mProgressCallback reposts itself on mHandler to move the bar and the time text.
 * onPlayStatusChanged starts or stops that loop, and dragging the bar pauses it until the seek.
 * Subclasses draw the song, the play mode, the favourite state and the toggle icons, and
 * onDestroyView undoes the registration, the loop and the presenter's subscriptions.
 */
package com.zalletia.music.ui.music;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.player.PlayMode;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.base.BaseFragment;
import com.zalletia.music.utils.TimeUtils;

/**
 * A player view (the home strip or the full player): follows the Player through its callbacks,
 * moves the progress bar while playing and toggles play/pause. Progress values are in
 * 1/MAX_PROGRESS of the song.
 */
public abstract class BaseMusicPlayerFragment extends BaseFragment
        implements MusicPlayerContract.View, Player.Callback {

    /**
     * Bar positions run from 0 to 1000, so 500 means halfway through the song.
     */
    private static final int MAX_PROGRESS = 1000;
    /**
     * postDelayed takes milliseconds, so the bar moves once a second.
     */
    private static final long UPDATE_PROGRESS_INTERVAL = 1000;

    @BindView(R.id.seek_bar)
    protected SeekBar seekBarProgress;
    @BindView(R.id.text_view_progress)
    TextView textViewProgress;
    @BindView(R.id.button_play_toggle)
    ImageView buttonPlayToggle;

    protected Player mPlayer;
    protected MusicPlayerContract.Presenter mPresenter;
    protected Handler mHandler = new Handler();
    protected Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            // When playback has stopped, the runnable does not repost itself, which ends the loop.
            if (mPlayer.isPlaying()) {
                int progress = getCurrentProgress();
                seekBarProgress.setProgress(progress);
                updateProgressTextWithProgress(progress);
                mHandler.postDelayed(this, UPDATE_PROGRESS_INTERVAL);
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new MusicPlayerPresenter(this);
        mPlayer = Player.getInstance();
        mPlayer.registerCallback(this);
        // The maximum is set before the first setProgress below, so that position is read against
        // the 0..1000 range.
        seekBarProgress.setMax(MAX_PROGRESS);
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user update the text here; the loop updates it itself while
                // playing.
                if (fromUser) updateProgressTextWithProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the loop keeps it from moving the thumb away from the user's finger
                // during a drag.
                mHandler.removeCallbacks(mProgressCallback);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
                // The loop restarts only while playing. When paused, the bar stays where it was
                // dropped.
                if (mPlayer.isPlaying()) mHandler.post(mProgressCallback);
            }
        });

        // Shows the current mode and position at once, without waiting for a callback.
        updatePlayMode(mPlayer.getPlayMode());
        int progress = getCurrentProgress();
        seekBarProgress.setProgress(progress);
        updateProgressTextWithProgress(progress);
    }

    /**
     * The song and the toggle are shown again on each return, so that a skin chosen meanwhile
     * shows at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        onSongUpdated(mPlayer.getPlayingSong());
        updatePlayToggle(mPlayer.isPlaying());
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops onPlayStatusChanged from posting the loop again after it is
        // removed on the next line.
        mPlayer.unregisterCallback(this);
        mHandler.removeCallbacks(mProgressCallback);
        // mPresenter comes only from setPresenter, so it must have been set before the view is
        // destroyed.
        mPresenter.unSubscribe();
        super.onDestroyView();
    }

    @Override
    public void setPresenter(MusicPlayerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick(R.id.button_play_toggle)
    void onPlayToggleAction() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.play();
        }
    }

    private int getDuration() {
        Song song = mPlayer.getPlayingSong();
        // With no song the duration is 0, which getCurrentProgress and the conversions below turn
        // into position 0.
        return song == null ? 0 : song.getDuration();
    }

    private int getCurrentProgress() {
        int duration = getDuration();
        // A zero duration returns 0 instead of dividing by zero. The long cast keeps 1000 ×
        // position from overflowing an int: for a duration of 240000 and a position of 60000, it
        // gives 1000 × 60000 / 240000 = 250.
        return duration == 0 ? 0 : (int) ((long) MAX_PROGRESS * mPlayer.getProgress() / duration);
    }

    protected void updateProgressTextWithProgress(int progress) {
        // This is the reverse of getCurrentProgress: bar value 250 on a duration of 240000 gives
        // 240000 × 250 / 1000 = 60000, which is then formatted.
        textViewProgress.setText(TimeUtils.formatDuration((int) ((long) getDuration() * progress / MAX_PROGRESS)));
    }

    protected void seekTo(int progress) {
        // The bar value is turned back into a player position the same way, so 250 of 240000 seeks
        // to 60000.
        mPlayer.seekTo((int) ((long) getDuration() * progress / MAX_PROGRESS));
    }

    public void updatePlayToggle(boolean playing) {
        buttonPlayToggle.setImageResource(playing ? getPauseResourceId() : getPlayResourceId());
    }

    // Player.Callback

    @Override
    public void onSwitchLast(@Nullable Song last) {
        // Every song change, whether backwards, forwards or at the end of a song, goes through
        // onSongUpdated; the song may be null.
        onSongUpdated(last);
    }

    @Override
    public void onSwitchNext(@Nullable Song next) {
        onSongUpdated(next);
    }

    @Override
    public void onComplete(@Nullable Song next) {
        onSongUpdated(next);
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        updatePlayToggle(isPlaying);
        // Removing before posting keeps at most one copy of the loop queued.
        mHandler.removeCallbacks(mProgressCallback);
        if (isPlaying) mHandler.post(mProgressCallback);
    }

    protected abstract void updateSongInfoDisplay(@Nullable Song song);

    public abstract void onSongUpdated(@Nullable Song song);

    public abstract void updatePlayMode(PlayMode playMode);

    public abstract void updateFavoriteToggle(boolean isFavorite);

    @DrawableRes
    protected abstract int getPlayResourceId();

    @DrawableRes
    protected abstract int getPauseResourceId();
}
