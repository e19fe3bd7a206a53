/*
 * Wraps one LiteOrm database, music.db, and exposes each read and write as an Observable built
 * with fromCallable, so an exception thrown by the ORM or the media store reaches the subscriber
 * as onError. Scans come in through insert, which replaces the song table while carrying over user
 * state; playLists, songs and the album, artist and genre queries read it back. setSongAsFavorite
 * and addRecentlyPlayed both go through store to change one field of a stored row. Presets and
 * per-song equalizers live in their own tables, with system presets seeded whenever the preset
 * table is empty.
 */
package com.zalletia.music.data.source;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalletia.music.Injection;
import com.zalletia.music.data.model.Equalizer;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.model.Preset;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.utils.DBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

/**
 * Songs, equalizers and presets in the app database. Every call does its work when subscribed, on
 * the subscriber's scheduler.
 */
public class AppRepository {

    private static final String DB_NAME = "music.db";

    /**
     * Created by getInstance; the synchronized method makes concurrent first calls share one
     * instance and one ORM.
     */
    private static AppRepository sInstance;

    private final Context mContext;
    private final LiteOrm mOrm;

    private AppRepository(Context context) {
        mContext = context;
        mOrm = LiteOrm.newSingleInstance(context, DB_NAME);
    }

    public static synchronized AppRepository getInstance() {
        if (sInstance == null) {
            sInstance = new AppRepository(Injection.provideContext());
        }
        return sInstance;
    }

    /**
     * The scanned songs become the stored ones; a song stored before keeps its favourite and
     * last played time. Emits the given list.
     */
    public Observable<List<Song>> insert(final List<Song> songs) {
        return Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                // Reading the whole table first lets each scanned song find its earlier row by id
                // in one pass instead of one query per song.
                Map<Integer, Song> stored = new HashMap<>();
                for (Song song : mOrm.query(Song.class)) {
                    stored.put(song.getId(), song);
                }
                for (Song song : songs) {
                    Song old = stored.get(song.getId());
                    if (old != null) {
                        // User state is copied onto the caller's objects, which are the ones
                        // inserted and emitted.
                        song.setFavorite(old.isFavorite());
                        song.setLastPlayedTime(old.getLastPlayedTime());
                    }
                }
                // Clearing before the insert drops songs the scan no longer finds; an empty list
                // leaves the table empty.
                mOrm.deleteAll(Song.class);
                mOrm.insert(songs);
                return songs;
            }
        });
    }

    /** The preset playlists of DBUtils with their songs. */
    public Observable<List<PlayList>> playLists() {
        return Observable.fromCallable(new Callable<List<PlayList>>() {
            @Override
            public List<PlayList> call() {
                List<PlayList> playLists = DBUtils.generatePresetPlayList(mContext);
                for (PlayList playList : playLists) {
                    // A fresh QueryBuilder per playlist keeps one list's where clause out of the
                    // next.
                    QueryBuilder<Song> query = new QueryBuilder<>(Song.class);
                    if (playList.getId() == DBUtils.RECENTLY_PLAYED_PLAYLIST_ID) {
                        // Recently played excludes rows still at 0 and sorts newest first.
                        query.where("lastPlayedTime>?", 0).appendOrderDescBy("lastPlayedTime");
                    } else if (playList.getId() == DBUtils.RECENTLY_ADDED_PLAYLIST_ID) {
                        // Recently added takes every song, newest dateAdded first.
                        query.appendOrderDescBy("dateAdded");
                    } else {
                        // Every other preset id gets the favourites, with true compared as 1, in
                        // name order.
                        query.where("favorite=?", 1).appendOrderAscBy("displayName");
                    }
                    playList.setSongs(mOrm.query(query));
                }
                return playLists;
            }
        });
    }

    /** The presets; the system presets are stored on first use. */
    public Observable<List<Preset>> equalizers() {
        return Observable.fromCallable(new Callable<List<Preset>>() {
            @Override
            public List<Preset> call() {
                List<Preset> presets = mOrm.query(Preset.class);
                // Since only emptiness is checked, deleting every preset makes the next call store
                // the system presets again.
                if (presets.isEmpty()) {
                    presets = DBUtils.generateSystemPresetEqualizers();
                    mOrm.insert(presets);
                }
                return presets;
            }
        });
    }

    /** The song's stored equalizer, or a new default one for it. */
    public Observable<Equalizer> getSongEqualizer(final String songId) {
        return Observable.fromCallable(new Callable<Equalizer>() {
            @Override
            public Equalizer call() {
                List<Equalizer> equalizers = mOrm.query(new QueryBuilder<>(Equalizer.class)
                        .where(Equalizer.COLUMN_SONG_ID + "=?", songId));
                if (!equalizers.isEmpty()) {
                    // If several rows carry the song id, the first one returned wins.
                    return equalizers.get(0);
                }
                Equalizer equalizer = new Equalizer();
                // parseInt throws for a non-numeric id, which reaches the subscriber as onError;
                // the new equalizer is not stored until create(Equalizer) saves it.
                equalizer.setSongId(Integer.parseInt(songId));
                return equalizer;
            }
        });
    }

    /** Fails when a preset of that name exists. */
    public Observable<Preset> create(final Preset preset) {
        return Observable.fromCallable(new Callable<Preset>() {
            @Override
            public Preset call() {
                mOrm.insert(preset);
                return preset;
            }
        });
    }

    /** Replaces the song's earlier equalizer. */
    public Observable<Equalizer> create(final Equalizer equalizer) {
        return Observable.fromCallable(new Callable<Equalizer>() {
            @Override
            public Equalizer call() {
                mOrm.save(equalizer);
                return equalizer;
            }
        });
    }

    /**
     * Like delete below, emits the same preset it was given once the write is done.
     */
    public Observable<Preset> update(final Preset preset) {
        return Observable.fromCallable(new Callable<Preset>() {
            @Override
            public Preset call() {
                mOrm.update(preset);
                return preset;
            }
        });
    }

    public Observable<Preset> delete(final Preset preset) {
        return Observable.fromCallable(new Callable<Preset>() {
            @Override
            public Preset call() {
                mOrm.delete(preset);
                return preset;
            }
        });
    }

    /** All stored songs by display name. */
    public Observable<List<Song>> songs() {
        return Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return mOrm.query(songsByName());
            }
        });
    }

    public Observable<List<Song>> albumSongs(final String album) {
        return Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                // songsByName gives a new builder, so the where clause is added without touching
                // other queries; the match is exact on the stored album string, as with artist
                // below.
                return mOrm.query(songsByName().where("album=?", album));
            }
        });
    }

    public Observable<List<Song>> artistSongs(final String artist) {
        return Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return mOrm.query(songsByName().where("artist=?", artist));
            }
        });
    }

    /** The stored songs the media store lists as members of the genre. */
    public Observable<List<Song>> genreSongs(final int genreId) {
        return Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                // Genre membership is read from the media store and matched against stored ids,
                // which are the same _ID values.
                Set<Integer> ids = new HashSet<>();
                Cursor cursor = mContext.getContentResolver().query(
                        MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                        new String[]{MediaStore.Audio.Genres.Members.AUDIO_ID}, null, null, null);
                // A null cursor leaves the set empty, so the result is empty too.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getInt(0));
                    }
                    cursor.close();
                }
                List<Song> songs = new ArrayList<>();
                // Walking the stored songs in name order keeps that order in the result, not the
                // media store's; members never stored are left out.
                for (Song song : mOrm.query(songsByName())) {
                    if (ids.contains(song.getId())) {
                        songs.add(song);
                    }
                }
                return songs;
            }
        });
    }

    public Observable<Song> setSongAsFavorite(final Song song, final boolean favorite) {
        return store(song, new Action1<Song>() {
            @Override
            public void call(Song s) {
                s.setFavorite(favorite);
            }
        });
    }

    /** Sets the song's last played time to now and stores it. */
    public Observable<Song> addRecentlyPlayed(final Song song) {
        // The time is taken when the Observable is built, not when it is subscribed.
        final long now = System.currentTimeMillis();
        return store(song, new Action1<Song>() {
            @Override
            public void call(Song s) {
                s.setLastPlayedTime(now);
            }
        });
    }

    /**
     * Applies the change to the song and to its stored row (other columns of the row are kept;
     * a song not stored yet is stored as it is).
     */
    private Observable<Song> store(final Song song, final Action1<Song> change) {
        return Observable.fromCallable(new Callable<Song>() {
            @Override
            public Song call() {
                // The caller's object is changed too, so in-memory views match the stored row.
                change.call(song);
                List<Song> stored = mOrm.query(new QueryBuilder<>(Song.class).where("id=?", song.getId()));
                // Using the stored row keeps its other columns as they are in the database; for a
                // song not stored yet the caller's object is saved whole.
                Song row = stored.isEmpty() ? song : stored.get(0);
                change.call(row);
                // save inserts the row or replaces it by its primary key.
                mOrm.save(row);
                return song;
            }
        });
    }

    /**
     * Returns a new builder each time because callers append where clauses to it.
     */
    private static QueryBuilder<Song> songsByName() {
        return new QueryBuilder<>(Song.class).appendOrderAscBy("displayName");
    }
}
