/*
 * Builds a Folder from a directory tree by walking it depth first and keeping files whose
 * lower-cased extension is in MUSIC_EXTENSIONS. Each kept file becomes a Song from tags read by
 * MediaMetadataRetriever. A file without a readable duration, or whose reading throws, is left out
 * rather than failing the walk. When asked, each song's id is looked up in the media store by its
 * absolute path, with 0 when no row matches.
 */
package com.zalletia.music.utils;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.zalletia.music.Injection;
import com.zalletia.music.data.model.Folder;
import com.zalletia.music.data.model.Song;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    private static final List<String> MUSIC_EXTENSIONS = Arrays.asList(
            "mp3", "m4a", "aac", "flac", "ogg", "wav", "amr");

    /**
     * The directory with the music files in it and in its subdirectories (an empty folder when it
     * does not exist).
     */
    public static Folder folderFromDir(File dir) {
        List<Song> songs = new ArrayList<>();
        addSongs(dir, songs);
        return new Folder(dir.getName(), dir.getAbsolutePath(), songs);
    }

    /**
     * Appends in place, so the songs of a subdirectory land where that directory sorts among its
     * siblings.
     */
    private static void addSongs(File dir, List<Song> songs) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing path, a plain file or an unreadable directory, and
        // each of these counts as no songs.
        if (files == null) {
            return;
        }
        // Sorting by path name makes the song order repeatable across runs.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addSongs(file, songs);
            } else if (MUSIC_EXTENSIONS.contains(extension(file.getName()))) {
                Song song = fileToMusic(file, true);
                if (song != null) {
                    songs.add(song);
                }
            }
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        // For example, "Song.MP3" gives "mp3", "a.b.flac" gives "flac", and "README" gives an
        // empty string that matches no extension.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * Reads the file's tags; null when they can't be read (no duration). fetchId looks the
     * media store _ID up by path (the scan sets the id itself).
     */
    public static Song fileToMusic(File file, boolean fetchId) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return null;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // dot > 0 keeps a leading-dot name whole: ".mp3" stays ".mp3", while "Song.mp3"
            // becomes "Song".
            String displayName = dot > 0 ? name.substring(0, dot) : name;
            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            Song song = new Song();
            song.setTitle(title != null ? title : displayName);
            song.setDisplayName(displayName);
            song.setArtist(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            song.setAlbum(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
            song.setPath(file.getAbsolutePath());
            // A non-numeric duration throws NumberFormatException, which is caught below as an
            // unreadable file.
            song.setDuration(Integer.parseInt(duration));
            song.setSize((int) file.length());
            if (fetchId) {
                song.setId(mediaStoreId(file.getAbsolutePath()));
            }
            return song;
        } catch (RuntimeException e) {
            // not a readable media file
            return null;
        } finally {
            // Runs on every path, including the early null return.
            release(retriever);
        }
    }

    private static int mediaStoreId(String path) {
        Cursor cursor = Injection.provideContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=?",
                new String[]{path},
                null);
        // The id stays 0 when the cursor is null or has no row.
        int id = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        return id;
    }

    static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
