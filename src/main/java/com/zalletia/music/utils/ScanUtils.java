/*
 * Scans the media store for audio and hands the result to a listener. scanMusics sets the minimum
 * size and duration, then loadSongs runs an RxJava chain. On an io thread, the chain queries the
 * rows that meet those minimums, turns each row into a Song, passes the list to the repository's
 * insert, and sorts what that emits by display name. The listener then gets the list on the main
 * thread. The minimums are shared fields that are read when the query runs, and unsubscribing the
 * returned Subscription stops delivery.
 */
package com.zalletia.music.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContentResolverCompat;
import android.util.Log;

import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ScanUtils {

    private static final String TAG = "ScanUtils";

    private static final Uri MEDIA_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * Columns fetched for each row; cursorToMusic reads them by name.
     */
    private static String[] PROJECTIONS = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED
    };

    /**
     * Orders the SQL result; the list is sorted again after the repository insert.
     */
    private static final String ORDER_BY = MediaStore.Audio.Media.DISPLAY_NAME + " ASC";

    /**
     * The two placeholders take mSize and mDuration in that order; with both at 0, every row
     * passes.
     */
    private static final String WHERE = MediaStore.Audio.Media.SIZE + ">=?" + " AND " + MediaStore.Audio.Media.DURATION + ">=?";

    private Context mContext;

    private AppRepository mRepository;

    /**
     * Minimum size in bytes and duration in milliseconds: 50,000 bytes and 60,000 ms (one minute)
     * when filtering, otherwise 0.
     */
    private int mSize = 0;
    private int mDuration = 0;

    private ScanMusicListener mScanMusicListener;

    public ScanUtils(Context context, AppRepository appRepository) {
        mContext = context;
        mRepository = appRepository;
    }

    /**
     * Scans with no size or duration filter.
     */
    public Subscription scanMusics() {
        return scanMusics(false, false);
    }

    public Subscription scanMusics(boolean ignoreSmallMusic, boolean ignoreShortMusic) {
        mSize = ignoreSmallMusic ? 50 * 1000 : 0;
        mDuration = ignoreShortMusic ? 60 * 1000 : 0;
        return loadSongs();
    }

    public void setScanMusicListener(ScanMusicListener scanMusicListener) {
        this.mScanMusicListener = scanMusicListener;
    }

    private Subscription loadSongs() {
        return Observable
                .create(new Observable.OnSubscribe<Cursor>() {
                    @Override
                    public void call(Subscriber<? super Cursor> subscriber) {
                        // Runs on the io thread because of subscribeOn below; the null argument
                        // means no cancellation signal.
                        Cursor cursor = ContentResolverCompat.query(mContext.getContentResolver(),
                                MEDIA_URI,
                                PROJECTIONS,
                                WHERE,
                                new String[]{String.valueOf(mSize), String.valueOf(mDuration)},
                                ORDER_BY,
                                null);
                        // A null cursor (no media store) ends the scan as an error.
                        if (cursor != null) {
                            // On the normal path the flatMap stage closes the cursor; this catch
                            // closes it only when delivery throws, and then passes the error on.
                            try {
                                subscriber.onNext(cursor);
                                subscriber.onCompleted();
                            } catch (RuntimeException re) {
                                cursor.close();
                                re.printStackTrace();
                                subscriber.onError(re);
                            }
                        } else {
                            subscriber.onError(new IllegalStateException("No media store"));
                        }
                    }
                })
                .flatMap(new Func1<Cursor, Observable<List<Song>>>() {
                    @Override
                    public Observable<List<Song>> call(Cursor cursor) {
                        // An empty result still goes to the repository as an empty list.
                        List<Song> songs = new ArrayList<>();
                        if (cursor != null) {
                            try {
                                if (cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    do {
                                        Song song = cursorToMusic(cursor);
                                        songs.add(song);
                                    } while (cursor.moveToNext());
                                }
                            } finally {
                                // finally closes the cursor even when a row fails to convert, such
                                // as on a missing column.
                                cursor.close();
                            }
                        }
                        // The repository's Observable replaces the raw list; whatever it emits is
                        // what gets sorted and delivered.
                        return mRepository.insert(songs);
                    }
                })
                .doOnNext(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        Log.d(TAG, "onLoadFinished: " + songs.size());
                        // Sorts in place on the io thread before the switch to main;
                        // String.compareTo is case-sensitive, so "Zed" sorts before "abc".
                        Collections.sort(songs, new Comparator<Song>() {
                            public int compare(Song s1, Song s2) {
                                return s1.getDisplayName().compareTo(s2.getDisplayName());
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onStart() {
                        if (mScanMusicListener != null) {
                            mScanMusicListener.onScanStart();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null cursor, a failed conversion and a repository failure all end here
                        // and reach the listener as onScanError with no details.
                        Log.e(TAG, "onError: ", e);
                        if (mScanMusicListener != null) {
                            mScanMusicListener.onScanError();
                        }
                    }

                    @Override
                    public void onNext(List<Song> songs) {
                        if (mScanMusicListener != null) {
                            mScanMusicListener.onScanSuccess(songs);
                        }
                    }
                });
    }

    /**
     * Prefers metadata read from the file when the file exists and FileUtils.fileToMusic returns a
     * song, adding only the media store id and date added. Otherwise it builds the song from the
     * cursor columns and looks up album art by album name.
     */
    private Song cursorToMusic(Cursor cursor) {
        String realPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        File musicFile = new File(realPath);
        Song song;
        if (musicFile.exists() && (song = FileUtils.fileToMusic(musicFile, false)) != null) {
            song.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)));
            song.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
        } else {
            song = new Song();
            song.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
            // Only a lowercase .mp3 suffix is dropped: "track.mp3" becomes "track", while
            // "track.MP3" stays as it is.
            if (displayName.endsWith(".mp3")) {
                displayName = displayName.substring(0, displayName.length() - 4);
            }
            song.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
            song.setDisplayName(displayName);
            song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
            song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
            song.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
            song.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
            song.setSize(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
            song.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)));
            // This path makes one extra albums query per song.
            song.setAlbumArt(getSongAlbumArt(mContext, song.getAlbum()));
        }
        return song;
    }

    /**
     * Returns the ALBUM_ART value of the first album whose name matches, with results sorted by
     * name. It returns an empty string when there is no cursor, no row or a missing column, and
     * null when that row's art is null.
     */
    public String getSongAlbumArt(Context context, String albumName) {
        String albumArt = "";
        ContentResolver contentResolver = context.getContentResolver();
        String[] mCursorCols = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Albums.ALBUM_ART
        };
        Cursor cursor = contentResolver.query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                mCursorCols,
                MediaStore.Audio.Media.ALBUM + "=?",
                new String[]{albumName},
                MediaStore.Audio.Media.ALBUM + " ASC");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    albumArt = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART));
                }
                cursor.close();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                cursor.close();
            }
        }
        return albumArt;
    }

    /**
     * onScanStart fires on subscribe, then onScanSuccess with the sorted list or onScanError fires
     * on the main thread.
     */
    public interface ScanMusicListener {
        void onScanStart();

        void onScanError();

        void onScanSuccess(List<Song> resultList);
    }
}
