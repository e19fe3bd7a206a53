/*
 * Robolectric tests drive the scan, settings and sleep-timer screens through their views and check
 * the results in stored preferences, the song repository, RxBus and the player. Before each test,
 * setUp seeds four songs through TestHost. After each action, the helpers call TestHost.idle
 * before anything is asserted. started must follow the click that launches a screen: it reads the
 * intent the previous activity recorded and builds the next screen from it. Several steps rebuild
 * an activity to show that choices made earlier were read back from preferences.
 */
package com.zalletia.music.ui.scan;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalletia.music.R;
import com.zalletia.music.RxBus;
import com.zalletia.music.TestHost;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.data.source.PreferenceManager;
import com.zalletia.music.event.ScanSuccessEvent;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.main.HomeFragment;
import com.zalletia.music.ui.main.MainActivity;
import com.zalletia.music.ui.settings.SettingsActivity;
import com.zalletia.music.ui.settings.SleepingTimeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan, settings and sleep-timer screens, reached from the home tiles and menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanSettingsTest {

    @Before
    public void setUp() {
        TestHost.setUp();
        // "Long" passes both limits; "Short" fails the 60 s one, the two small files the 50 KB one
        TestHost.addSong("Long", "A", "B", 1200000, 100000);
        TestHost.addSong("Short", "A", "B", 30000, 100000);
        TestHost.addSong("Small1", "A", "B", 120000, 10000);
        TestHost.addSong("Small2", "A", "B", 120000, 49999);
    }

    /**
     * Returns the screen that from launched last. It reads the next recorded intent, checks the
     * intent's target class, and builds cls with that same intent so any extras reach it. If
     * nothing was started, the intent is null and the getComponent call throws.
     */
    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        TestHost.idle();
        // Each call consumes one queued intent, so a launch made earlier by the same activity has
        // to be drained first, as the tests do after startApp.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestHost.idle();
        return activity;
    }

    /**
     * Idling after the click lets work posted by the click handler run before the caller asserts.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestHost.idle();
    }

    /**
     * The scan button is also read through this helper, which works because Android's button
     * classes extend TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Blocks on the first list emitted by the repository's songs(), so the titles reflect what the
     * last scan stored.
     */
    private static List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        for (Song song : AppRepository.getInstance().songs().toBlocking().first()) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /**
     * Builds a fresh scan screen, ticks the limit box given by id, and runs the scan to its end.
     * box is cb_time for the duration limit in both callers.
     */
    private static ScanActivity scan(int box) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ((CheckBox) scan.findViewById(box)).setChecked(true);
        scan.findViewById(R.id.acb_scan).performClick();
        // The check comes before idling: the spinner has to be running right after the click,
        // while the scan's work is still pending.
        assertNotNull("spins while scanning", scan.findViewById(R.id.iv_scan_progress).getAnimation());
        TestHost.idle();
        // After idling the animation is cleared. The broken-provider test relies on this also
        // happening when the scan fails.
        assertNull(scan.findViewById(R.id.iv_scan_progress).getAnimation());
        return scan;
    }

    @Test
    public void scanTileSkipsShortSongsThenTheButtonCloses() {
        MainActivity main = TestHost.startApp();
        // Discards any intent queued at start-up, so that started below reads the one from the
        // tile click.
        shadowOf(main).getNextStartedActivity();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                RecyclerView tiles = fragment.getView().findViewById(R.id.recycler_view);
                // Position 5 is the tile that opens ScanActivity. Scrolling first makes the list
                // bind a holder there, since findViewHolderForAdapterPosition gives null for an
                // unbound position.
                tiles.scrollToPosition(5);
                TestHost.idle();
                tiles.findViewHolderForAdapterPosition(5).itemView.performClick();
            }
        }
        started(main, ScanActivity.class);

        List<Object> events = new ArrayList<>();
        // The subscription opens just before the scan and closes right after it, so events holds
        // only what the scan posted on RxBus.
        Subscription subscription = RxBus.getInstance().toObservable().subscribe(events::add);
        ScanActivity scan = scan(R.id.cb_time);
        subscription.unsubscribe();
        // Only Short, at 30000 ms, is under 60 s. Long (1200000 ms), Small1 and Small2 (120000 ms)
        // pass, and the size box is off, so 3 songs remain.
        assertEquals("3 songs", text(scan, R.id.tv_scan_result));
        assertFalse(storedTitles().contains("Short"));
        assertTrue("kept for the next start",
                PreferenceManager.isScanLimitDuration(scan) && !PreferenceManager.isScanLimitSize(scan));
        assertTrue(events.stream().anyMatch(e -> e instanceof ScanSuccessEvent));
        // The button that started the scan closes the screen once the scan is done, so isFinishing
        // turns true only after the second click.
        assertFalse(scan.isFinishing());
        tap(scan, R.id.acb_scan);
        assertTrue(scan.isFinishing());
    }

    /** A media store stand-in whose queries fail. */
    public static class BrokenMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query throws, so a scan that reads the media store fails.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { throw new IllegalStateException("broken"); }
        /**
         * The remaining overrides only make the class concrete, since ContentProvider declares
         * them abstract.
         */
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void failedScanStopsSpinningAndAllowsAnotherTry() {
        // "media" is the authority of MediaStore content URIs, so the scan's queries reach this
        // provider.
        Robolectric.setupContentProvider(BrokenMediaStore.class, "media");
        ScanActivity scan = scan(R.id.cb_time);
        // After the failure the button is enabled and labelled Scan again, so another scan can be
        // started.
        assertTrue(scan.findViewById(R.id.acb_scan).isEnabled());
        assertEquals("Scan", text(scan, R.id.acb_scan));
    }

    @Test
    public void settingsMenuStoresTheBoxes() {
        MainActivity main = TestHost.startApp();
        shadowOf(main).getNextStartedActivity();
        // clickMenuItem's result is asserted, so a missing menu item fails here and not later in
        // started.
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_item_setting));
        SettingsActivity settings = started(main, SettingsActivity.class);

        // Each tap writes its preference at once, and the second fade tap turns fade back off.
        tap(settings, R.id.cb_fade);
        tap(settings, R.id.cb_shake);
        assertTrue(PreferenceManager.isFadeOut(settings));
        assertTrue(PreferenceManager.isShakePhone(settings));
        tap(settings, R.id.cb_fade);
        assertFalse(PreferenceManager.isFadeOut(settings));

        // A new activity reads the boxes back from preferences: fade is off after two taps and
        // shake is on after one.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_fade)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_shake)).isChecked());
        tap(again, R.id.tv_sleeping_time);
        started(again, SleepingTimeActivity.class);
    }

    /**
     * Taps the manual row, fills the dialog's minutes field and confirms. getLatestDialog returns
     * the dialog that the tap just showed.
     */
    private static void enterMinutes(SleepingTimeActivity activity, String minutes) {
        tap(activity, R.id.ll_manual_modification);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.scan_et_minutes)).setText(minutes);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void sleepTimerChoicesManualEntryAndPauseWhenTimeIsUp() {
        TestHost.startApp();
        // Playback has to be running, so that the timer later has something to pause.
        assertTrue(Player.getInstance().play());
        SleepingTimeActivity sleeping = Robolectric.buildActivity(SleepingTimeActivity.class).setup().get();
        tap(sleeping, R.id.sc_sleeping);
        tap(sleeping, R.id.cb_10);
        // Checking cb_20 clears cb_10, so the boxes act as a single choice and 20 minutes is
        // stored.
        tap(sleeping, R.id.cb_20);
        assertFalse(checked(sleeping, R.id.cb_10));
        assertTrue(checked(sleeping, R.id.cb_20));
        assertEquals(20, PreferenceManager.getSleepingTimes(sleeping));

        // A manual entry overrides the boxes: 45 is stored and shown, and cb_20 is cleared.
        enterMinutes(sleeping, "45");
        assertEquals(45, PreferenceManager.getSleepingTimes(sleeping));
        assertEquals("45 minutes", text(sleeping, R.id.tv_manual_minutes));
        assertFalse(checked(sleeping, R.id.cb_20));
        // An empty entry is ignored and leaves 45 stored.
        enterMinutes(sleeping, "");
        assertEquals(45, PreferenceManager.getSleepingTimes(sleeping));

        tap(sleeping, R.id.cb_10);
        assertTrue(Player.getInstance().isPlaying());
        // The timer runs on the main looper's clock, so advancing that clock ten minutes lets the
        // 10 minute choice fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        TestHost.idle();
        assertFalse(Player.getInstance().isPlaying());
        // the SleepingTimeEvent reloads the screen; the next change of the box still counts
        assertFalse(checked(sleeping, R.id.sc_sleeping));
        assertTrue(checked(sleeping, R.id.cb_10));
        // Unchecking the box that stayed checked after the reload stores 0.
        tap(sleeping, R.id.cb_10);
        assertEquals(0, PreferenceManager.getSleepingTimes(sleeping));
    }
}
