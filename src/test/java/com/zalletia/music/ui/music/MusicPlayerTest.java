/*
 * Starts the app with two songs and keeps the activity controller so the main screen can be paused
 * and resumed. The tests check the home strip, the mini player inside fl_content, and the full
 * player it opens against Player, the preferences, the repository and the media store. A
 * Robolectric shadow of AdsView counts interstitial requests. A Resources subclass installed as a
 * skin decides which images the strip shows after a skin change. Each click is followed by looper
 * idling so the Player singleton and the views have caught up before they are read.
 */
package com.zalletia.music.ui.music;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zalletia.music.AdsView;
import com.zalletia.music.R;
import com.zalletia.music.TestHost;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.data.source.PreferenceManager;
import com.zalletia.music.player.PlayMode;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.main.MainActivity;
import com.zalletia.music.ui.skin.SkinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home strip and the full player it opens, as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicPlayerTest.CountingAds.class, instrumentedPackages = "com.zalletia.music.AdsView")
public class MusicPlayerTest {

    /** Counts the interstitials the ad service is asked for. */
    @Implements(AdsView.class)
    public static class CountingAds {
        /**
         * Static, so it carries over between tests; a test that reads it must reset it first.
         */
        static int shown;

        @Implementation
        public static void showInterstitial(Context context) {
            // Replaces the real call, so only the count changes.
            shown++;
        }
    }

    private Context context;
    /**
     * Kept so a test can pause and resume the main screen around another activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The home strip's container; mini-player views are looked up inside it.
     */
    private View mini;

    @Before
    public void setUp() {
        TestHost.setUp();
        TestHost.addSong("Morning", "Alice", "First Light", 180000, 3000000);
        TestHost.addSong("Night", "Bob", "Late", 200000, 3000000);
        context = RuntimeEnvironment.getApplication();
        controller = TestHost.startAppController();
        main = controller.get();
        mini = main.findViewById(R.id.fl_content);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestHost.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int imageRes(View root, int id) {
        // The resource id the shown drawable was created from, which tells one skin's image from
        // another.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void miniPlayerShowsThePlayingSongAndItsToggleFlips() {
        // The first song is loaded but not playing at start, so the first toggle starts it.
        assertEquals("Morning", text(mini, R.id.text_view_name));
        assertEquals("Alice", text(mini, R.id.text_view_artist));

        click(mini, R.id.button_play_toggle);
        assertTrue(Player.getInstance().isPlaying());
        assertEquals(R.drawable.skin_ic_home_pause, imageRes(mini, R.id.button_play_toggle));

        click(mini, R.id.button_play_toggle);
        assertFalse(Player.getInstance().isPlaying());
        assertEquals(R.drawable.skin_ic_home_play, imageRes(mini, R.id.button_play_toggle));

        // a page hands over a list
        Player.getInstance().play(Player.getInstance().getPlayList(), 1);
        TestHost.idle();
        assertEquals("Night", text(mini, R.id.text_view_name));
        // Handing over index 1 switches the strip to Night and to the pause icon without a toggle.
        assertEquals(R.drawable.skin_ic_home_pause, imageRes(mini, R.id.button_play_toggle));
    }

    @Test
    public void everyThirdTapOnTheMiniPlayerShowsAnInterstitial() {
        CountingAds.shown = 0;
        // Each tap on the strip's content raises the stored ad count, which reaches 4.
        for (int i = 0; i < 4; i++) {
            click(mini, R.id.ll_content);
        }
        assertEquals(4, context.getSharedPreferences("ads", Context.MODE_PRIVATE).getInt("count", 0));
        // Counts 1 and 4 ask for an interstitial and counts 2 and 3 do not, so one in every three
        // taps from the first.
        assertEquals("the first and the fourth tap", 2, CountingAds.shown);
    }

    /** A skin package whose play icon and cover are two of the app's own images. */
    private static class SkinResources extends Resources {
        /**
         * Shares the app's assets, metrics and configuration, so only the identifier lookup
         * differs.
         */
        SkinResources(Resources app) {
            super(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration());
        }

        @Override
        public int getIdentifier(String name, String type, String packageName) {
            // Each of the three skin names maps to a different app image. Any other name answers
            // 0, the value getIdentifier gives for no match.
            return name.equals("skin_ic_home_play") ? R.drawable.skins_ic_check
                    : name.equals("skin_ic_home_pause") ? R.drawable.playback_ic_next
                    : name.equals("skin_default_record_album") ? R.drawable.music_skin_default : 0;
        }
    }

    @Test
    public void aSkinChosenOnTheSkinsScreenShowsInTheMiniPlayerOnReturn() {
        // Installed under a skin package name so the skins screen lists it after the built-in
        // themes.
        TestHost.installSkin("com.music.skin.green", new SkinResources(context.getResources()));

        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_item_skin));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Main is paused while the skins screen is in front and resumed afterwards; the strip
        // shows the skin after the resume.
        controller.pause();
        SkinActivity skins = Robolectric.buildActivity(SkinActivity.class, intent).setup().get();
        TestHost.idle();
        // The installed skin's row comes after one row per built-in theme, so its position equals
        // the theme count.
        int position = context.getResources().getStringArray(R.array.themeList).length;
        ((SuperRecyclerView) skins.findViewById(R.id.act_skin_recyclerView)).getRecyclerView()
                .findViewHolderForAdapterPosition(position).itemView.performClick();
        TestHost.idle();
        controller.resume();
        TestHost.idle();

        // After the return, the play icon and the album cover both come from the skin's resources.
        assertEquals(R.drawable.skins_ic_check, imageRes(mini, R.id.button_play_toggle));
        assertEquals(R.drawable.music_skin_default, imageRes(mini, R.id.image_view_album));
    }

    @Test
    public void fullPlayerControlsActOnPlayerRepositoryAndMediaStore() {
        // The strip tap starts the full player; its intent is built into an activity below.
        click(mini, R.id.ll_content);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), intent.getComponent().getClassName());
        View full = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        TestHost.idle();
        assertEquals("Morning", text(full, R.id.text_view_name));
        // A duration of 180000 ms shows as 03:00.
        assertEquals("03:00", text(full, R.id.text_view_duration));

        click(full, R.id.button_play_next);
        Song night = Player.getInstance().getPlayingSong();
        assertEquals("Night", night.getDisplayName());
        // The play list is stored as JSON in the preferences with the new playing index, 1.
        assertEquals("saved for the next start", 1,
                new Gson().fromJson(PreferenceManager.getPlayList(context), PlayList.class).getPlayingIndex());
        assertTrue(Player.getInstance().isPlaying());
        assertEquals("Night", text(full, R.id.text_view_name));
        assertEquals("Night", text(mini, R.id.text_view_name));

        click(full, R.id.button_play_mode_toggle);
        // One tap on the mode button stores SINGLE and labels the button Single loop.
        assertEquals(PlayMode.SINGLE, PreferenceManager.getPlayMode(context));
        assertEquals("Single loop", text(full, R.id.button_play_mode_toggle));

        click(full, R.id.button_favorite_toggle);
        assertEquals(R.drawable.playback_ic_favorite_yes, imageRes(full, R.id.button_favorite_toggle));
        boolean stored = false;
        // Favourite state is checked in the repository, not only on the icon.
        for (Song song : AppRepository.getInstance().songs().toBlocking().first()) {
            if (song.getId() == night.getId()) stored = song.isFavorite();
        }
        assertTrue("favourite stored", stored);

        click(full, R.id.button_ring);
        Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(night.getId()));
        // Setting the ringtone writes the song's content URI, the external audio URI with its id
        // appended, to the RINGTONE setting, and sets IS_RINGTONE to 1 on its media store row.
        assertEquals(uri.toString(), Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Audio.Media.IS_RINGTONE}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
        }
    }
}
