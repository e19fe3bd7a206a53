/*
 * Each refresh method turns its source into an observable list of songs and passes it, with a
 * display name, to load, which stores the name and hands the list to the presenter. The adapter's
 * click listener builds a playlist from that name and the presenter's current items and starts the
 * player at the tapped position.
 */
package com.zalletia.music.ui.details;

import com.zalletia.music.R;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.model.Song;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.base.BasePresenterFragment;
import com.zalletia.music.ui.base.adapter.OnItemClickListener;
import com.zalletia.music.ui.local.ListPagePresenter;
import com.zalletia.music.ui.local.all.SongsAdapter;

import java.util.List;

import rx.Observable;

/**
 * The songs of a playlist, album, artist, genre or folder; a tap plays them from that song.
 */
public class PlayListDetailsFragment extends BasePresenterFragment<ListPagePresenter<Song>> {
    private String mName;

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_all_local_music;
    }

    @Override
    protected ListPagePresenter<Song> createdPresenter() {
        SongsAdapter adapter = new SongsAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // mName is read at click time, so a tap plays under the name of the latest load.
                Player.getInstance().play(PlayList.fromAlbum(mName, mPresenter.getItems()), position);
            }
        });
        // Passes getView(), which is null until onCreateView has returned.
        return new ListPagePresenter<>(this, getView(), adapter, R.string.pages_songs_empty);
    }

    public void refreshPlaylistMusic(PlayList playList) {
        // The playlist's songs are already in memory, so they are just wrapped as a one-item
        // observable.
        load(playList.getName(), Observable.just(playList.getSongs()));
    }

    public void refreshAlbumMusic(String album, int id) {
        load(album, AppRepository.getInstance().albumSongs(album));
    }

    public void refreshArtistMusic(String artist, int id) {
        load(artist, AppRepository.getInstance().artistSongs(artist));
    }

    public void refreshGenreMusic(String genre, int id) {
        load(genre, AppRepository.getInstance().genreSongs(id));
    }

    void load(String name, Observable<List<Song>> songs) {
        mName = name;
        mPresenter.load(songs);
    }

    public void clearAllItems() {
        mPresenter.clear();
    }
}
