/*
 * Drives the equalizer screen under Robolectric while one song plays from its album. The tests
 * check that presets, band bars, reverb, knobs, the on/off switch and the save, edit and delete
 * dialogs reach both the player's live audio effects and the song's stored equalizer. Each test
 * opens the screen with open() and acts on its public view fields. It then idles the main looper
 * with TestHost.idle() so posted work runs, and reads back the live effect through helper() or the
 * repository record through stored(). Calling open() again shows what was persisted, not what the
 * first screen still holds.
 */
package com.zalletia.music.ui.equalizer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.PresetReverb;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalletia.music.R;
import com.zalletia.music.TestHost;
import com.zalletia.music.data.model.Equalizer;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.model.Preset;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.music.MusicPlayerActivity;
import com.zalletia.music.ui.widget.KnobView;
import com.zalletia.music.ui.widget.VerticalSeekBar;
import com.zalletia.music.utils.EqualizerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    /**
     * Band centre frequencies in milliHertz, the unit the audiofx Equalizer uses, in the same
     * order as the five bars.
     */
    private static final int[] FREQUENCIES = {60000, 230000, 910000, 3600000, 14000000};

    /**
     * The one song added in setUp; its id keys the equalizer record that stored() reads.
     */
    private Song mSong;

    @Before
    public void setUp() {
        TestHost.setUp();
        TestHost.addSong("Song", "Artist", "Album", 200000, 100000);
        TestHost.startApp();
        List<Song> songs = AppRepository.getInstance().songs().toBlocking().first();
        mSong = songs.get(0);
        Player.getInstance().play(PlayList.fromAlbum("Album", songs), 0);
        TestHost.idle();
        // the fake audio effect answers getBand(frequency) only once told the bands
        android.media.audiofx.Equalizer fx = helper().getCurrentEqualizer();
        // Band i is registered for FREQUENCIES[i]. For example, a lookup of 910000 answers band 2,
        // the index the third bar and getBandLevel((short) 2) use.
        for (short i = 0; i < FREQUENCIES.length; i++) {
            fx.setParameter(new int[]{android.media.audiofx.Equalizer.PARAM_GET_BAND, FREQUENCIES[i]}, new short[]{i});
        }
    }

    /**
     * The effect helper held by the player singleton; tests read the live effects through it
     * rather than through the screen.
     */
    private static EqualizerHelper helper() {
        return Player.getInstance().getEqualizerHelper();
    }

    /**
     * Builds the screen through its whole start-up lifecycle, then idles so work posted while
     * starting has run before a test reads the controls.
     */
    private static EqualizerActivity open() {
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        TestHost.idle();
        return activity;
    }

    /**
     * Linear search over the spinner's presets by name; -1 when none has it, which tests use to
     * assert that a preset is gone.
     */
    private static int indexOf(EqualizerActivity activity, String name) {
        for (int i = 0; i < activity.mSpinnerEqualizer.getCount(); i++) {
            if (name.equals(((Preset) activity.mSpinnerEqualizer.getItemAtPosition(i)).getName())) return i;
        }
        return -1;
    }

    /**
     * Depth-first search of a view tree for the first EditText; returns null when the tree holds
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the song's equalizer record, keyed by the song id as a string; the first test takes an
     * id of 0 on the result to mean nothing has been stored.
     */
    private Equalizer stored() {
        return AppRepository.getInstance().getSongEqualizer(String.valueOf(mSong.getId())).toBlocking().first();
    }

    /** Taps save or edit, enters the name and confirms. */
    private static void named(View button, String name) {
        button.performClick();
        TestHost.idle();  // lets ButterKnife's click debouncing reset
        // The latest dialog must be the name prompt opened by the click above; a button that opens
        // no dialog would leave an older dialog, or null, here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
    }

    /**
     * Sends one touch 50 pixels from the view's centre at this angle, with y growing downward as
     * on screen: 0 degrees is right of centre, 90 below, 135 lower left and 270 straight above.
     * Half the width is used for both axes.
     */
    private static void touch(View view, int action, double degrees) {
        float centre = view.getWidth() / 2f;
        float x = centre + (float) (50 * Math.cos(Math.toRadians(degrees)));
        float y = centre + (float) (50 * Math.sin(Math.toRadians(degrees)));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void theFullPlayersButtonOpensTheStoredSystemPresets() {
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        TestHost.idle();
        player.findViewById(R.id.button_equalizer).performClick();
        // The intent the equalizer button started is built into the screen, so the screen gets the
        // same extras the player passes.
        Intent intent = shadowOf(player).getNextStartedActivity();
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class, intent).setup().get();
        TestHost.idle();

        int system = 0;
        for (int i = 0; i < activity.mSpinnerEqualizer.getCount(); i++) {
            if (((Preset) activity.mSpinnerEqualizer.getItemAtPosition(i)).isSystem()) system++;
        }
        // 23 presets carry the system flag; user presets would not add to this count.
        assertEquals(23, system);
        assertEquals(0, indexOf(activity, "Custom"));
        assertTrue(indexOf(activity, "Rock") > 0);
        Preset flat = (Preset) activity.mSpinnerEqualizer.getItemAtPosition(indexOf(activity, "Flat"));
        // Flat holds every bar at 16, the middle of the 0..32 range, which gives a band level of
        // 0.
        assertEquals(Arrays.asList(16, 16, 16, 16, 16), Arrays.asList(flat.getEq60Hz(), flat.getEq230Hz(),
                flat.getEq910Hz(), flat.getEq36Hz(), flat.getEq14Hz()));
        assertEquals("showing stores nothing", 0, stored().getId());
    }

    @Test
    public void aChosenPresetAndADraggedBarAreTheSongsOwnWhenReopened() {
        EqualizerActivity activity = open();

        activity.mSpinnerEqualizer.setSelection(indexOf(activity, "Rock"));
        TestHost.idle();

        // Rock's bar positions. Each gives a band level of (progress - 16) * 100 millibels, so 21
        // gives 500 and 15 gives -100.
        int[] rock = {21, 19, 15, 19, 21};
        VerticalSeekBar[] bars = {activity.mVsbHz60, activity.mVsbHz230, activity.mVsbHz910,
                activity.mVsbHz36, activity.mVsbHz14};
        for (int i = 0; i < rock.length; i++) {
            assertEquals(rock[i], bars[i].getProgress());
            assertEquals((rock[i] - 16) * 100, helper().getCurrentEqualizer().getBandLevel((short) i));
        }

        // a drag that ends a quarter from the top: 24 of 32
        float y = activity.mVsbHz60.getHeight() / 4f;
        long now = SystemClock.uptimeMillis();
        // A press and a release at the same point set the bar with no move events between them.
        activity.mVsbHz60.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        activity.mVsbHz60.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
        TestHost.idle();

        // The reopened screen still has Rock selected, with the 60 Hz bar at 24 and the others at
        // Rock's values. So a drag changes the song's own bars without switching the preset.
        EqualizerActivity again = open();
        assertEquals("Rock", ((Preset) again.mSpinnerEqualizer.getSelectedItem()).getName());
        assertEquals(24, again.mVsbHz60.getProgress());
        assertEquals(19, again.mVsbHz230.getProgress());
    }

    @Test
    public void reverbNamesMapToPresetReverbByMeaning() {
        EqualizerActivity activity = open();

        activity.mSpinnerReverberation.setSelection(1);  // "Large Hall"
        TestHost.idle();

        // The reverb is read after idling, so the spinner's change has reached the live effect.
        assertEquals(PresetReverb.PRESET_LARGEHALL, helper().getCurrentReverb().getPreset());
    }

    @Test
    public void turningTheBassKnobSetsTheBassBoostStrength() {
        EqualizerActivity activity = open();

        // from the knob's start (135 degrees) a quarter and an eighth turn on: 135 of 270 degrees
        touch(activity.mKvMb, MotionEvent.ACTION_DOWN, 135);
        // Nine moves of 15 degrees, from 150 to 270 inclusive, carry the touch from the start at
        // 135 to straight above the centre.
        for (int degrees = 150; degrees <= 270; degrees += 15) {
            touch(activity.mKvMb, MotionEvent.ACTION_MOVE, degrees);
        }
        touch(activity.mKvMb, MotionEvent.ACTION_UP, 270);

        // Bass boost strength runs 0..1000, so 135 of 270 degrees is half, 500. The delta of 1
        // allows for rounding, and the same value must show on the knob and in the stored record.
        assertEquals(500, helper().getCurrentBassBoost().getRoundedStrength(), 1);
        assertEquals(500, activity.mKvMb.getProgress(), 1);
        assertEquals(500, stored().getBassBoost(), 1);

        // a knob made in code has no pointer image and still draws
        KnobView knob = new KnobView(activity);
        knob.setRotateDrawableResource(R.drawable.equalizer_knob_dial);
        knob.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void savingAddsAPresetAndStoresTheSongsEqualizer() {
        EqualizerActivity activity = open();
        // The controls are set directly, not by touch; saving must pick up these values, the
        // virtualizer knob's 400 included.
        activity.mVsbHz910.setProgress(30);
        activity.mKvVz.setProgress(400);

        // One save both adds a user preset named Mine and writes the song's equalizer under that
        // name.
        named(activity.mTvSave, "Mine");

        EqualizerActivity again = open();
        Preset mine = (Preset) again.mSpinnerEqualizer.getItemAtPosition(indexOf(again, "Mine"));
        assertEquals(30, mine.getEq910Hz());
        assertFalse(mine.isSystem());
        assertEquals(30, again.mVsbHz910.getProgress());
        Equalizer stored = stored();
        assertEquals("Mine", stored.getName());
        assertEquals(30, stored.getEq910Hz());
        assertEquals(400, stored.getVirtualizer());
    }

    @Test
    public void onlyAUserPresetCanBeDeleted() {
        EqualizerActivity activity = open();
        activity.mTvEdit.performClick();  // "Custom", a system preset
        TestHost.idle();
        // A null dialog means editing a system preset opens nothing; no dialog has been shown yet
        // in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // After saving, the new preset is the selected one, so the edit button below acts on it.
        named(activity.mTvSave, "Gone");
        assertEquals("Gone", ((Preset) activity.mSpinnerEqualizer.getSelectedItem()).getName());
        activity.mTvEdit.performClick();
        TestHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle();

        assertEquals(-1, indexOf(activity, "Gone"));
        assertEquals(-1, indexOf(open(), "Gone"));
    }

    @Test
    public void editingStoresTheControlsUnderTheNewNameAndARefusedNameGoes() {
        EqualizerActivity activity = open();
        named(activity.mTvSave, "Mine");
        // The bar changes after Mine is saved, so only an edit that writes the current controls
        // can carry 5 into the renamed preset.
        activity.mVsbHz60.setProgress(5);

        named(activity.mTvEdit, "Ours");
        assertEquals(5, ((Preset) open().mSpinnerEqualizer.getSelectedItem()).getEq60Hz());
        assertEquals("Ours", stored().getName());
        assertEquals(5, stored().getEq60Hz());

        // A rename to a system preset's name is refused, and the selection stays Ours.
        named(activity.mTvEdit, "Rock");
        assertEquals("Ours", ((Preset) activity.mSpinnerEqualizer.getSelectedItem()).getName());
    }

    @Test
    public void theSwitchIsStoredAndTurnsTheEffectsOff() {
        // Turning the switch on stores it. The next line switches the effects off directly, so the
        // replay below can only turn them on again from the stored record.
        open().mScStatus.setChecked(true);
        TestHost.idle();
        helper().setEnabled(false);

        // the home strip applies the song's stored equalizer when the song starts
        Player.getInstance().play(PlayList.fromAlbum("Album", Arrays.asList(mSong)), 0);
        TestHost.idle();
        // Enabled again shows that the stored switch state was applied, not the helper's last
        // state.
        assertTrue(helper().getCurrentEqualizer().getEnabled());

        EqualizerActivity activity = open();
        assertTrue(activity.mScStatus.isChecked());

        activity.mScStatus.setChecked(false);
        TestHost.idle();

        // Unchecking turns the live equalizer off and sets the status text to the off string.
        assertFalse(helper().getCurrentEqualizer().getEnabled());
        assertEquals(activity.getString(R.string.equalizer_off), activity.mTvStatus.getText().toString());
    }
}
