/*
 * Shows the media store's albums. createdPresenter builds a LibraryAdapter whose summary joins the
 * artist and the song count, and wraps it in a ListPagePresenter over this fragment's view.
 * onLazyLoad hands that presenter an Observable that queries the album table, and the presenter
 * subscribes to it off the main thread. A tap posts a PlaylistDisplayEvent on RxBus carrying the
 * tapped album's name and id.
 */
package com.zalletia.music.ui.local.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Albums;

import com.zalletia.music.R;
import com.zalletia.music.RxBus;
import com.zalletia.music.data.model.Album;
import com.zalletia.music.event.PlaylistDisplayEvent;
import com.zalletia.music.ui.base.BaseViewPagerFragment;
import com.zalletia.music.ui.base.adapter.OnItemClickListener;
import com.zalletia.music.ui.local.LibraryAdapter;
import com.zalletia.music.ui.local.ListPagePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Page 3: the media store's albums; a tap opens the details page with the album's songs.
 */
public class AlbumsFragment extends BaseViewPagerFragment<ListPagePresenter<Album>> {

    /**
     * This order fixes the cursor indexes used in onLazyLoad: 0 is the id, 1 the name, 2 the
     * artist and 3 the song count. Reordering it means changing those indexes too.
     */
    private static final String[] PROJECTIONS =
            {Albums._ID, Albums.ALBUM, Albums.ARTIST, Albums.NUMBER_OF_SONGS};

    @Override
    protected int getFragmentLayoutResourceId() {
        return R.layout.fragment_all_local_music;
    }

    @Override
    protected ListPagePresenter<Album> createdPresenter() {
        final LibraryAdapter<Album> adapter = new LibraryAdapter<Album>(getActivity()) {
            @Override
            protected String getTitle(Album album) {
                return album.getName();
            }

            @Override
            protected String getSummary(Album album) {
                return getString(R.string.pages_album_summary_formatter, album.getArtist(),
                        album.getNumOfSongs());
            }
        };
        // The listener reads the adapter at tap time, so the position indexes the list currently
        // shown.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Album album = adapter.getItem(position);
                // 2 selects the album kind of playlist display
                RxBus.getInstance().post(new PlaylistDisplayEvent(2, album.getName(), album.getId()));
            }
        });
        // ListPagePresenter looks up the progress bar, the empty text and the recycler view inside
        // getView(), so the fragment's view must already exist when this runs.
        return new ListPagePresenter<>(this, getView(), adapter, R.string.pages_albums_empty);
    }

    @Override
    protected void onLazyLoad() {
        // The resolver is fetched here, on the calling thread, so the callable running on the IO
        // scheduler never touches getActivity().
        final ContentResolver resolver = getActivity().getContentResolver();
        mPresenter.load(Observable.fromCallable(new Callable<List<Album>>() {
            @Override
            public List<Album> call() {
                List<Album> albums = new ArrayList<>();
                // Rows come sorted by album name, ascending. A null cursor skips the loop and
                // returns an empty list.
                Cursor cursor = resolver.query(Albums.EXTERNAL_CONTENT_URI, PROJECTIONS, null, null,
                        Albums.ALBUM + " ASC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Album album = new Album();
                        album.setId(cursor.getInt(0));
                        album.setName(cursor.getString(1));
                        album.setArtist(cursor.getString(2));
                        album.setNumOfSongs(cursor.getInt(3));
                        albums.add(album);
                    }
                    cursor.close();
                }
                // An empty list makes ListPagePresenter show the pages_albums_empty text instead
                // of rows.
                return albums;
            }
        }));
    }
}
