/*
 * Builds the app's starting data: the three built-in playlists with fixed ids and localized names,
 * the two default scan folders from the public Downloads and Music directories, and the system
 * equalizer presets. Each call creates new objects, and nothing here caches or saves them.
 */
package com.zalletia.music.utils;

import android.content.Context;
import android.os.Environment;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Folder;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.model.Preset;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DBUtils {

    /**
     * Fixed ids of the built-in playlists, assigned by the matching generate methods below.
     */
    public static final int RECENTLY_PLAYED_PLAYLIST_ID = 1;
    public static final int RECENTLY_ADDED_PLAYLIST_ID = 2;
    public static final int FAVORITE_PLAYLIST_ID = 3;

    public static ArrayList<PlayList> generatePresetPlayList(Context context) {

        // The order is recently played, recently added, favorite, which is also id order 1, 2, 3.
        ArrayList<PlayList> defaultPlayLists = new ArrayList<>();

        defaultPlayLists.add(generateRecentlyPlayedPlayList(context));
        defaultPlayLists.add(generateRecentlyAddedPlayList(context));
        defaultPlayLists.add(generateFavoritePlayList(context));

        return defaultPlayLists;

    }

    public static PlayList generateFavoritePlayList(Context context) {
        PlayList favoritePlayList = new PlayList();
        // Only the favorite list gets the favorite flag; all three are marked as preset and user
        // playlists.
        favoritePlayList.setFavorite(true);
        favoritePlayList.setPreset(true);
        favoritePlayList.setUserPlaylist(true);
        favoritePlayList.setId(FAVORITE_PLAYLIST_ID);
        favoritePlayList.setName(context.getString(R.string.mp_play_list_favorite));
        return favoritePlayList;
    }

    public static PlayList generateRecentlyPlayedPlayList(Context context) {
        PlayList recentlyPlayedPlayList = new PlayList();
        recentlyPlayedPlayList.setPreset(true);
        recentlyPlayedPlayList.setUserPlaylist(true);
        recentlyPlayedPlayList.setId(RECENTLY_PLAYED_PLAYLIST_ID);
        recentlyPlayedPlayList.setName(context.getString(R.string.mp_play_list_recently_played));
        return recentlyPlayedPlayList;
    }

    public static PlayList generateRecentlyAddedPlayList(Context context) {
        PlayList recentlyAddedPlayList = new PlayList();
        recentlyAddedPlayList.setPreset(true);
        recentlyAddedPlayList.setUserPlaylist(true);
        recentlyAddedPlayList.setId(RECENTLY_ADDED_PLAYLIST_ID);
        recentlyAddedPlayList.setName(context.getString(R.string.mp_play_list_recently_added));
        return recentlyAddedPlayList;
    }

    public static List<Folder> generateDefaultFolders() {
        // 19 is only the initial capacity; the list holds two folders, Downloads first and then
        // Music.
        List<Folder> folders = new ArrayList<>(19);
        File downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File musicFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        folders.add(FileUtils.folderFromDir(downloadFile));
        folders.add(FileUtils.folderFromDir(musicFile));
        return folders;
    }

    public static List<Preset> generateSystemPresetEqualizers() {

        List<Preset> systemPresets = new ArrayList<>();

        // names[i] pairs with equalizers[i]. Both hold 23 entries, and because the loop runs over
        // names, every name needs a row.
        String names[] = {"Custom", "Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal",
                "Hip Hop", "Jazz", "Pop", "Rock", "Acoustic", "Bass Boost",
                "TrebleBoost", "Vocal Boost", "HeadPhone", "Deep", "Electronic", "Latin",
                "Loud", "Lounge", "Piano", "RB"};

        // Each row holds five seek-bar levels, stored below through the eq60Hz, eq230Hz, eq910Hz,
        // eq36Hz and eq14Hz setters in that order. On the scale EqualizerUtils.updateEqualizer
        // takes, 16 is 0 dB and each step is 1 dB, so Classical {21, 19, 14, 20, 20} means +5, +3,
        // -2, +4, +4 dB, and Custom and Flat are all flat.
        int[][] equalizers = new int[][]{
                {16, 16, 16, 16, 16},
                {19, 16, 16, 16, 19},
                {21, 19, 14, 20, 20},
                {22, 16, 18, 20, 17},
                {16, 16, 16, 16, 16},
                {19, 16, 16, 18, 15},
                {20, 17, 25, 19, 16},
                {21, 19, 16, 17, 19},
                {20, 18, 14, 18, 21},
                {15, 18, 21, 17, 14},
                {21, 19, 15, 19, 21},
                {21, 19, 18, 20, 20},
                {22, 20, 17, 16, 16},
                {16, 16, 17, 12, 22},
                {22, 19, 17, 19, 22},
                {15, 14, 19, 19, 15},
                {22, 21, 16, 19, 17},
                {21, 17, 19, 16, 12},
                {21, 17, 16, 17, 21},
                {19, 16, 15, 15, 19},
                {21, 16, 15, 12, 19},
                {15, 16, 19, 15, 17},
                {19, 18, 16, 20, 20}};

        for (int i = 0; i < names.length; i++) {
            Preset preset = new Preset();
            preset.setName(names[i]);
            preset.setEq60Hz(equalizers[i][0]);
            preset.setEq230Hz(equalizers[i][1]);
            preset.setEq910Hz(equalizers[i][2]);
            preset.setEq36Hz(equalizers[i][3]);
            preset.setEq14Hz(equalizers[i][4]);
            // Every preset built here is flagged as a system preset.
            preset.setSystem(true);
            systemPresets.add(preset);
        }

        return systemPresets;

    }


}
