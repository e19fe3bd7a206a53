/*
 * Drives the Player singleton through the Robolectric main looper. Songs come from
 * TestHost.addSong, so the shadow media player knows their durations, and idleFor moves the looper
 * clock so completions, timers and fade callbacks fire without real waiting. Settings are switched
 * through PreferenceManager while the player runs, and stored state is read back through
 * AppRepository.
 */
package com.zalletia.music.player;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalletia.music.TestHost;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.data.source.PreferenceManager;
import com.zalletia.music.receiver.PhoneStateReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private Context context;
    private Player player;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        TestHost.setUp();
        context = RuntimeEnvironment.getApplication();
        // the accelerometer must exist before the player looks it up
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        player = Player.getInstance();
    }

    private static Song song(String title, int durationMs) {
        Song song = new Song();
        // The id is the media store row's, and the same call registers the duration the shadow
        // player reports.
        song.setId(TestHost.addSong(title, "Artist", "Album", durationMs, 1000));
        song.setDisplayName(title + ".mp3");
        song.setDuration(durationMs);
        // Must equal the file path addSong created, since the shadow's media info is keyed by it.
        song.setPath(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                title + ".mp3").getPath());
        return song;
    }

    private static PlayList list(Song... songs) {
        return PlayList.fromAlbum("test", Arrays.asList(songs));
    }

    private static void idleFor(long ms) {
        // Runs every main-looper task due within the next ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reads the private MediaPlayer by reflection; its left channel stands for the fade level.
     */
    private float volume() throws Exception {
        Field field = Player.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer shadow = shadowOf((MediaPlayer) field.get(player));
        return shadow.getLeftVolume();
    }

    @Test
    public void completionFollowsPlayModeAndRecordsPlayedSongs() {
        Song a = song("A", 1000), b = song("B", 1000);
        PlayList list = list(a, b);

        player.setPlayMode(PlayMode.LIST);
        // Index 1 starts at B. After 1100 ms the 1000 ms song has ended, and LIST mode has no next
        // song.
        player.play(list, 1);
        idleFor(1100);
        assertFalse("in order: stops after the last song", player.isPlaying());
        assertEquals(b, player.getPlayingSong());

        player.setPlayMode(PlayMode.LOOP);
        // Resumes B, which in LOOP mode wraps to A when it ends.
        player.play();
        idleFor(1100);
        assertTrue(player.isPlaying());
        assertEquals("list loop wraps", a, player.getPlayingSong());

        player.setPlayMode(PlayMode.SINGLE);
        // The mode changed while A was playing, so A's end replays A.
        idleFor(1100);
        assertTrue(player.isPlaying());
        assertEquals("single loop repeats", a, player.getPlayingSong());

        // Waits for the io tasks that store play times before the repository is read.
        TestHost.idle();
        for (Song stored : AppRepository.getInstance().songs().toBlocking().first()) {
            assertTrue(stored.getDisplayName(), stored.getLastPlayedTime() > 0);
        }
        assertTrue(PreferenceManager.getPlayList(context).contains("A.mp3"));

        // From A, the first song, previous wraps to B, the last.
        player.playLast();
        assertEquals("previous wraps", b, player.getPlayingSong());
    }

    @Test
    public void stoppedSleepTimerDoesNotPause() {
        PreferenceManager.setSleepingTime(context, true);
        PreferenceManager.setSleepingTimes(context, 1);
        player.play(list(song("Long", 600000)), 0);

        player.startSleepingTime();
        player.stopSleepingTime();
        // Still playing after 61 s of looper time shows that the stopped timer posted no pause in
        // that span.
        idleFor(61000);
        assertTrue(player.isPlaying());
    }

    @Test
    public void fadeOutRampsSeekingBackRestoresAndClearStops() throws Exception {
        PreferenceManager.setFadeOut(context, true);
        player.play(list(song("Short", 10000)), 0);
        idleFor(4000);
        assertEquals(1f, volume(), 0.001f);
        idleFor(3000);
        // At 7 s, 3 s remain of a 5 s fade; a straight ramp would give 0.6, inside the window.
        assertTrue("3 s left of 5 s fade: " + volume(), volume() > 0.3f && volume() < 0.8f);

        // With 9 s left, the song is outside the fade window, so the volume returns to 1.
        player.seekTo(1000);
        idleFor(100);
        assertEquals("out of the fade again", 1f, volume(), 0.001f);
        // About 7.6 s into the song (1 + 0.1 + 6.5), 2.4 s remain, well into the fade.
        idleFor(6500);
        assertTrue(volume() < 0.8f);

        // Clearing restores full volume at once and drops the pending ramp steps.
        player.clearCrossFadeCallbacks();
        assertEquals(1f, volume(), 0.001f);
        idleFor(2000);
        assertEquals("no callbacks left", 1f, volume(), 0.001f);
    }

    @Test
    public void aShakeSkipsToTheNextSongWhenTheBoxIsOn() {
        Song a = song("A", 600000), b = song("B", 600000);
        player.play(list(a, b), 0);
        idleFor(2000);
        // 30 on the x axis is the acceleration sent as a shake.
        SensorEvent shake = SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{30f, 0f, 0f}).build();

        sensors.sendSensorEventToListeners(shake);
        assertEquals("box off", a, player.getPlayingSong());
        // Turning the setting on while playing takes effect on the very next event.
        PreferenceManager.setShakePhone(context, true);
        sensors.sendSensorEventToListeners(shake);
        assertEquals(b, player.getPlayingSong());

        player.pause();
        assertFalse("no sensor while paused", sensors.hasListener(player));
    }

    @Test
    public void ringingCallPausesAndIdleResumes() {
        player.play(list(song("Call", 600000)), 0);
        // The broadcast leads to a PhoneStateListener being registered with the telephony service,
        // and idle lets that finish before the listener is read.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        TestHost.idle();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        PhoneStateListener listener = shadowOf(telephony).getListener();

        // The shadow calls the listener synchronously, so the player state can be asserted right
        // away.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(player.isPlaying());

        // a later broadcast keeps the one listener, and onDestroy stops it
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        TestHost.idle();
        assertSame(listener, shadowOf(telephony).getListener());
        // A fresh receiver's onDestroy stops the listener the broadcast registered, so that
        // listener is held outside any one receiver object.
        new PhoneStateReceiver().onDestroy();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(player.isPlaying());
    }
}
