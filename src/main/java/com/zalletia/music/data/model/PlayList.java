/*
 * Holds a song list and the index of the playing song; Player keeps one of these as its current
 * list and serializes the whole object with Gson, so every field, flags included, lands in the
 * saved JSON.
 */
package com.zalletia.music.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of songs with the index of the one playing; stored as JSON (Gson) for the current list.
 */
public class PlayList {

    private int id;
    private String name;
    private List<Song> songs = new ArrayList<>();
    /**
     * Not range-checked here; Player.getPlayingSong returns null for an index outside the list.
     */
    private int playingIndex;
    private boolean favorite;
    private boolean preset;
    private boolean userPlaylist;

    public static PlayList fromAlbum(String name, List<Song> songs) {
        PlayList playList = new PlayList();
        playList.setName(name);
        // Copies into a new list so later changes to the caller's list do not reach the playlist.
        playList.setSongs(new ArrayList<>(songs));
        return playList;
    }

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

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        // Keeps the given list itself, with no copy.
        this.songs = songs;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public void setUserPlaylist(boolean userPlaylist) {
        this.userPlaylist = userPlaylist;
    }

    public int getItemCount() {
        return songs.size();
    }
}
