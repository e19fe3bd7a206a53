/*
 * Plain bean for an album's id, name, artist and song count, filled through setters; unset fields
 * stay 0 or null.
 */
package com.zalletia.music.data.model;

/**
 * A media store album.
 */
public class Album {

    private int id;
    private String name;
    private String artist;
    /**
     * Holds whatever count was set; nothing here counts songs.
     */
    private int numOfSongs;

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

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getNumOfSongs() {
        return numOfSongs;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }
}
