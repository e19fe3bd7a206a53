/*
 * Keeps a single MediaPlayer and the current PlayList, read lazily from the preferences JSON and
 * rewritten after every index change. play(list, index), playNext, playLast and onCompletion all
 * go through skip or play(), which prepares the song synchronously, records it as recently played
 * in AppRepository on an io thread and reports the state to the registered callbacks. Two
 * Runnables on a main-looper Handler drive the fade-out volume ramp and the sleep timer. The
 * accelerometer listener is registered only while playback is reported as playing, and a strong
 * shake calls playNext. Mode, fade, shake and sleep settings are read from PreferenceManager on
 * each use, not cached.
 */
package com.zalletia.music.player;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalletia.music.Injection;
import com.zalletia.music.RxBus;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.data.source.PreferenceManager;
import com.zalletia.music.event.SleepingTimeEvent;
import com.zalletia.music.utils.EqualizerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.schedulers.Schedulers;

/**
 * The app-wide player: plays the current playlist (the saved one, or the one a page hands over)
 * with one MediaPlayer and tells the registered views about song and play state changes.
 */
public class Player implements MediaPlayer.OnCompletionListener, SensorEventListener {
    private static final String TAG = "Player";
    private static final int FADE_MS = 5000;        // the last 5 s of a song fade out
    /**
     * Re-post interval inside the fade window, so the volume falls in 20 steps of 0.05 over the 5
     * s.
     */
    private static final int FADE_STEP_MS = 250;
    private static final float SHAKE_G = 2.5f;      // acceleration, in g, that counts as a shake
    /**
     * Minimum uptime between two accepted shakes, so one shaking motion spread over several sensor
     * events skips only one song.
     */
    private static final int SHAKE_GAP_MS = 1000;

    private static Player sInstance;

    private final Context mContext;
    /**
     * Created once; play() resets it before each new song instead of making another.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Notified in registration order; a callback registered twice is called twice.
     */
    private final List<Callback> mCallbacks = new ArrayList<>(2);
    private final Random mRandom = new Random();
    private final SensorManager mSensorManager;
    private final Sensor mAccelerometer;
    /**
     * Null until getPlayList reads the saved JSON or play(list, index) hands one over.
     */
    private PlayList mPlayList;
    private EqualizerHelper mEqualizerHelper;
    /**
     * True only after pause() stopped a playing song; it tells play() to resume instead of
     * reloading the file, and skip and play(list, index) clear it so a new song is loaded.
     */
    private boolean isPaused;
    private boolean isLoaded;   // a song is prepared, so seeking is allowed
    /**
     * Uptime of the last accepted shake; it starts at 0, so the first shake passes the gap test.
     */
    private long mLastShake;

    public interface Callback {
        void onSwitchLast(Song last);

        void onSwitchNext(Song next);

        void onComplete(Song next);

        void onPlayStatusChanged(boolean isPlaying);
    }

    public static synchronized Player getInstance() {
        if (sInstance == null) {
            sInstance = new Player(Injection.provideContext());
        }
        return sInstance;
    }

    private Player(Context context) {
        mContext = context;
        mPlayer.setOnCompletionListener(this);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when there is no sensor service or no accelerometer; notifyPlayStatusChanged then
        // never registers the shake listener.
        mAccelerometer = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * Plays the list from that song and saves it as the current playlist; views hear of it as
     * a switch to the next song.
     */
    public void play(PlayList list, int startIndex) {
        // The index is set before saving so the saved JSON already points at the song about to
        // play; it is not range-checked, and an index outside the list makes getPlayingSong return
        // null and play() return false.
        list.setPlayingIndex(startIndex);
        mPlayList = list;
        savePlayList();
        isPaused = false;
        play();
        // The callbacks still run when loading failed; they then get whatever getPlayingSong
        // returns.
        for (Callback callback : mCallbacks) callback.onSwitchNext(getPlayingSong());
    }

    /**
     * Resumes when paused, otherwise starts the current song from the beginning.
     */
    public boolean play() {
        if (isPaused) {
            mPlayer.start();
            isPaused = false;
        } else {
            Song song = getPlayingSong();
            if (song == null) return false;
            try {
                // Cleared before reset so seekTo and getProgress leave the player alone until
                // prepare succeeds.
                isLoaded = false;
                mPlayer.reset();
                mPlayer.setDataSource(song.getPath());
                // prepare blocks the calling thread until the file is ready; an unreadable path
                // lands in the catch below.
                mPlayer.prepare();
                isLoaded = true;
                mPlayer.setVolume(1f, 1f);
                mPlayer.start();
            } catch (Exception e) {
                Log.e(TAG, "play " + song.getPath(), e);
                notifyPlayStatusChanged(false);
                return false;
            }
            // Fire and forget on an io thread, with errors only logged by the default subscriber;
            // only a fresh start counts as played, not a resume.
            AppRepository.getInstance().addRecentlyPlayed(song)
                    .subscribeOn(Schedulers.io())
                    .subscribe(RxBus.defaultSubscriber());
        }
        // Restarting the ramp here also covers a resume, because the fade Runnable stops
        // re-posting while the player is not playing.
        if (PreferenceManager.isFadeOut(mContext)) startFadeOut();
        notifyPlayStatusChanged(true);
        return true;
    }

    public void pause() {
        if (!mPlayer.isPlaying()) return;
        mPlayer.pause();
        isPaused = true;
        notifyPlayStatusChanged(false);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void playNext() {
        skip(1);
        for (Callback callback : mCallbacks) callback.onSwitchNext(getPlayingSong());
    }

    public void playLast() {
        skip(-1);
        for (Callback callback : mCallbacks) callback.onSwitchLast(getPlayingSong());
    }

    /**
     * Moves the playing index by step (a random one in shuffle mode), saves it and plays that song.
     */
    private void skip(int step) {
        PlayList list = getPlayList();
        if (list == null || list.getItemCount() == 0) return;
        int count = list.getItemCount();
        // Example with 5 songs at index 0 going back: (0 - 1) % 5 is -1 in Java, adding 5 gives 4
        // and % 5 keeps 4, the last song. A step of 0 replays the same index. In shuffle mode the
        // step is ignored, so playLast is random too and may pick the current song.
        list.setPlayingIndex(getPlayMode() == PlayMode.SHUFFLE
                ? mRandom.nextInt(count) : ((list.getPlayingIndex() + step) % count + count) % count);
        savePlayList();
        isPaused = false;
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        PlayList list = getPlayList();
        PlayMode mode = getPlayMode();
        Song next = null;
        // In LIST mode the last song ends playback with no skip, and next stays null for the
        // callbacks; SINGLE skips by 0 to replay, LOOP and SHUFFLE move on as playNext does.
        if (mode == PlayMode.LIST && list.getPlayingIndex() >= list.getItemCount() - 1) {
            notifyPlayStatusChanged(false); // 顺序播放: the list ends here
        } else {
            skip(mode == PlayMode.SINGLE ? 0 : 1);
            next = getPlayingSong();
        }
        for (Callback callback : mCallbacks) callback.onComplete(next);
    }

    public void seekTo(int progress) {
        if (!isLoaded) return;
        mPlayer.seekTo(progress);
        // A seek changes the time left, so the fade chain is restarted to schedule from the new
        // position.
        if (PreferenceManager.isFadeOut(mContext)) startFadeOut();
    }

    public int getProgress() {
        return isLoaded ? mPlayer.getCurrentPosition() : 0;
    }

    public Song getPlayingSong() {
        PlayList list = getPlayList();
        // Covers a missing playlist, an empty list and a saved index that no longer fits the list.
        if (list == null || list.getPlayingIndex() < 0 || list.getPlayingIndex() >= list.getItemCount()) {
            return null;
        }
        return list.getSongs().get(list.getPlayingIndex());
    }

    /**
     * The saved playlist ("AllMusic" after the first scan) is read on first use.
     */
    public PlayList getPlayList() {
        if (mPlayList == null) {
            String json = PreferenceManager.getPlayList(mContext);
            // Read only while mPlayList is null; after that the in-memory list is what counts, and
            // changes reach preferences through savePlayList.
            if (!TextUtils.isEmpty(json)) mPlayList = new Gson().fromJson(json, PlayList.class);
        }
        return mPlayList;
    }

    private void savePlayList() {
        // Serializes the whole playlist, songs included, on every index change.
        PreferenceManager.setPlayList(mContext, new Gson().toJson(mPlayList));
    }

    public PlayMode getPlayMode() {
        return PreferenceManager.getPlayMode(mContext);
    }

    public void setPlayMode(PlayMode playMode) {
        PreferenceManager.setPlayMode(mContext, playMode);
    }

    /**
     * Stores the flag, and the saved playlist so it shows the same flag next time.
     */
    public void setFavorite(Song song, boolean favorite) {
        // The Song object is changed in memory first, so the saved JSON carries the new flag only
        // when this object is one of the current list's songs.
        song.setFavorite(favorite);
        if (mPlayList != null) savePlayList();
        AppRepository.getInstance().setSongAsFavorite(song, favorite)
                .subscribeOn(Schedulers.io())
                .subscribe(RxBus.defaultSubscriber());
    }

    public EqualizerHelper getEqualizerHelper() {
        // Built on the first call from the audio session of the single MediaPlayer.
        if (mEqualizerHelper == null) mEqualizerHelper = new EqualizerHelper(mPlayer.getAudioSessionId());
        return mEqualizerHelper;
    }

    public void registerCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    private void notifyPlayStatusChanged(boolean playing) {
        if (mAccelerometer != null) {
            // the shake listener runs only while music plays
            if (playing) mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
            else mSensorManager.unregisterListener(this);
        }
        for (Callback callback : mCallbacks) callback.onPlayStatusChanged(playing);
    }

    // 淡出: the volume ramps down over the last FADE_MS of the song and is full before them
    private final Runnable mFadeCallback = new Runnable() {
        @Override
        public void run() {
            // Ends the chain while paused or stopped; play() and seekTo start it again.
            if (!mPlayer.isPlaying()) return;
            int left = mPlayer.getDuration() - mPlayer.getCurrentPosition();
            float volume = Math.max(0f, Math.min(1f, left / (float) FADE_MS));
            mPlayer.setVolume(volume, volume);
            // Example: a 200000 ms song at 60000 ms leaves 140000, the volume clamps to 1 and the
            // next run waits 135000 ms, the start of the fade window; from there it runs every 250
            // ms, so with 2500 ms left the volume is 0.5.
            mHandler.postDelayed(this, left > FADE_MS ? left - FADE_MS : FADE_STEP_MS);
        }
    };

    public void startFadeOut() {
        // Removing first keeps a single chain; without it each play or seek would add another one.
        mHandler.removeCallbacks(mFadeCallback);
        mHandler.post(mFadeCallback);
    }

    public void clearCrossFadeCallbacks() {
        mHandler.removeCallbacks(mFadeCallback);
        // Puts the volume back to full in case a ramp had lowered it.
        mPlayer.setVolume(1f, 1f);
    }

    private final Runnable mSleepCallback = new Runnable() {
        @Override
        public void run() {
            // pause() does nothing when nothing plays, but the flag is still cleared and the event
            // still posted.
            pause();
            PreferenceManager.setSleepingTime(mContext, false);
            RxBus.getInstance().post(new SleepingTimeEvent());
        }
    };

    /**
     * With the sleeping time on, pauses after the stored number of minutes.
     */
    public void startSleepingTime() {
        mHandler.removeCallbacks(mSleepCallback);
        int minutes = PreferenceManager.getSleepingTimes(mContext);
        // Because the pending callback was removed first, each call restarts the countdown, and
        // with the flag off or no minutes it only cancels. Example: 30 minutes gives 1800000 ms;
        // the long literal keeps the product out of int range.
        if (PreferenceManager.isSleepingTime(mContext) && minutes > 0) {
            mHandler.postDelayed(mSleepCallback, minutes * 60000L);
        }
    }

    public void stopSleepingTime() {
        mHandler.removeCallbacks(mSleepCallback);
    }

    // 摇一摇切歌
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Vector length over standard gravity is about 1 at rest, so only a strong jerk passes
        // 2.5; for example (0, 0, 29.4) gives about 3.
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        // uptimeMillis does not follow wall-clock changes, so setting the clock cannot upset the
        // gap test.
        long now = SystemClock.uptimeMillis();
        // The preference is read only once a reading passes the force and gap tests.
        if (g > SHAKE_G && now - mLastShake > SHAKE_GAP_MS && PreferenceManager.isShakePhone(mContext)) {
            mLastShake = now;
            playNext();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
