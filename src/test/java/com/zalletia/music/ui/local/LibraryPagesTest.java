/*
 * Fills the media store with a few songs, genres or folders through TestHost, then starts the app
 * or a library activity and reads the shown rows back as text. The tests check sorting, counts,
 * empty texts and where a tap leads. Main pages are switched by pager position as a home tile
 * would: 1 songs, 2 artists, 3 albums, 4 playlists and 5 the shared details page. Genres and
 * folders run as separate activities, and the intents they start are built into
 * DetailsPlaylistActivity. Each step idles the looper so loads and clicks finish before rows are
 * read.
 */
package com.zalletia.music.ui.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zalletia.music.R;
import com.zalletia.music.TestHost;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.details.DetailsPlaylistActivity;
import com.zalletia.music.ui.details.PlayListDetailsFragment;
import com.zalletia.music.ui.local.album.AlbumsFragment;
import com.zalletia.music.ui.local.all.AllLocalMusicFragment;
import com.zalletia.music.ui.local.artist.ArtistsFragment;
import com.zalletia.music.ui.local.folder.FolderActivity;
import com.zalletia.music.ui.local.genre.GenresActivity;
import com.zalletia.music.ui.main.MainActivity;
import com.zalletia.music.ui.playlist.PlayListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library pages as the app shows them: songs, artists, albums, playlists, details, genres and
 * folders, each filled from the media store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPagesTest {
    /**
     * Set by startWithSongs or by the test itself; page() and fragmentView() read it, so it must
     * be set first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestHost.setUp();
    }

    /**
     * Three songs by two artists on three albums, added before startApp so the first loads see
     * them; by title they sort Evening, Morning, Noon.
     */
    private void startWithSongs() {
        TestHost.addSong("Morning", "Alice", "First Light", 180000, 3000000);
        TestHost.addSong("Noon", "Alice", "Second Wind", 190000, 3000000);
        TestHost.addSong("Evening", "Bob", "Dusk", 200000, 3000000);
        main = TestHost.startApp();
    }

    /** Switches to the page as a home tile does and returns the view of its fragment. */
    private View page(int position, Class<? extends Fragment> type) {
        main.onChangeViewPagerItem(position);
        TestHost.idle();
        return fragmentView(type);
    }

    /**
     * Returns the view of the first attached fragment of this type, or null when none is attached;
     * the details page is read this way after a tap switches to it.
     */
    private View fragmentView(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private int currentPage() {
        return ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /** The texts of the rows' views with this id, in list order (the footer has none). */
    private static List<String> texts(View root, int textId) {
        // The footer row has no view with this id and is skipped. Each row must be laid out for
        // findViewHolderForAdapterPosition to return its holder.
        RecyclerView list = root.findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static List<String> titles(View root) {
        return texts(root, R.id.pages_text_title);
    }

    /**
     * Clicks the item view at this adapter position, then idles so the playback or page switch it
     * causes has happened.
     */
    private static void tap(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestHost.idle();
    }

    /**
     * Null means the empty text is hidden, which a filled list must give.
     */
    private static String emptyText(View root) {
        TextView empty = root.findViewById(R.id.text_view_empty);
        return empty.getVisibility() == View.VISIBLE ? empty.getText().toString() : null;
    }

    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void songTapPlaysAllSongsFromItAndLandsInRecentlyPlayed() {
        startWithSongs();
        View playLists = page(4, PlayListFragment.class);
        // The playlists page shows three built-in lists even before anything is played; Recently
        // played starts at 0 songs.
        assertEquals(Arrays.asList("Recently played", "Recently added", "Favourite"), titles(playLists));
        assertEquals("0 songs", texts(playLists, R.id.pages_text_summary).get(0));
        // Back returns to home before the next page switch.
        main.onBackPressed();

        View songs = page(1, AllLocalMusicFragment.class);
        // Songs are ordered by title, not by the order they were added.
        assertEquals(Arrays.asList("Evening", "Morning", "Noon"), titles(songs));
        assertEquals(null, emptyText(songs));

        // Row 1 is Morning. Tapping it plays the whole songs list from there, so the play list
        // holds all 3.
        tap(songs, 1);
        assertEquals("Morning", Player.getInstance().getPlayingSong().getTitle());
        assertEquals(3, Player.getInstance().getPlayList().getItemCount());

        // shown again, the page has the song played since
        main.onBackPressed();
        page(4, PlayListFragment.class);
        // The view captured earlier is read again, so the fragment's view has been refreshed:
        // Recently played now has 1, Recently added all 3, Favourite 0.
        assertEquals(Arrays.asList("1 songs", "3 songs", "0 songs"), texts(playLists, R.id.pages_text_summary));
        tap(playLists, 0);
        // Tapping a playlist moves the pager to the details page, 5, titled with the list's name.
        assertEquals(5, currentPage());
        assertEquals("Recently played", title(main));
        assertEquals(Arrays.asList("Morning"), titles(fragmentView(PlayListDetailsFragment.class)));
    }

    @Test
    public void artistTapShowsTheArtistsSongsAndBackClearsThem() {
        startWithSongs();
        View artists = page(2, ArtistsFragment.class);
        assertEquals(Arrays.asList("Alice", "Bob"), texts(artists, R.id.text_view_artist));
        // Each artist's summary counts their songs, with no singular form.
        assertEquals(Arrays.asList("2 songs", "1 songs"), texts(artists, R.id.text_view_song));

        tap(artists, 0);
        View details = fragmentView(PlayListDetailsFragment.class);
        assertEquals(5, currentPage());
        assertEquals("Alice", title(main));
        assertEquals(Arrays.asList("Morning", "Noon"), titles(details));

        // a tap plays the shown list, not all songs
        tap(details, 1);
        assertEquals("Noon", Player.getInstance().getPlayingSong().getTitle());
        // Two items: the list played is the artist's songs shown on the details page, not the
        // whole library.
        assertEquals(2, Player.getInstance().getPlayList().getItemCount());

        main.onBackPressed();
        TestHost.idle();
        assertEquals(2, currentPage());
        // Back from details returns to the artists page, 2, not to home, and empties the details
        // list.
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void albumTapShowsTheAlbumsSongs() {
        startWithSongs();
        View albums = page(3, AlbumsFragment.class);
        assertEquals(Arrays.asList("Dusk", "First Light", "Second Wind"), titles(albums));
        // An album summary joins artist and count with a middle dot; row 1 is First Light with its
        // one song.
        assertEquals("Alice · 1 songs", texts(albums, R.id.pages_text_summary).get(1));

        tap(albums, 1);
        assertEquals(5, currentPage());
        assertEquals("First Light", title(main));
        assertEquals(Arrays.asList("Morning"), titles(fragmentView(PlayListDetailsFragment.class)));
    }

    @Test
    public void emptyLibraryShowsTheEmptyTexts() {
        // No songs are added, so every list is empty. The genres screen is an activity of its own,
        // read through its pages_content view.
        main = TestHost.startApp();
        assertEquals("No songs", emptyText(page(1, AllLocalMusicFragment.class)));
        assertEquals("No artists", emptyText(page(2, ArtistsFragment.class)));

        GenresActivity genres = Robolectric.buildActivity(GenresActivity.class).setup().get();
        TestHost.idle();
        assertEquals("No genres", emptyText(genres.findViewById(R.id.pages_content)));
    }

    @Test
    public void withoutAMediaStoreTheAppStartsAndThePagesShowTheirEmptyTexts() {
        // no media store (storage unavailable): every query gives a null cursor
        ShadowContentResolver.registerProviderInternal("media", null);
        // Starting must survive null cursors; the pages checked then show an empty text instead of
        // rows.
        main = TestHost.startApp();
        assertEquals("No artists", emptyText(page(2, ArtistsFragment.class)));

        GenresActivity genres = Robolectric.buildActivity(GenresActivity.class).setup().get();
        TestHost.idle();
        assertEquals("No genres", emptyText(genres.findViewById(R.id.pages_content)));
    }

    @Test
    public void genreTapOpensTheGenresSongsAndSpaceGoesBack() {
        // addSong returns the song's id, which addGenre takes to put songs into a genre.
        int morning = TestHost.addSong("Morning", "Alice", "First Light", 180000, 3000000);
        int noon = TestHost.addSong("Noon", "Alice", "Second Wind", 190000, 3000000);
        int evening = TestHost.addSong("Evening", "Bob", "Dusk", 200000, 3000000);
        TestHost.addGenre("Rock", morning, evening);
        TestHost.addGenre("Jazz", noon);
        main = TestHost.startApp();

        GenresActivity genres = Robolectric.buildActivity(GenresActivity.class).setup().get();
        TestHost.idle();
        View list = genres.findViewById(R.id.pages_content);
        // Genres sort by name, so Rock is row 1 even though it was added first.
        assertEquals(Arrays.asList("Jazz", "Rock"), texts(list, R.id.text_view_genre));
        tap(list, 1);

        // The genre screen opens details by starting an activity rather than switching a pager, so
        // the intent is built into its own activity.
        Intent intent = shadowOf(genres).getNextStartedActivity();
        assertEquals(DetailsPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        DetailsPlaylistActivity details = Robolectric.buildActivity(DetailsPlaylistActivity.class, intent).setup().get();
        TestHost.idle();
        assertEquals("Rock", title(details));
        // The Rock genre holds Evening and Morning, shown sorted by title.
        assertEquals(Arrays.asList("Evening", "Morning"), titles(details.findViewById(R.id.pages_details_fragment)));

        details.findViewById(R.id.tv_space).performClick();
        // Tapping tv_space finishes the details activity.
        assertTrue(details.isFinishing());
    }

    @Test
    public void foldersListTheirSongs() {
        TestHost.addSong("Morning", "Alice", "First Light", 180000, 3000000);
        TestHost.addSong("Noon", "Alice", "First Light", 180000, 3000000);

        FolderActivity folders = Robolectric.buildActivity(FolderActivity.class).setup().get();
        TestHost.idle();
        View list = folders.findViewById(R.id.pages_content);
        // The folder list shows both standard directories in this order. Both songs land in the
        // Music folder, which counts 2 while Downloads counts 0.
        assertEquals(Arrays.asList(Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_MUSIC), titles(list));
        assertEquals(Arrays.asList("0 songs", "2 songs"), texts(list, R.id.pages_text_summary));
        tap(list, 1);

        Intent intent = shadowOf(folders).getNextStartedActivity();
        DetailsPlaylistActivity details = Robolectric.buildActivity(DetailsPlaylistActivity.class, intent).setup().get();
        TestHost.idle();
        assertEquals(Environment.DIRECTORY_MUSIC, title(details));
        assertEquals(Arrays.asList("Morning", "Noon"), titles(details.findViewById(R.id.pages_details_fragment)));
    }
}
