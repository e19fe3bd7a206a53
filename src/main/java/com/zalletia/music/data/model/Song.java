/*
 * LiteOrm entity for the song table and also the element type Gson writes into the saved playlist
 * JSON. AppRepository filters and sorts on these fields by name inside query strings (id,
 * favorite, lastPlayedTime, dateAdded, displayName, album, artist), so renaming one of these
 * fields breaks those queries without any compile error.
 */
package com.zalletia.music.data.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One scanned song. The id is the media store _ID, so a re-scan replaces the stored row.
 * Columns are named after the fields.
 */
@Table("song")
public class Song {

    /**
     * BY_MYSELF makes the ORM store the id set by the caller instead of generating one, so songs
     * left at the default 0 would share one key.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private int id;
    private String title;
    private String displayName;
    private String artist;
    private String album;
    /**
     * Player hands this path straight to MediaPlayer.setDataSource.
     */
    private String path;
    private int duration;
    private int size;
    /**
     * Sort key of the recently added playlist, newest first.
     */
    private long dateAdded;
    private String albumArt;
    /**
     * The favourites playlist selects rows where this column equals 1.
     */
    private boolean favorite;
    // 0 = never played
    private long lastPlayedTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getLastPlayedTime() {
        return lastPlayedTime;
    }

    public void setLastPlayedTime(long lastPlayedTime) {
        this.lastPlayedTime = lastPlayedTime;
    }
}
