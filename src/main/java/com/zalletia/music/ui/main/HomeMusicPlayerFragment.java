/*
 * Shows the compact player strip on the home screen: song title, artist, cover art and a
 * play/pause toggle. It fills in the display hooks that BaseMusicPlayerFragment calls as playback
 * changes. For every icon it first asks SkinManager for a drawable by name and falls back to a
 * bundled resource, so the strip follows the active skin when one supplies the image. Play mode
 * and favorite updates are ignored here. Tapping the content area opens MusicPlayerActivity and
 * updates an ad counter kept in shared preferences.
 */
package com.zalletia.music.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalletia.music.AdsView;
import com.zalletia.music.R;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.player.PlayMode;
import com.zalletia.music.ui.music.BaseMusicPlayerFragment;
import com.zalletia.music.ui.music.MusicPlayerActivity;
import com.zalletia.music.utils.AlbumUtils;
import com.zhy.changeskin.SkinManager;

public class HomeMusicPlayerFragment extends BaseMusicPlayerFragment {

    @BindView(R.id.image_view_album)
    ImageView imageViewAlbum;
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.text_view_artist)
    TextView textViewArtist;
    @BindView(R.id.button_play_toggle)
    AppCompatImageView toggleView;


    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_home_music;
    }

    /**
     * A null song changes nothing, so the previous name, artist and art stay on screen. Cover art
     * comes from AlbumUtils.parseAlbum. When that returns null, the skin's
     * "skin_default_record_album" drawable is tried, then the bundled default_record_album.
     */
    @Override
    protected void updateSongInfoDisplay(@Nullable Song song) {
        if (song != null) {
            textViewName.setText(song.getDisplayName());
            textViewArtist.setText(song.getArtist());

            Bitmap bitmap = AlbumUtils.parseAlbum(song);
            if (bitmap == null) {
                Drawable  drawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_default_record_album");
                if (drawable != null)
                 imageViewAlbum.setImageDrawable(drawable);
                else
                 imageViewAlbum.setImageResource(R.drawable.default_record_album);
            } else {
                // The parsed cover is passed through getSquareBitmap before it is shown.
                imageViewAlbum.setImageBitmap(AlbumUtils.getSquareBitmap(bitmap));
            }

        }
    }

    /**
     * Left empty, because the home strip shows no play-mode or favorite controls.
     */
    @Override public void updatePlayMode(PlayMode playMode) {
    }

    @Override public void updateFavoriteToggle(boolean isFavorite) {

    }

    /**
     * These ids are only used as the fallback when the skin cannot supply the named play and pause
     * drawables.
     */
    @DrawableRes @Override protected int getPauseResourceId() {
        return R.drawable.skin_ic_home_pause;
    }

    @DrawableRes @Override protected int getPlayResourceId() {
        return R.drawable.skin_ic_home_play;
    }

    /**
     * Does nothing while no song is loaded. Otherwise it opens the full player, calls
     * AdsView.showInterstitial on every third tap, and stores the tap count plus one under "count"
     * in the private "ads" preferences. commit() writes synchronously on the calling thread.
     */
    @OnClick(R.id.ll_content) void onPlayDetail(){
        if(mPlayer.getPlayingSong() != null) {
            MusicPlayerActivity.startMusicPlayerActivity(getActivity());
            Context context = getActivity();
            // getActivity() can return null once the fragment is detached, and then the preference
            // and ad work is skipped.
            if (context != null){
                SharedPreferences sp = context.getSharedPreferences("ads",Context.MODE_PRIVATE);
                int count = sp.getInt("count",0);
                if(count%3==0) {
                    AdsView.showInterstitial(context);
                }
                count++;
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("count", count);
                edit.commit();
            }
        }
    }

    /**
     * The skin path is used only when both named drawables resolve. If either is missing, both
     * states use the resource ids, so the toggle never mixes skin and bundled icons.
     */
    @Override
    public void updatePlayToggle(boolean playing) {
        Drawable playDrawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_ic_home_play");
        Drawable pauseDrawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_ic_home_pause");
        if (playDrawable != null && pauseDrawable != null) {
            toggleView.setImageDrawable(playing ? pauseDrawable : playDrawable);
        } else {
            toggleView.setImageResource(playing ? getPauseResourceId() : getPlayResourceId());
        }
    }

    /**
     * For a null song, the toggle is reset to play, progress and its text go to 0, the player
     * seeks to 0 and progress updates stop. For a real song, the info and equalizer are refreshed,
     * and progress updates restart only while playing. A paused song leaves the toggle icon as it
     * was.
     */
    @Override public void onSongUpdated(@Nullable Song song) {
        if (song == null) {
            Drawable playDrawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_ic_home_play");
            if (playDrawable != null) {
                toggleView.setImageDrawable(playDrawable);
            } else {
                toggleView.setImageResource(getPlayResourceId());
            }
            seekBarProgress.setProgress(0);
            updateProgressTextWithProgress(0);
            updateSongInfoDisplay(null);
            seekTo(0);

            mHandler.removeCallbacks(mProgressCallback);
        } else {
            updateSongInfoDisplay(song);
            mPresenter.loadEqualizer(song.getId());

            // Removing before posting keeps at most one pending progress callback, even when songs
            // change in quick succession.
            mHandler.removeCallbacks(mProgressCallback);
            if (mPlayer != null && mPlayer.isPlaying()) {
                mHandler.post(mProgressCallback);

                Drawable pauseDrawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_ic_home_pause");
                if (pauseDrawable != null) {
                    toggleView.setImageDrawable(pauseDrawable);
                } else {
                    toggleView.setImageResource(getPauseResourceId());
                }
            }
        }
    }
}
