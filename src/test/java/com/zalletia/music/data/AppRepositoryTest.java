/*
 * Tests the repository singleton against its stored songs, preset play lists and per-song
 * equalizers, blocking on each observable so every step finishes before the next. The order checks
 * rest on last-played times, dates added and favorite flags, all set through the repository
 * itself.
 */
package com.zalletia.music.data;

import com.zalletia.music.data.model.Equalizer;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The repository over the LiteOrm stand-in (J1 songs stored, J9 playlists, J18 equalizers). */
@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {

    private AppRepository mRepository;

    @Before
    public void setUp() {
        mRepository = AppRepository.getInstance();
    }

    /**
     * single fails unless the observable emits exactly one item, so each call also checks that.
     */
    private static <T> T get(Observable<T> observable) {
        return observable.toBlocking().single();
    }

    private static Song song(int id, String name, long dateAdded) {
        Song song = new Song();
        song.setId(id);
        song.setDisplayName(name);
        song.setDateAdded(dateAdded);
        return song;
    }

    private static List<String> names(List<Song> songs) {
        List<String> names = new ArrayList<>();
        for (Song song : songs) {
            names.add(song.getDisplayName());
        }
        return names;
    }

    @Test
    public void aSongWithoutStoredEqualizerGetsADefaultOne() {
        // The song id goes in as a string and comes back as the int 7 on the default equalizer.
        Equalizer fresh = get(mRepository.getSongEqualizer("7"));
        assertEquals(7, fresh.getSongId());
        assertEquals(16, fresh.getEq60Hz());
    }

    @Test
    public void presetPlayListsHoldTheirSongsInOrder() throws InterruptedException {
        Song a = song(1, "A", 100);
        Song b = song(2, "B", 300);
        Song c = song(3, "C", 200);
        Song d = song(4, "D", 50);
        get(mRepository.insert(new ArrayList<>(Arrays.asList(a, b, c, d))));
        get(mRepository.addRecentlyPlayed(a));
        // Keeps the play times of A and C apart, so C is reliably the more recent.
        Thread.sleep(20);
        get(mRepository.addRecentlyPlayed(c));
        get(mRepository.setSongAsFavorite(d, true));
        get(mRepository.setSongAsFavorite(b, true));

        List<PlayList> playLists = get(mRepository.playLists());

        // The first list is the recently played songs, last played first.
        assertEquals(Arrays.asList("C", "A"), names(playLists.get(0).getSongs()));
        // The second list holds all songs by dateAdded, largest first: 300, 200, 100, 50.
        assertEquals(Arrays.asList("B", "C", "A", "D"), names(playLists.get(1).getSongs()));
        // The third list holds the two favorites.
        assertEquals(Arrays.asList("B", "D"), names(playLists.get(2).getSongs()));
    }

    @Test
    public void rescannedSongsReplaceTheStoredOnesAndKeepTheirFlags() {
        List<Song> scanned = get(mRepository.insert(new ArrayList<>(Arrays.asList(song(5, "E", 1), song(6, "F", 2)))));
        assertEquals(2, scanned.size());
        get(mRepository.setSongAsFavorite(scanned.get(1), true));
        get(mRepository.addRecentlyPlayed(scanned.get(1)));

        // This song has the same id as F under a new name, so the kept favorite and play time show
        // the match is by id.
        Song renamed = song(6, "F2", 2);
        get(mRepository.insert(new ArrayList<>(Arrays.asList(song(7, "G", 3), renamed, song(5, "E", 1)))));

        List<Song> songs = get(mRepository.songs());
        // The new G and the renamed F2 both appear, and E is stored once though it was inserted
        // twice.
        assertEquals(Arrays.asList("E", "F2", "G"), names(songs));
        assertTrue(songs.get(1).isFavorite());
        assertTrue(songs.get(1).getLastPlayedTime() > 0);

        // a song gone from the scan is no longer stored
        get(mRepository.insert(new ArrayList<>(Arrays.asList(song(7, "G", 3)))));
        assertEquals(Arrays.asList("G"), names(get(mRepository.songs())));
    }
}
