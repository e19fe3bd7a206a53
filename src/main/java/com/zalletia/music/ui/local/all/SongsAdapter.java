/*
 * Supplies the two text hooks LibraryAdapter needs for a Song; inflating and binding the rows
 * stays in LibraryAdapter.
 */
package com.zalletia.music.ui.local.all;

import android.content.Context;

import com.zalletia.music.data.model.Song;
import com.zalletia.music.ui.local.LibraryAdapter;

/**
 * Song rows: the title over the artist.
 */
public class SongsAdapter extends LibraryAdapter<Song> {

    public SongsAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(Song song) {
        return song.getTitle();
    }

    @Override
    protected String getSummary(Song song) {
        return song.getArtist();
    }
}
