/*
 * Immutable holder pairing a directory's name and path with the songs found in it.
 */
package com.zalletia.music.data.model;

import java.util.List;

/**
 * A directory and the songs found in it (see FileUtils.folderFromDir).
 */
public class Folder {

    private final String name;
    private final String path;
    private final List<Song> songs;

    public Folder(String name, String path, List<Song> songs) {
        this.name = name;
        this.path = path;
        // The list itself is kept, not copied, so getNumOfSongs follows later changes to it and
        // throws if it is null.
        this.songs = songs;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public int getNumOfSongs() {
        return songs.size();
    }
}
