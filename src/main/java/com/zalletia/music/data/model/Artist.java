/*
 * Plain bean for an artist's id, name, album and song counts and album art, filled through
 * setters; unset fields stay 0 or null.
 */
package com.zalletia.music.data.model;

/**
 * A media store artist.
 */
public class Artist {

    private int id;
    private String name;
    private int numOfAlbums;
    private int numOfSongs;
    /**
     * Kept as a string and handed back unchanged by getAlbumArt.
     */
    private String albumArt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumOfAlbums(int numOfAlbums) {
        this.numOfAlbums = numOfAlbums;
    }

    public int getNumOfSongs() {
        return numOfSongs;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }
}
