package com.zalletia.music.event;

import com.zalletia.music.data.model.PlayList;

/**
 * Asks the details page to show songs. songsMode: below 2 a playlist (mPlayList), 2 album,
 * 3 artist, 4 genre (mKey = name, mID = id).
 */
public class PlaylistDisplayEvent {

    public int songsMode;
    public PlayList mPlayList;
    public String mKey;
    public int mID;

    public PlaylistDisplayEvent(int songsMode, String key, int id) {
        this.songsMode = songsMode;
        this.mKey = key;
        this.mID = id;
    }

    public PlaylistDisplayEvent(PlayList playList) {
        this.mPlayList = playList;
    }
}
